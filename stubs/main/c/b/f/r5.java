/* Stand-in for the Hydra VPN SDK's session handle made from client info and SDK config (the
   stand-in's one SDK needs neither). */
package c.b.f;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.UnifiedSDKConfig;

public class r5 extends q5 {
    public r5(ClientInfo info, UnifiedSDKConfig config) {
    }
}
