/*
 * Turns the service's state broadcasts into VpnStatus callbacks. The constructor derives the
 * status action from the app's package name, stores it in VpnService's static fields, and
 * registers StateReceiver for that action behind a package-specific permission. Each broadcast's
 * "state" extra is matched against four lowercase names and forwarded to callback as the matching
 * VpnStatus; any other value produces no event.
 */
package app.vpn.tunnel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sellanex.app_qa.strada.vpn.VpnService;

import app.vpn2.VpnEventListener;

import app.util.TextBuilder;

import java.util.HashMap;

public class VpnStateMonitor {


    public VpnEventListener callback;
    public StateReceiver receiver;
    public HashMap<String, String> properties = new HashMap<>();
    public Context context;

    public enum VpnStatus {
        Disconnected,
        Connecting,
        Connected,
        Disconnecting
    }


    public class StateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String state = intent.getStringExtra("state");

            // Only intents with the action derived in the constructor are handled, and the state
            // string must match exactly.
            if (action.equals(VpnService.statusAction)) {
                if ("connected".equals(state))
                    callback.onEvent(VpnStatus.Connected);
                if ("connecting".equals(state))
                    callback.onEvent(VpnStatus.Connecting);
                if ("disconnecting".equals(state))
                    callback.onEvent(VpnStatus.Disconnecting);
                if ("disconnected".equals(state))
                    callback.onEvent(VpnStatus.Disconnected);

            }



        }
    }

    public VpnStateMonitor(Context context, VpnEventListener callback) {
        this.context = context;
        this.callback = callback;
        // receiver is always null on a new monitor, so each instance creates and registers its own
        // receiver.
        if (receiver == null)
            receiver = new StateReceiver();

        // These static fields make statusAction "<package>.connectionstate" for the whole process,
        // and that is the action this receiver listens on.
        VpnService.actionPrefix = context.getPackageName();
        VpnService.statusAction = TextBuilder.appendAndBuild(new StringBuilder(), VpnService.actionPrefix, ".connectionstate");

        IntentFilter intentFilter = new IntentFilter(VpnService.statusAction);
        // Only senders holding the app's own signature permission reach the receiver.
        context.registerReceiver(receiver, intentFilter, TextBuilder.concat(context.getPackageName(), ".permission.VPN_STATE"), null);
    }

}
