/* Stand-in for the carousel view library's OffsetType, the page offset. */
package com.jama.carouselview.enums;

public enum OffsetType {
    START,
    CENTER
}
