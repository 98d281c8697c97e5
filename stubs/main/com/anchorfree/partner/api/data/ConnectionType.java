/* Stand-in for the Hydra VPN SDK's connection type. */
package com.anchorfree.partner.api.data;

public enum ConnectionType {
    HYDRA_TCP
}
