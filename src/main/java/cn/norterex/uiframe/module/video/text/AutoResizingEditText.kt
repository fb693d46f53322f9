package cn.norterex.uiframe.module.video.text

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.method.ArrowKeyMovementMethod
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * Extends the custom autosizing text view rather than EditText, so the lint rule for AppCompat
 * views is suppressed.
 */
@SuppressLint("AppCompatCustomView")
class AutoResizingEditText : AutoResizingTextView {
    /**
     * Creates a new autosizing EditText.
     *
     * @param context The context into which the AutoResizingTextView should be inflated
     */
    constructor(context: Context) : super(context) {
        // Software layer, set in every constructor, so each way of creating the view renders the
        // same.
        setLayerType(View.LAYER_TYPE_SOFTWARE, this.paint)
    }

    /**
     * Creates a new autosizing EditText.
     *
     * @param context The context into which the AutoResizingTextView should be inflated
     * @param attrs   The AttributeSet from which to obtain configurations
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, this.paint)
    }

    /**
     * Creates a new autosizing EditText.
     *
     * @param context      The context into which the AutoResizingTextView should be inflated
     * @param attrs        The AttributeSet from which to obtain configurations
     * @param defStyleAttr The style attribute defining default configuration values for the widget.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, this.paint)
    }

    protected override fun getDefaultMovementMethod(): MovementMethod {
        return ArrowKeyMovementMethod.getInstance()
    }

    /**
     * The cast holds because setText always stores an editable buffer.
     */
    override fun getText(): Editable {
        return super.getText() as Editable
    }

    /**
     * The requested buffer type is ignored; text is always stored as EDITABLE so getText and the
     * selection helpers can cast safely.
     */
    override fun setText(text: CharSequence, type: TextView.BufferType?) {
        super.setText(text, TextView.BufferType.EDITABLE)
    }

    fun setSelection(start: Int, stop: Int) {
        Selection.setSelection(text as Spannable, start, stop)
    }

    fun setSelection(index: Int) {
        Selection.setSelection(text as Spannable, index)
    }

    fun selectAll() {
        Selection.selectAll(text as Spannable)
    }

    fun extendSelection(index: Int) {
        Selection.extendSelection(text as Spannable, index)
    }

    override fun setEllipsize(ellipsis: TextUtils.TruncateAt) {
        // Marquee scrolling conflicts with an editable field, so it is rejected with an exception
        // before reaching the superclass.
        if (ellipsis === TextUtils.TruncateAt.MARQUEE) {
            throw IllegalArgumentException("EditText cannot use the ellipsize mode TextUtils.TruncateAt.MARQUEE")
        }
        super.setEllipsize(ellipsis)
    }

    /**
     * Returning true makes the view editable by default, as an EditText is.
     */
    protected override fun getDefaultEditable(): Boolean {
        return true
    }

    /**
     * Accessibility services see this view as a standard EditText.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return EditText::class.java.name
    }
}
