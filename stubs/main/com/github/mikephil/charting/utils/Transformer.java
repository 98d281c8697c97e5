/* Stand-in for MPAndroidChart's value-to-pixel Transformer (the stand-in chart maps values itself). */
package com.github.mikephil.charting.utils;

public class Transformer {
}
