/*
 * Holds one effect's id, name, color, effect text and adjustable start time.
 */
package cn.norterex.uiframe.module.video.entity

class Effect(val id: Int, val name: String, val color: String, val effect: String) {
    var startTime: Int = 0
}
