/*
 * Stand-in for MPAndroidChart's Legend, which the registry does not serve. The stand-in chart
 * draws a legend only while it is enabled.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
