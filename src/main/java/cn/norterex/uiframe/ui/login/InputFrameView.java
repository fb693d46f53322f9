/*
 * Draws a row of six boxes over an EditText whose background and cursor are hidden, with one typed
 * digit centred in each box. onDraw never calls super, so the EditText's own text is not drawn.
 * Input is limited to six numeric characters. Each change clears the error look and tells the
 * listener onInputIng, and also onInputFinish whenever the text reaches six.
 */
package cn.norterex.uiframe.ui.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import cn.ai.xuan.R;

/**
 * Boxes for a short number (an SMS code or a secondary password), one digit in each. The listener
 * hears every change, and the moment the last box is filled.
 */
public class InputFrameView extends AppCompatEditText {
    /**
     * The box count and the length filter's limit; onTextChanged compares against it too.
     */
    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean error;
    private OnInputListener listener;

    public interface OnInputListener {
        void onInputFinish();

        void onInputIng();
    }

    public InputFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Typed or pasted text is cut at six characters, so the code never has more digits than
        // boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        // A stroke one dp wide, in pixels.
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Read once here, so a later setTextSize does not change the drawn digits.
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(ContextCompat.getColor(context, R.color.txtColor));
    }

    public void setOnNumberInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public String getInputCode() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * Shows the boxes in the error colour until the next input.
     */
    public void setError() {
        error = true;
        invalidate();
    }

    public void showInputMethod() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        error = false;
        if (listener != null) {
            listener.onInputIng();
            // Fires on each change that leaves six characters, including replacing a digit in a
            // full code; a deletion down to five does not fire it.
            if (text.length() == LENGTH) {
                listener.onInputFinish();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box gets an equal sixth of the width and is 80% of the smaller of that cell and the
        // height, centred in its cell. For example, 600px by 80px gives cell 100, box 64, top 8,
        // and the first box's left edge at 18.
        float cell = getWidth() / (float) LENGTH;
        float box = Math.min(cell, getHeight()) * 0.8f;
        float top = (getHeight() - box) / 2;
        // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
        // vertically on mid-height.
        float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
        boxPaint.setColor(error ? Color.RED : ContextCompat.getColor(getContext(), R.color.themeColor));
        String code = getInputCode();
        for (int i = 0; i < LENGTH; i++) {
            float left = cell * i + (cell - box) / 2;
            canvas.drawRect(left, top, left + box, top + box, boxPaint);
            // Only boxes that already have a typed digit get text.
            if (i < code.length()) {
                canvas.drawText(code.substring(i, i + 1), cell * i + cell / 2, baseline, textPaint);
            }
        }
    }
}
