// Stand-in for MPAndroidChart's ILineDataSet: what a LineChart reads from one line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    String getLabel();

    List<Entry> getEntries();

    int getColor();

    int getValueTextColor();

    int getCircleColor();

    int getCircleHoleColor();
}
