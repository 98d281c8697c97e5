/*
 * Immutable pair of number text and unit text, as AppUtils.formatTraffic produces it.
 */
package app.location;

/**
 * An amount of traffic as display text: value (e.g. "1.5") and unit (e.g. "MB").
 */
public class TrafficValue {
    public final String value;
    public final String unit;

    public TrafficValue(String value, String unit) {
        this.value = value;
        this.unit = unit;
    }
}
