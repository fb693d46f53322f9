package cn.norterex.uiframe.ui.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six boxes for a 6-digit password: a dot per digit typed; the listener hears each change and
 * the sixth digit. After setError() the boxes are red until the next digit.
 */
public class InputFrameView extends AppCompatEditText {
    private static final int LENGTH = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnInputListener onInputListener;
    private boolean error;

    public interface OnInputListener {
        void onInputFinish();

        void onInputIng();
    }

    public InputFrameView(Context context) {
        this(context, null);
    }

    public InputFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        setTextColor(Color.TRANSPARENT);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    error = false;
                }
                if (onInputListener != null) {
                    onInputListener.onInputIng();
                    if (s.length() == LENGTH) {
                        onInputListener.onInputFinish();
                    }
                }
            }
        });
    }

    public void setOnNumberInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public String getInputCode() {
        return getText() == null ? "" : getText().toString();
    }

    public void setError() {
        error = true;
        invalidate();
    }

    public void showInputMethod() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float box = (float) getWidth() / LENGTH;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(error ? Color.RED : Color.GRAY);
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * box + 4, 4, (i + 1) * box - 4, getHeight() - 4, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < getInputCode().length(); i++) {
            canvas.drawCircle(i * box + box / 2, getHeight() / 2f, box / 8, paint);
        }
    }
}
