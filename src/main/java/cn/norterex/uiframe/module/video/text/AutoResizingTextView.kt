/*
 * Shrinks a TextView's text one pixel at a time from its starting size, until one line of the
 * whole text fits the padded width and one line's height fits the padded height. The fit is redone
 * whenever the view's size or its text changes.
 */
package cn.norterex.uiframe.module.video.text

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/**
 * A text view whose text shrinks until it fits the view's width and height.
 */
@SuppressLint("AppCompatCustomView")
open class AutoResizingTextView : TextView {
    /**
     * Read once, after the superclass constructor has applied XML and theme sizes, so each fit
     * restarts from this ceiling and text can grow back after shrinking. Text set during super
     * construction runs fitText before layout, where the zero width makes it return early.
     */
    private val maxTextSize: Float = textSize

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitText()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        fitText()
    }

    private fun fitText() {
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom
        // Not laid out yet, or the padding fills the whole view: the current size is kept.
        if (width <= 0 || height <= 0) return
        var size = maxTextSize
        paint.textSize = size
        // measureText treats the text as one line, so wrapped text is fitted as if it were
        // unwrapped. The loop stops at 1px even if nothing fits.
        while (size > 1 && (paint.measureText(text.toString()) > width || paint.fontSpacing > height)) {
            size -= 1
            paint.textSize = size
        }
        // The paint was sized in pixels, so the unit must be PX; the one-argument setTextSize
        // would read the number as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
