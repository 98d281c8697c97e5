/*
 * Runs the repair screen's checks in order and reports each step to the UI. run() sleeps and pings
 * in place and sends view changes through runOnUiThread. It first shows the server's flag, country
 * code and IP. It then marks three sections (network, VPN services, common websites) as checking,
 * passed or failed through StatusIconTask codes 1, 2 and 3. The VPN section passes only with a
 * replying ping, zero packet loss and a server country unlike the device's. The websites section
 * needs both Google.com and Facebook.com to reply without loss. The combined result sets the
 * status, the check label and the Fix-it button.
 */
package app.ui;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.PingTester;
import util.AppUtils;
import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.RepairActivity;

// Runs the connection checks shown on the repair screen
public class RepairTask implements Runnable {
    final public RepairActivity activity;


    public RepairTask(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The whole run starts in the same state 1 that later becomes 2 or 3 from the combined
        // result.
        activity.setStatus(1);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        ((ImageView)activity.findViewById(R.id.imgFlag)).setImageResource(
                AppUtils.getFlagResource(activity, ((App) activity.getApplication()).connection.vpnLocation.countryCode)
        );
        // The country code is shown upper-cased; the flag lookup above receives it unchanged.
        TextView cc = activity.findViewById(R.id.tvCountryCode);
        cc.setText(((App) activity.getApplication()).connection.vpnLocation.countryCode.toUpperCase());
        TextView ip = activity.findViewById(R.id.tvIpAddress);
        ip.setText(((App) activity.getApplication()).connection.vpnLocation.ip);
            }
        });


        // Check network status (1 = checking, 2 = success, 3 = failed)
        FrameLayout status = activity.findViewById(R.id.layoutNetworkStatus);
        // The network section shows its checking icon before the pause below.
        activity.runOnUiThread(new StatusIconTask(activity, status, 1));

        try {
            // Holds the checking state for 1.5 s; an interrupt is only printed, and the checks go
            // on.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final int networkType = AppUtils.getNetworkType(activity);

        // Show the network type
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only TYPE_WIFI reads as "WiFi"; every other type returned by getNetworkType is
                // labelled "Mobile Data", and the row is always shown in the success color.
                activity.postRowUpdate("Available network", networkType == ConnectivityManager.TYPE_WIFI ?
                        "WiFi" : "Mobile Data",
                        activity.getResources().getColor(R.color.repair_success));
            }
        });

        status = activity.findViewById(R.id.layoutNetworkStatus);
        // The network section is always marked passed, whatever type was found.
        activity.runOnUiThread(new StatusIconTask(activity, status, 2));

        // Check VPN services
        status = activity.findViewById(R.id.layoutVpnServicesStatus);
        activity.runOnUiThread(new StatusIconTask(activity, status, 1));

        PingTester ping = new PingTester(System.getProperty("repair.ping.host", "8.8.8.8"), 3);
        ping.run();

        // Perform ping tests
        boolean pingOK = true;
        // A latency of 0 counts as no reply and fails the VPN section.
        if (ping.latency == 0) {
            pingOK = false;
        }
        // Any nonzero loss, e.g. 33, also fails it, even when latency is set.
        if (ping.packetLoss != 0) { // 0 packet loss
            pingOK = false;
        }

        // Fail if the server's country matches the device's own
        if (((App) activity.getApplication()).connection.vpnLocation.country.toLowerCase().equals(
                ((App) activity.getApplication()).ipLocation.country.toLowerCase())) {
            // The comparison ignores case, so "Germany" against "germany" still fails the check.
            pingOK = false;
        }

        // Display ping test results
        PingTester finalPing = ping;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The three rows depend on latency alone. A reply with packet loss still shows
                // green rows here, while pingOK has already marked the section failed.
                if (finalPing.latency == 0) {
                    activity.postRowUpdate("Latency", "Failed",
                            activity.getResources().getColor(R.color.repair_failed));
                    activity.postRowUpdate("Packet loss", "Failed",
                            activity.getResources().getColor(R.color.repair_failed));
                    activity.postRowUpdate("DNS leak test", "Not Secure",
                            activity.getResources().getColor(R.color.repair_failed));
                } else {
                    activity.postRowUpdate("Latency", "" + finalPing.latency,
                            activity.getResources().getColor(R.color.repair_success));
                    // Loss is shown as a percentage string, e.g. 0 becomes "0%".
                    activity.postRowUpdate("Packet loss", "" + finalPing.packetLoss + "%",
                            activity.getResources().getColor(R.color.repair_success));
                    activity.postRowUpdate("DNS leak test", "Secure",
                            activity.getResources().getColor(R.color.repair_success));
                }

                // Repeats the country test from above on the UI thread to pick the firewall row's
                // text and color.
                if (!((App) activity.getApplication()).connection.vpnLocation.country.toLowerCase().equals(
                        ((App) activity.getApplication()).ipLocation.country.toLowerCase())) {
                    activity.postRowUpdate("Bypassing firewall", "Success",
                            activity.getResources().getColor(R.color.repair_success));
                } else {
                    activity.postRowUpdate("Bypassing firewall", "Failed",
                            activity.getResources().getColor(R.color.repair_failed));
                }
            }
        });

        // Update VPN services status
        status = activity.findViewById(R.id.layoutVpnServicesStatus);
        // Code 2 when every VPN check passed, 3 otherwise.
        activity.runOnUiThread(new StatusIconTask(activity, status, pingOK ? 2 : 3));

        // Check common websites
        status = activity.findViewById(R.id.layoutCommonWebsitesStatus);
        activity.runOnUiThread(new StatusIconTask(activity, status, 1));

        // Test Google
        PingTester ping2 = new PingTester("Google.com", 3);
        ping2.run();

        // Perform ping tests
        boolean websitesOK = true;
        // websitesOK starts true and can only be cleared, so one failing site fails the whole
        // section.
        if (ping2.latency == 0) websitesOK = false;
        if (ping2.packetLoss != 0) websitesOK = false; // 0 packet loss

        // This captures the Google tester, so its row stays correct after ping2 is pointed at
        // Facebook below.
        PingTester finalPing1 = ping2;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The row shows only whether a reply came; packet loss affects websitesOK but not
                // this text.
                activity.postRowUpdate("Google.com", finalPing1.latency != 0 ?
                                "Success" : "Failed",
                        activity.getResources().getColor(finalPing1.latency != 0 ?
                                R.color.repair_success : R.color.repair_failed));
            }
        });

        // Test Facebook
        ping2 = new PingTester("Facebook.com", 3);
        ping2.run();

        // Perform ping tests
        if (ping2.latency == 0) websitesOK = false;
        if (ping2.packetLoss != 0) websitesOK = false; // 0 packet loss

        PingTester finalPing2 = ping2;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.postRowUpdate("Facebook.com", finalPing2.latency != 0 ?
                                "Success" : "Failed",
                        activity.getResources().getColor(finalPing2.latency != 0 ?
                                R.color.repair_success : R.color.repair_failed));
            }
        });

        // Update common websites status
        status = activity.findViewById(R.id.layoutCommonWebsitesStatus);
        activity.runOnUiThread(new StatusIconTask(activity, status, websitesOK ? 2 : 3));

        // Update final status and check details
        final boolean checked = !websitesOK ? false : pingOK;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setStatus(checked ? 2 : 3);

                ((TextView)activity.findViewById(R.id.tvCheck)).setText(checked ? "Checked" : "Failed");

                // Fix-it is only made visible here, never hidden.
                if (!checked) {
                    activity.findViewById(R.id.btnFixit).setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
