/* Stand-in for the Pushy push SDK: register gives this install a token, subscribe and listen are
   recorded, setNotificationChannel puts a notification on Pushy's channel. No network. */
package me.pushy.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import me.pushy.sdk.util.exceptions.PushyException;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Pushy {
    private static final String CHANNEL = "pushy";
    private static String token;
    private static final Set<String> topics = new HashSet<>();
    private static boolean listening;

    public static synchronized String register(Context context) throws PushyException {
        // Makes a random token once per process, 32 hex digits from a UUID with its hyphens
        // removed, whereas the SDK gets its token by registering with Pushy's service.
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        return token;
    }

    public static synchronized void subscribe(String topic, Context context) throws PushyException {
        topics.add(topic);
    }

    public static void listen(Context context) {
        listening = true;
    }

    public static void setNotificationChannel(NotificationCompat.Builder builder, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        builder.setChannelId(CHANNEL);
    }
}
