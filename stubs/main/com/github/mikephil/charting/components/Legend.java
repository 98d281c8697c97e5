/* Stand-in for MPAndroidChart's Legend: drawn when mEnabled (the stand-in draws none). */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
