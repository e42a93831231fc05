// Stand-in for MPAndroidChart's Chart base: a view that keeps its data and description and draws them in with a timed phase.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;

public abstract class Chart<D> extends ViewGroup {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected D mData;
    protected float mPhase = 1f;
    private Description mDescription = new Description();

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(D data) {
        mData = data;
        invalidate();
    }

    public D getData() {
        return mData;
    }

    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    /** Runs the drawn share of the data (the phase) from 0 to 1 over the given time. */
    protected void animatePhase(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected void drawDescription(Canvas canvas) {
        if (mDescription == null || mDescription.getText() == null) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(null);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(dp(9));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - dp(6), getHeight() - dp(6), mPaint);
    }

    /**
     * The empty body places no child views, unlike MPAndroidChart's Chart, whose onLayout lays
     * each child out over the chart's bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
