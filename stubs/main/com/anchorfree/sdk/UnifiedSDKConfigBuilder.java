/* Stand-in for the Hydra VPN SDK's SDK config builder (no settings are used). */
package com.anchorfree.sdk;

public class UnifiedSDKConfigBuilder {
}
