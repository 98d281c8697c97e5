/*
 * An Android Service whose lifecycle, channel setup, time formatting and notification posting are
 * all native methods from the ready library. The static startService overloads and the
 * NotifAutoStart receiver are its static entry points. GetImageFromUrl carries one notification's
 * text fields into a background image fetch whose result arrives in onPostExecute. Shared state
 * lives in the static notifStarted and isServiceRunning flags and in the public bitmap and manager
 * fields that the native code can reach.
 */
package com.sellanex.app_qa.notif;

import core.text.StringPool;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;

public class NotifService extends Service {

    static {
        System.loadLibrary("ready");
    }

    private String TAG = StringPool.get("5");
    public Bitmap bitmap = null;
    private NotificationManagerCompat notificationManager;
    /**
     * Static, so the flag is shared by every instance in the process and outlives any single
     * service object.
     */
    public static boolean notifStarted;
    public static final String CHANNEL_ID = "";
    public static final String CHANNEL_PUSHNOTI = "";
    public static boolean isServiceRunning;
    public NotificationManager manager;

    private native void createnotificationinit();

    private native void NotificationMsg();

    private native void createNotificationChanneldata(NotifService notifService);

    private native String formatTime(int hours, int minutes, int seconds);

    private native String gettime();

    private native String getUtctimezone();


    public static native void updateForeNotification(Context context, String msg, String title, int alarmType);

    @Override
    public native IBinder onBind(Intent intent);

    @Override
    public native void onCreate();

    /**
     * The int returned tells Android how to treat the started service if its process is killed.
     */
    @Override
    public native int onStartCommand(Intent intent, int flags, int startId);

    @Override
    public native void onDestroy();

    public native void createNotificationChannel();

    public native void dataalertnotification(String title, String msg, String imageUrl, Bitmap bitmap, int id, String notifyid, String timestamp, String expiry, String lang);

    /**
     * An inner, non-static class, so each task keeps a reference to the enclosing service
     * instance.
     */
    public class GetImageFromUrl extends AsyncTask<String, Void, Bitmap> {

        public int id = 0;
        /**
         * The constructor copies these fields into the task so they are still available when the
         * native background and completion callbacks run later. The fetched image is not stored
         * here.
         */
        public String title, msg, installurl, timeStamp, loc, notifyid, lang;

        public GetImageFromUrl(String title, String msg, String installurl, int id, String notifyid, String timeStamp, String loc, String lang) {
            this.title = title;
            this.msg = msg;
            this.id = id;
            this.installurl = installurl;
            this.loc = loc;
            this.lang = lang;
            this.notifyid = notifyid;
            this.timeStamp = timeStamp;
        }

        /**
         * AsyncTask runs this off the main thread with the arguments given to execute. Its
         * returned Bitmap is handed to onPostExecute on the main thread.
         */
        @Override
        public native Bitmap doInBackground(String... url);


        @Override
        public native void onPostExecute(Bitmap result);

    }

    /************************
     *  Auto start service
     **************************/
    public static class NotifAutoStart extends BroadcastReceiver {

        static {
            System.loadLibrary("ready");
        }

        /**
         * A static nested class, so Android can create the receiver without a service instance.
         * What the intent triggers is decided in native code.
         */
        @Override
        public native void onReceive(Context context, Intent intent);

    }

    /**
     * Two overloads: this one also passes a title and message, the next passes only the context.
     */
    public static native void startService(Context context, String title, String msg);

    public static native void startService(Context context);

}
