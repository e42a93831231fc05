// Stand-in for MPAndroidChart's PieChart: draws each entry as a slice of its share of the total, with the value text from the data's formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private final Legend mLegend = new Legend();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // This stub runs one phase over the longer of the two durations, while MPAndroidChart
        // animates the x and y phases separately, each with its own duration.
        animatePhase(Math.max(durationMillisX, durationMillisY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDescription(canvas);
        if (mData == null || mData.getDataSet() == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry e : entries) {
            total += e.getValue();
        }
        float legendHeight = mLegend.isEnabled() ? dp(20) : 0;
        float radius = Math.min(getWidth(), getHeight() - legendHeight) / 2f - dp(8);
        if (!(total > 0) || radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = (getHeight() - legendHeight) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.FILL);
        float angle = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getValue() / total * mPhase;
            mPaint.setColor(set.getColor(i));
            // Slices are drawn as full wedges to the centre, with no entry labels inside them;
            // MPAndroidChart's PieChart by default leaves a hole in the middle and draws each
            // entry's label on its slice.
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }

        DecimalFormat plain = new DecimalFormat("0.##");
        mPaint.setTypeface(null);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        angle = -90f;
        for (PieEntry e : entries) {
            float sweep = 360f * e.getValue() / total * mPhase;
            if (e.getValue() > 0) {
                double middle = Math.toRadians(angle + sweep / 2);
                String text = mData.getValueFormatter() != null ? mData.getValueFormatter().getFormattedValue(e.getValue()) : plain.format(e.getValue());
                canvas.drawText(text, cx + (float) Math.cos(middle) * radius * 0.65f, cy + (float) Math.sin(middle) * radius * 0.65f, mPaint);
            }
            angle += sweep;
        }

        if (mLegend.isEnabled()) {
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.LEFT);
            float x = dp(8), y = getHeight() - dp(6);
            for (int i = 0; i < entries.size(); i++) {
                String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x, y - dp(8), x + dp(8), y, mPaint);
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(label, x + dp(11), y, mPaint);
                x += dp(20) + mPaint.measureText(label);
            }
        }
    }
}
