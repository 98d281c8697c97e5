/*
 * Runs one repair pass. It resets the screen, restarts the VPN connection with a random country
 * among those scored 1, then polls for up to 10 seconds. On connect it starts a RepairTask on a
 * new thread to check status; on timeout it sets status 3 and shows the fix button. The polling
 * sleeps the calling thread, so it blocks that thread for up to 10 seconds.
 */
package app.ui;

import android.view.View;
import android.widget.ScrollView;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.RepairActivity;

import app.connection.VpnConnection;
import app.vpn.VpnController.ConnectionState;

import java.util.ArrayList;
import java.util.Random;

public class RepairRunnable implements Runnable {
    public final RepairActivity activity;

    @Override
    public void run() {
        // View changes go through runOnUiThread, so they run on the UI thread in the order they
        // were queued.
        this.activity.runOnUiThread(new RepairResetRunnable(this.activity));
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ScrollView) RepairRunnable.this.activity.findViewById(R.id.scrollView)).fullScroll(View.FOCUS_UP);
            }
        });
        this.activity.setStatus(1);
        VpnConnection connection = ((App) this.activity.getApplication()).connection;
        ArrayList<String> tops = new ArrayList();
        // Only codes scoring 1 are candidates; for example, scores {de:1, fr:1, us:5} give a
        // random pick of de or fr.
        for (String code : CountryScores.scores.keySet()) {
            if (CountryScores.getScore(code) == 1) {
                tops.add(code);
            }
        }
        // When no code scores 1, the connection's country code is set to an empty string.
        connection.countryCode = tops.size() == 0 ? "" : tops.get(new Random(System.currentTimeMillis()).nextInt(tops.size()));
        connection.restart();
        long time = System.currentTimeMillis();
        boolean connected = true;
        // wait up to 10 seconds for the connection to come up
        while (((App) this.activity.getApplication()).connection.state != ConnectionState.CONNECTED) {
            try {
                // The connection state is checked about every 100 ms.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long diff = System.currentTimeMillis() - time;
            // On timeout the status check below is skipped and the failure is shown instead.
            if (diff > 10000) {
                connected = false;
                break;
            }
        }
        if (connected) {
            RepairTask checkStatus = new RepairTask(this.activity);
            new Thread(checkStatus).start();
        } else {
            this.activity.setStatus(3);
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RepairRunnable.this.activity.findViewById(R.id.btnFixit).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public RepairRunnable(RepairActivity repairActivity) {
        this.activity = repairActivity;
    }
}
