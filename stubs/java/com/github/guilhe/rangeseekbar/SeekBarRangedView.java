// Stand-in for guilhe RangeSeekBar (SeekBarRangedView): a plain two-thumb range bar; range 0-100 unless android:min / android:max are given in XML.
package com.github.guilhe.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SeekBarRangedView extends View {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final double minValue, maxValue;
    private double selectedMin, selectedMax;
    private boolean draggingMin;
    private OnSeekBarRangedChangeListener listener;

    public interface OnSeekBarRangedChangeListener {
        void onChanged(SeekBarRangedView view, double minValue, double maxValue);

        void onChanging(SeekBarRangedView view, double minValue, double maxValue);
    }

    public SeekBarRangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range comes from android:min and android:max, read as whole numbers; the library's
        // own min and max attributes in the app namespace are not read.
        minValue = selectedMin = attrs.getAttributeIntValue(ANDROID, "min", 0);
        maxValue = selectedMax = attrs.getAttributeIntValue(ANDROID, "max", 100);
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setSelectedMinValue(double value) {
        select(value, selectedMax, true);
    }

    public void setSelectedMaxValue(double value) {
        select(selectedMin, value, true);
    }

    public void setOnSeekBarRangedChangeListener(OnSeekBarRangedChangeListener listener) {
        this.listener = listener;
    }

    /** Keeps minValue <= min <= max <= maxValue, redraws and tells the listener (onChanged too when done). */
    private void select(double min, double max, boolean done) {
        selectedMin = Math.max(minValue, Math.min(min, maxValue));
        selectedMax = Math.max(selectedMin, Math.min(max, maxValue));
        invalidate();
        if (listener == null) return;
        listener.onChanging(this, selectedMin, selectedMax);
        if (done) listener.onChanged(this, selectedMin, selectedMax);
    }

    private float x(double value) {
        float pad = getHeight() / 2f;
        return (float) (pad + (getWidth() - 2 * pad) * (value - minValue) / (maxValue - minValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pad = getHeight() / 2f;
        double value = minValue + (maxValue - minValue) * (event.getX() - pad) / Math.max(1, getWidth() - 2 * pad);
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            draggingMin = Math.abs(event.getX() - x(selectedMin)) < Math.abs(event.getX() - x(selectedMax));
        boolean done = event.getAction() == MotionEvent.ACTION_UP;
        if (draggingMin) select(Math.min(value, selectedMax), selectedMax, done);
        else select(selectedMin, Math.max(value, selectedMin), done);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // Colours and sizes are fixed, since none of the library's styling attributes or setters
        // exist here.
        paint.setColor(0xFFBDBDBD);
        canvas.drawRect(x(minValue), y - 2, x(maxValue), y + 2, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawRect(x(selectedMin), y - 2, x(selectedMax), y + 2, paint);
        canvas.drawCircle(x(selectedMin), y, y * 0.8f, paint);
        canvas.drawCircle(x(selectedMax), y, y * 0.8f, paint);
    }
}
