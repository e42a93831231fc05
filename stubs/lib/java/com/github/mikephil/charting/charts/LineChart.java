// Stand-in for MPAndroidChart's LineChart: draws each data set as a polyline with its points and values, x labels from the axis formatter, the scale set by the left axis maximum.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends Chart<LineData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final float[] mExtraOffsets = new float[4];
    private float[] mViewPortOffsets;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Room in dp added around the plot area on top of the room for labels. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    /** Fixes the plot area's distances in pixels from the view's edges. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    public void animateX(int durationMillis) {
        animatePhase(durationMillis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDescription(canvas);
        if (mData == null) {
            return;
        }
        // The left axis maximum only raises the top of the scale in this stub, so data above it
        // stretches the scale; in MPAndroidChart a maximum set with setAxisMaximum fixes the top
        // of the axis whatever the data holds.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = mAxisLeft.getAxisMaximum();
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        float xRange = xMax > xMin ? xMax - xMin : 1f;
        if (yMax <= 0) {
            yMax = 1f;
        }
        float left, top, right, bottom;
        if (mViewPortOffsets != null) {
            left = mViewPortOffsets[0];
            top = mViewPortOffsets[1];
            right = getWidth() - mViewPortOffsets[2];
            bottom = getHeight() - mViewPortOffsets[3];
        } else {
            left = dp(mExtraOffsets[0] + 36);
            top = dp(mExtraOffsets[1] + 36);
            right = getWidth() - dp(mExtraOffsets[2] + (mAxisRight.isEnabled() ? 36 : 12));
            bottom = getHeight() - dp(mExtraOffsets[3] + 36);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        canvas.drawLine(left, top, left, bottom, mPaint);

        if (mXAxis.isEnabled()) {
            int count = mXAxis.getLabelCount();
            // With no label count set, this stub puts labels every max(granularity, 1) units;
            // MPAndroidChart's axes default to a label count of six.
            float step = mXAxis.isForceLabelsEnabled() && count > 1 ? xRange / (count - 1)
                    : Math.max(mXAxis.getGranularity(), count > 0 ? (float) Math.ceil(xRange / count) : 1f);
            if (step <= 0) {
                step = 1f;
            }
            setTextStyle(mXAxis);
            float angle = mXAxis.getLabelRotationAngle();
            mPaint.setTextAlign(angle != 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + dp(4) + mPaint.getTextSize() : top - dp(4);
            for (int i = 0; xMin + i * step <= xMax + step / 1000f; i++) {
                float value = xMin + i * step;
                float x = left + (value - xMin) / xRange * (right - left);
                canvas.save();
                canvas.rotate(angle, x, y);
                canvas.drawText(mXAxis.getFormattedLabel(value), x, y, mPaint);
                canvas.restore();
            }
        }
        drawYLabels(canvas, mAxisLeft, left - dp(4), Paint.Align.RIGHT, yMax, top, bottom);
        // Both axes label one scale that always starts at zero here; in MPAndroidChart each y axis
        // is scaled from the data sets that depend on it, and its default minimum follows the
        // data.
        drawYLabels(canvas, mAxisRight, right + dp(4), Paint.Align.LEFT, yMax, top, bottom);

        DecimalFormat valueFormat = new DecimalFormat("0.##");
        float shownTo = xMin + xRange * mPhase;
        float legendX = dp(8);
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            Path path = new Path();
            int n = 0;
            float[] points = new float[entries.size() * 2];
            for (Entry e : entries) {
                if (e.getX() > shownTo) {
                    break;
                }
                points[n * 2] = left + (e.getX() - xMin) / xRange * (right - left);
                points[n * 2 + 1] = bottom - e.getY() / yMax * (bottom - top);
                if (n == 0) {
                    path.moveTo(points[0], points[1]);
                } else {
                    path.lineTo(points[n * 2], points[n * 2 + 1]);
                }
                n++;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(2));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTypeface(null);
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                float x = points[i * 2], y = points[i * 2 + 1];
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(3), mPaint);
                mPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, dp(1.5f), mPaint);
                mPaint.setColor(set.getValueTextColor());
                canvas.drawText(valueFormat.format(entries.get(i).getY()), x, y - dp(5), mPaint);
            }

            // The key of each set is drawn in a row along the top left in this stub, while
            // MPAndroidChart's legend sits at the bottom left by default.
            mPaint.setColor(set.getColor());
            canvas.drawRect(legendX, dp(6), legendX + dp(8), dp(14), mPaint);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextAlign(Paint.Align.LEFT);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, legendX + dp(11), dp(14), mPaint);
            legendX += dp(24) + mPaint.measureText(label);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align, float yMax, float top, float bottom) {
        if (!axis.isEnabled()) {
            return;
        }
        setTextStyle(axis);
        mPaint.setTextAlign(align);
        float step = Math.max(yMax / 4, axis.getGranularity());
        for (int i = 0; i * step <= yMax * 1.0001f; i++) {
            float value = i * step;
            canvas.drawText(axis.getFormattedLabel(value), x, bottom - value / yMax * (bottom - top), mPaint);
        }
    }

    private void setTextStyle(AxisBase axis) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(axis.getTypeface());
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setColor(axis.getTextColor());
    }
}
