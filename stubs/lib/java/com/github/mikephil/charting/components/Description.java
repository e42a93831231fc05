// Stand-in for MPAndroidChart's Description: the text a chart draws in its lower right corner.
package com.github.mikephil.charting.components;

public class Description {

    private String mText;

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
