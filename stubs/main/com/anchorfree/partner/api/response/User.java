/* Stand-in for the Hydra VPN SDK's login answer, the user. */
package com.anchorfree.partner.api.response;

public class User {
}
