/* Stand-in for the Hydra VPN SDK's result callback. */
package com.anchorfree.vpnsdk.callbacks;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public interface Callback<T> {
    void failure(VpnException e);

    void success(T response);
}
