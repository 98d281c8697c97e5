/* Stand-in for the carousel view library's IndicatorAnimationType. */
package com.jama.carouselview.enums;

public enum IndicatorAnimationType {
    /**
     * Only one of the library's several animation types.
     */
    THIN_WORM
}
