/*
 * Stand-in for MPAndroidChart's PieDataSet, which the registry does not serve: the slices' values
 * and how they are drawn (read by the stand-in PieChart).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    public final List<Entry> entries;
    public boolean drawValues = true;
    public List<Integer> colors;
    public List<Integer> valueTextColors;
    public float valueTextSize = 13f;
    public ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;

    /**
     * @param label the set's name; the stand-in draws no set names
     */
    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setXValuePosition(ValuePosition position) {
        this.xValuePosition = position;
    }

    public void setValueTextColors(List<Integer> colors) {
        this.valueTextColors = colors;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }
}
