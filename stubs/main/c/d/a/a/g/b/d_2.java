/* Stand-in for MPAndroidChart's line data set interface: g adds an entry, N its axis, t the entry at
   an x (or null), d removes an entry. */
package c.d.a.a.g.b;

import c.d.a.a.d.f_2;

public interface d_2 {
    boolean g(f_2 entry);

    c.d.a.a.c.i.a_2 N();

    f_2 t(float x, float closestToY);

    boolean d(f_2 entry);
}
