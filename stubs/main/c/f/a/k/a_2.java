/* Stand-in for the carousel view library's indicator animation type. */
package c.f.a.k;

public enum a_2 {
    THIN_WORM
}
