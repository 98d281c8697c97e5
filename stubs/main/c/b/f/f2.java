/* Stand-in for the Hydra VPN SDK's session registration step (the stand-in's one session needs no
   setup). */
package c.b.f;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.UnifiedSDKConfig;

import java.util.concurrent.Callable;

public class f2 implements Callable<Object> {
    public f2(u5 context, String name, ClientInfo info, UnifiedSDKConfig config) {
    }

    @Override
    public Object call() {
        return null;
    }
}
