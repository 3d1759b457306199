// Stand-in for PswText (com.github.rokudol:PswText), not served here: only the members this app calls.
package rokudol.com.pswtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * Six boxes for a numeric password: a touch opens the soft keyboard, digits fill the boxes as dots
 * and delete removes the last one. Every change is reported to the TextWatcher.
 */
public class PswText extends View {

    private static final int LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextWatcher textWatcher;

    /**
     * The attribute set goes only to View, so this stub always draws six boxes with gray borders
     * and black dots, while the library reads its length and colours from layout attributes.
     */
    public PswText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                for (int i = 0; i < text.length(); i++) {
                    add(text.charAt(i));
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                removeLast();
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            add((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            removeLast();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void add(char c) {
        if (c < '0' || c > '9' || password.length() >= LENGTH) {
            return;
        }
        password.append(c);
        changed();
    }

    private void removeLast() {
        if (password.length() == 0) {
            return;
        }
        password.deleteCharAt(password.length() - 1);
        changed();
    }

    private void changed() {
        invalidate();
        if (textWatcher != null) {
            textWatcher.textChanged(password.toString(), password.length() == LENGTH);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (LENGTH * 48 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        // Square boxes unless the layout fixes the height.
        setMeasuredDimension(width, resolveSize(width / LENGTH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float box = (float) getWidth() / LENGTH;
        float height = getHeight();
        float inset = borderPaint.getStrokeWidth() / 2;
        for (int i = 0; i < LENGTH; i++) {
            float left = i * box;
            canvas.drawRect(left + inset, inset, left + box - inset, height - inset, borderPaint);
            if (i < password.length()) {
                canvas.drawCircle(left + box / 2, height / 2, Math.min(box, height) / 8, dotPaint);
            }
        }
    }

    public interface TextWatcher {
        /** password holds the digits so far; isFinishInput is true once all boxes are filled. */
        void textChanged(String password, boolean isFinishInput);
    }
}
