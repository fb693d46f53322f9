/*
 * Serializable, fully mutable font record whose fields all default to zero or empty strings.
 */
package cn.norterex.uiframe.module.video.text

import java.io.Serializable

class FontForm : Serializable {
    var id = 0
    var name: String = ""
    var banner: String = ""
    var icon: String = ""
    var url: String = ""
    var md5: String = ""
    var sort = 0
    var type = 0
    var level = 0
}
