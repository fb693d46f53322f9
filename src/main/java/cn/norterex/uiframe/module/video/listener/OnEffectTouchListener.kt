/*
 * Callback that receives an integer event code together with the Effect it concerns.
 */
package cn.norterex.uiframe.module.video.listener

import cn.norterex.uiframe.module.video.entity.Effect

interface OnEffectTouchListener {
    fun onEffectTouchEvent(event: Int, effect: Effect)
}
