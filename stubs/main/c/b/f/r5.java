/* Stand-in for the Hydra VPN SDK's instance made from client info and SDK config (the stand-in's
   one SDK needs neither). */
package c.b.f;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.sdk.UnifiedSDKConfig;

public class r5 extends UnifiedSDK {
    public r5(ClientInfo info, UnifiedSDKConfig config) {
    }
}
