/* Stand-in for the Hydra VPN SDK's server in the session credentials; getCountry() is its country
   code. */
package c.b.c.c.i;

public class d_2 {
    private final String country;

    public d_2(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
