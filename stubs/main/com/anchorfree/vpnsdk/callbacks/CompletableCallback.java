/* Stand-in for the Hydra VPN SDK's completion callback. */
package com.anchorfree.vpnsdk.callbacks;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public interface CompletableCallback {
    void error(VpnException e);

    void complete();
}
