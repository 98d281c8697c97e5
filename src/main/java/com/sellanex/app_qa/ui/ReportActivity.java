/*
 * Shows a session report: the VPN location's flag, upper-cased country code and IP, the elapsed
 * time, and the last received and sent byte counts formatted with units. Every value is read once
 * from the App's shared connection in onCreate, so the screen does not refresh while it stays
 * open. The Good button and ratings above 2 open the app's store listing, falling back to a web
 * page when nothing handles the market scheme. The Bad button opens a chat to the number from
 * remote config with device details filled in, or shows a thank-you toast when that value is
 * empty.
 */
package com.sellanex.app_qa.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.RemoteConfig;
import app.ads.AdsLoader;
import app.connection.VpnConnection;
import app.location.TrafficValue;

import util.AppUtils;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

public class ReportActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);

		FrameLayout adslayout = findViewById(R.id.native_ads);
		if (adslayout != null) {
			AdsLoader.showNativeAd(this, R.layout.native_template1, "report_native", adslayout);
		}

		findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { finish(); }
		});
		findViewById(R.id.btnGood).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				// The market: scheme is handled by an installed store app; without one,
				// startActivity throws and the catch below takes over.
				i.setData(Uri.parse(new StringBuilder("market://details?id=").append(getApplicationContext().getPackageName()).toString()));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// No store app: the store's web page instead
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
				}
			}
		});
		findViewById(R.id.btnBad).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty remote value means no chat number is configured, so only the toast is
				// shown.
				if (!RemoteConfig.getValue("whatsapp_number").equals(""))
				{
					// The prefilled text is the device info, the Android release, a blank line and
					// "Message: ", so the user types after that prompt.
					AppUtils.openWhatsApp(ReportActivity.this, RemoteConfig.getValue("whatsapp_number"), AppUtils.getDeviceInfo() + "\n" + "Android " + Build.VERSION.RELEASE + "\n\n" + "Message: ");
				}
				else
				{
					Toast.makeText(ReportActivity.this, "Thanks for your report", Toast.LENGTH_LONG).show();
				}
			}
		});
		final RatingBar ratingBar = findViewById(R.id.rating);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
				// For example, a rating of 2 or less only shows a toast, while 3 opens the store
				// listing.
				if (ratingBar.getRating() <= 2) {
					Toast.makeText(ReportActivity.this, "Thanks for rating us", Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(new StringBuilder("market://details?id=").append(getApplicationContext().getPackageName()).toString()));
					try {
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						// No store app: the store's web page instead
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
					}
				}
			}
		});

		VpnConnection connection = ((App)getApplication()).connection;

		// get text elements
		ImageView imgFlag = findViewById(R.id.imgFlag);
		TextView tvCountryCode = findViewById(R.id.tvCountryCode);
		TextView tvIpAddress = findViewById(R.id.tvIpAddress);

		// With no location, the flag, code and IP views keep the layout's defaults.
		if (connection.vpnLocation != null) {
			imgFlag.setImageResource(AppUtils.getFlagResource(this, connection.vpnLocation.countryCode));
			tvCountryCode.setText(connection.vpnLocation.countryCode.toUpperCase());
			tvIpAddress.setText(connection.vpnLocation.ip);
		}

		TextView tvTime = findViewById(R.id.tvDuration);
		TextView tvDownload = findViewById(R.id.tvDownload);
		TextView tvDownloadUnit = findViewById(R.id.tvDownloadUnit);
		TextView tvUpload = findViewById(R.id.tvUpload);
		TextView tvUploadUnit = findViewById(R.id.tvUploadUnit);

		tvTime.setText(connection.getElapsedTime());
		TrafficValue download = AppUtils.formatTraffic(connection.protocol.getLastRxBytes());
		TrafficValue upload = AppUtils.formatTraffic(connection.protocol.getLastTxBytes());
		// The traffic fields are filled only when all four views exist in the inflated layout; the
		// duration view is set either way.
		if (tvDownload != null && tvDownloadUnit != null && tvUpload != null && tvUploadUnit != null) {
			tvDownload.setText(download.value);
			tvDownloadUnit.setText(download.unit);
			tvUpload.setText(upload.value);
			tvUploadUnit.setText(upload.unit);
		}
	}
}
