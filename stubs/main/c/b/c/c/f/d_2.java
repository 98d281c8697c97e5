/* Stand-in for the Hydra VPN SDK's server in a credentials answer; a() names it (the stand-in's
   servers are named by country code). */
package c.b.c.c.f;

public class d_2 {
    private final String name;

    public d_2(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }
}
