/* Stand-in for the Hydra VPN SDK's SDK config (no settings are used). */
package com.anchorfree.sdk;

public class UnifiedSDKConfig {
    public UnifiedSDKConfig(UnifiedSDKConfigBuilder builder) {
    }

    public static UnifiedSDKConfigBuilder newBuilder() {
        return new UnifiedSDKConfigBuilder();
    }
}
