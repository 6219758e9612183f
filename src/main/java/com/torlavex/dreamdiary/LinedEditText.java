/*
 * Draws ruled lines under the text of an EditText, as on notebook paper. onDraw paints one
 * horizontal line per text line and keeps going to fill the view's full height even when the text
 * is short, then draws the text on top.
 */
package com.torlavex.dreamdiary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText {
    private Rect mRect;
    private Paint mPaint;

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(getResources().getColor(R.color.colorLinedEdittext));
    }
    @Override
    protected void onDraw(Canvas canvas) {

        int i;
        int count;
        Rect r = mRect;
        Paint paint = mPaint;
        int baseline;
        int  delta = 1;

        // Draws whichever count is larger; for example, a height of 400 with a line height of 50
        // gives 8 lines, while 12 lines of text give 12.
        count = (getHeight()/getLineHeight()) > getLineCount() ? (getHeight()/getLineHeight()) : getLineCount();

        baseline = getLineBounds(0, r);

        for (i = 0; i < count; i++) {

            // Each rule sits 1 pixel below a baseline, and successive rules are one line height
            // apart.
            canvas.drawLine(r.left, baseline + delta, r.right, baseline + delta, paint);
            baseline += getLineHeight();
        }

        // Called last so the text is painted over the lines.
        super.onDraw(canvas);
    }

}
