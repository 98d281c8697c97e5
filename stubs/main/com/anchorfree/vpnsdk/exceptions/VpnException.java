/* Stand-in for the Hydra VPN SDK's error (the stand-in reports none). */
package com.anchorfree.vpnsdk.exceptions;

public class VpnException extends Exception {
}
