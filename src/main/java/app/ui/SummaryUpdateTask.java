/*
 * Holds a SummaryRefreshTask and, when run, reads the app's VpnConnection to fill
 * SummaryActivity's flag, country, elapsed time and download/upload traffic views.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import app.connection.VpnConnection;
import app.location.TrafficValue;
import util.AppUtils;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.SummaryActivity;

public final class SummaryUpdateTask implements Runnable {

    public final SummaryRefreshTask task;

    public SummaryUpdateTask(SummaryRefreshTask summaryRefreshTask) {
        this.task = summaryRefreshTask;
    }

    /**
     * Refreshes the summary screen from the current connection. Flag and country update only when
     * vpnLocation exists. Failures there are ignored so the duration and traffic still update.
     */
    @Override
    public final void run() {
        SummaryActivity summaryActivity = this.task.activity;
        // connection and connection.protocol must be non-null: only the flag block is guarded, so
        // a null here throws out of run.
        VpnConnection connection = ((App) summaryActivity.getApplication()).connection;
        ImageView imageView = (ImageView) summaryActivity.findViewById(R.id.imgFlag);
        TextView textView = (TextView) summaryActivity.findViewById(R.id.tvCountry);
        try {
            if(connection.vpnLocation!=null)
            {
                imageView.setImageResource(AppUtils.getFlagResource(summaryActivity, connection.vpnLocation.countryCode));
                textView.setText(connection.vpnLocation.country);
            }
        } catch (Exception unused) {

        }
        TextView textView2 = (TextView) summaryActivity.findViewById(R.id.tvDuration);
        TextView textView3 = (TextView) summaryActivity.findViewById(R.id.tvDownload);
        TextView textView4 = (TextView) summaryActivity.findViewById(R.id.tvUpload);

        // Spaces are stripped, so a value such as "00 : 12 : 05" would show as "00:12:05".
        textView2.setText(connection.getElapsedTime().replace(" ",""));
        // Received bytes fill the download view and sent bytes fill the upload view; formatTraffic
        // splits each count into a value and a unit.
        TrafficValue traffic = AppUtils.formatTraffic(connection.protocol.getLastRxBytes());
        TrafficValue traffic2 = AppUtils.formatTraffic(connection.protocol.getLastTxBytes());
        // Value and unit are joined with no space, giving text such as "1.5MB".
        textView3.setText(traffic.value + traffic.unit);
        textView4.setText(traffic2.value + traffic2.unit);
    }
}
