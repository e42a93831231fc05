// Stand-in for MPAndroidChart's PieData: the slices a PieChart draws and the formatter of their value texts.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {

    private PieDataSet mDataSet;
    private IValueFormatter mValueFormatter;

    /** A pie shows one data set, so a later one replaces the earlier. */
    public void addDataSet(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
