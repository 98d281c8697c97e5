/* Stand-in for the Hydra VPN SDK's country in a countries answer; getCountry() is its country
   code. */
package com.anchorfree.partner.api.data;

public class Country {
    private final String country;

    public Country(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
