/*
 * Turns an incoming push broadcast into a system notification. onReceive copies optional text and
 * link extras into a PushNotificationTask. The task's background step downloads an icon and a
 * picture, and its main-thread step builds and posts the notification. The downloaded bitmaps pass
 * between the two steps in the task's fields, not through the AsyncTask result, which is always
 * null.
 */
package com.sellanex.app_qa.thirdparty;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import com.sellanex.app_qa.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import me.pushy.sdk.Pushy;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationTask task = new PushNotificationTask(context);
        // Extras that are absent keep the task's empty-string defaults.
        if (intent.getStringExtra("title") != null) {
            task.title = intent.getStringExtra("title");
        }
        if (intent.getStringExtra("shortMessage") != null) {
            task.shortMessage = intent.getStringExtra("shortMessage");
        }
        if (intent.getStringExtra("message") != null) {
            task.message = intent.getStringExtra("message");
        }
        if (intent.getStringExtra("url") != null) {
            task.url = intent.getStringExtra("url");
        }
        if (intent.getStringExtra("iconUrl") != null) {
            task.iconUrl = intent.getStringExtra("iconUrl");
        }
        if (intent.getStringExtra("imageUrl") != null) {
            task.imageUrl = intent.getStringExtra("imageUrl");
        }
        task.execute();
    }

    public class PushNotificationTask extends AsyncTask<String,Void,Bitmap> {

        public Context context;
        public String title = "";
        public String shortMessage = "";
        public String message = "";
        public String url = "";
        public String iconUrl = "";
        public String imageUrl = "";
        public Bitmap largeIcon = null;
        public Bitmap bigPicture = null;

        public PushNotificationTask(Context _context) {
            this.context = _context;
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            // Both downloads share one try, so a failure while fetching the icon also skips the
            // picture. Either bitmap stays null when its URL is empty, the request fails, or
            // decoding returns nothing.
            try {
                if (!this.iconUrl.equals("")) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(this.iconUrl).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    try (InputStream input = connection.getInputStream()) {
                        this.largeIcon = BitmapFactory.decodeStream(input);
                    }
                }
                if (!this.imageUrl.equals("")) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(this.imageUrl).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    try (InputStream input = connection.getInputStream()) {
                        this.bigPicture = BitmapFactory.decodeStream(input);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.olow_logo)
                        .setContentTitle(this.title)
                        .setContentText(this.shortMessage)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(this.message))
                        .setLights(Color.RED, 1000, 1000)
                        .setVibrate(new long[]{0, 400, 250, 400})
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                if (this.largeIcon != null) {
                    builder = builder.setLargeIcon(this.largeIcon);
                }
                // When a picture was downloaded, BigPictureStyle replaces the big-text style, and
                // the large icon is reused as the expanded icon.
                if (this.bigPicture != null) {
                    builder = builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(this.bigPicture).bigLargeIcon(this.largeIcon));
                }
                // Lets the Pushy library assign the notification channel on the builder before the
                // notification is built.
                Pushy.setNotificationChannel(builder, context);
                NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 1 means each new push replaces the previous notification instead of
                // adding another.
                notificationManager.notify(1, builder.build());
            } catch (Exception e) {
                // Any failure while building or posting is only logged, so no notification
                // appears.
                e.printStackTrace();
            }
        }
    }

}
