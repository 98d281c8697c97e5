/* Stand-in for the Hydra VPN SDK's SDK config (no settings are used). */
package com.anchorfree.sdk;

import c.b.f.s5;

public class UnifiedSDKConfig {
    public UnifiedSDKConfig(s5 builder) {
    }

    public static s5 newBuilder() {
        return new s5();
    }
}
