/*
 * Keeps a random four-character code, chosen on construction and again on each tap. Every onDraw
 * redraws it with fresh random colours, vertical offsets and three noise lines, so the code stays
 * the same while its look changes with each redraw.
 */
package com.dorsalix.gel.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Draws a random four-character image code over a background colour with a few noise lines. A tap
 * draws a new code.
 */
public class VerificationCode extends View {

    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int CODE_LENGTH = 4;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bgColor = Color.LTGRAY;
    private String code;

    public VerificationCode(Context context) {
        this(context, null);
    }

    public VerificationCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        code = createCode();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                code = createCode();
                invalidate();
            }
        });
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(bgColor);

        // Text size scales with the view: at 100 px high the letters are 60 px.
        paint.setTextSize(height * 0.6f);
        paint.setFakeBoldText(true);
        // Each character is centred in its own quarter of the width: at 200 px wide the cells are
        // 50 px, and a 30 px glyph starts 10 px into its cell.
        float cellWidth = (float) width / CODE_LENGTH;
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Channels below 150 keep the letters dark against the light default background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            String letter = String.valueOf(code.charAt(i));
            float x = cellWidth * i + (cellWidth - paint.measureText(letter)) / 2;
            // The baseline lands within a tenth of the height above or below 70 %: at 100 px it
            // ranges from 60 to 80. The +1 keeps nextInt's bound positive on very short views.
            float y = height * 0.7f + random.nextInt(height / 5 + 1) - height / 10f;
            canvas.drawText(letter, x, y, paint);
        }

        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1),
                    random.nextInt(width + 1), random.nextInt(height + 1), paint);
        }
    }
}
