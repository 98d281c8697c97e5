/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.ta):
   the mediation adapter creator. */
package c.e.b.a.e.a;

public class ta {
}
