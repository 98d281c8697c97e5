/* Stand-in for the Hydra VPN SDK's login method (by name, e.g. "anonymous"). */
package com.anchorfree.partner.api.auth;

public class AuthMethod {
    public AuthMethod(String method) {
    }
}
