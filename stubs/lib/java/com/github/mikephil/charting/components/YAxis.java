// Stand-in for MPAndroidChart's YAxis: a value axis whose maximum sets the chart's vertical scale.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float mAxisMaximum;

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
