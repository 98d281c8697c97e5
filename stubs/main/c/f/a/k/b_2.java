/* Stand-in for the carousel view library's page offset. */
package c.f.a.k;

public enum b_2 {
    START,
    CENTER
}
