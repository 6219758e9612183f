// Stand-in for the spinning wheel view: draws the items as sectors under a pointer at the top;
// rotate turns the wheel by the angle over the duration, slowing down, calling onRotation each
// interval, and at the end reports the item under the pointer.
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class SpinningWheelView extends View {
    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private static final int[] COLORS = {0xFFEF9A9A, 0xFF90CAF9, 0xFFA5D6A7, 0xFFFFE082};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private String[] items = new String[0];
    private OnRotationListener<String> listener;
    private float angle;
    private CountDownTimer timer;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(int arrayRes) {
        items = getResources().getStringArray(arrayRes);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        this.listener = listener;
    }

    public void rotate(final float maxAngle, final long duration, long interval) {
        if (timer != null || items.length == 0) return;
        final float start = angle;
        timer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long left) {
                float f = 1f - (float) left / duration;
                angle = start + maxAngle * f * (2 - f);
                invalidate();
                if (listener != null) listener.onRotation();
            }

            @Override
            public void onFinish() {
                timer = null;
                angle = (start + maxAngle) % 360;
                invalidate();
                if (listener != null) listener.onStopRotation(items[itemAtPointer()]);
            }
        }.start();
    }

    // Item i starts at i * sweep clockwise from the top before turning; the wheel turns clockwise.
    private int itemAtPointer() {
        float sweep = 360f / items.length;
        float a = ((-angle % 360) + 360) % 360;
        return Math.min(items.length - 1, (int) (a / sweep));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.length;
        if (n == 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float m = Math.min(cx, cy) / 6;
        float r = Math.min(cx, cy) - m;
        float sweep = 360f / n;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setTextSize(r / 7);
        for (int i = 0; i < n; i++) {
            float from = -90 + i * sweep + angle;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, from, sweep, true, paint);
            double mid = Math.toRadians(from + sweep / 2);
            paint.setColor(Color.BLACK);
            canvas.drawText(items[i], cx + (float) Math.cos(mid) * r * 0.6f,
                    cy + (float) Math.sin(mid) * r * 0.6f, paint);
        }
        pointer.reset();
        pointer.moveTo(cx - m, cy - r - m);
        pointer.lineTo(cx + m, cy - r - m);
        pointer.lineTo(cx, cy - r + m);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
