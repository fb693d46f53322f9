/*
 * Gives each effect a resource id from a counter shared by all instances, copies its four fields
 * into another instance, and reads a whole text file into a string.
 */
package cn.norterex.uiframe.module.video.entity

import java.io.File
import java.io.FileReader
import java.io.IOException

open class EffectBase {
    var viewId = 0
    var path = ""
    var resId = 0
    var animationType = 0

    init {
        synchronized(this) {
            // The first instance gets 8193 and the next gets 8194.
            resId = ++BASE_EFFECT_ID
        }
    }

    /**
     * Copies from this object into base, not the reverse.
     */
    open fun copy(base: EffectBase) {
        base.path = path
        base.resId = resId
        base.animationType = animationType
        base.viewId = viewId
    }

    @Throws(IOException::class)
    fun readString(path: String): String {
        val context = StringBuffer()
        val f = File(path)
        // A missing or zero-length file returns an empty string.
        if (f.exists() && f.length() > 0) {
            val fr = FileReader(f)
            var int = fr.read()
            while (int != -1) {
                context.append(int.toChar())
                int = fr.read()
            }
            fr.close()
        }
        return context.toString()

    }

    companion object {
        private var BASE_EFFECT_ID = 8192
    }
}
