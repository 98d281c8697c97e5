/*
 * Checks the push path end to end under Robolectric. A broadcast carrying a title, short text,
 * body, link and two image links must become exactly one posted notification. Its title and text
 * come from the extras, its big picture and large icon are filled from the image links, and
 * tapping it starts an activity that views the link.
 */
package com.sellanex.app_qa.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void aPushPostsANotificationWithItsImagesWhoseTapOpensTheUrl() throws Exception {
        AndroidHost.servers();
        AndroidHost host = new AndroidHost();
        // setPackage makes the broadcast explicit, so only this app's own receiver for the action
        // gets it.
        host.app.sendBroadcast(new Intent("pushy.me").setPackage(host.app.getPackageName())
                .putExtra("title", "New servers").putExtra("shortMessage", "Faster now")
                .putExtra("message", "Three new countries.").putExtra("url", "https://www.example.com/news")
                .putExtra("iconUrl", "https://img.example/app.png").putExtra("imageUrl", "https://img.example/app.png"));
        ShadowNotificationManager notifications = shadowOf(host.app.getSystemService(NotificationManager.class));
        // Posting is not immediate, so the test polls until exactly one notification exists, up to
        // the 10000 limit; a false result fails the test.
        assertTrue(host.runUntil(() -> notifications.size() == 1, 10000));
        // The receiver is expected to post under id 1; any other id would make this lookup return
        // null.
        Notification notification = notifications.getNotification(1);
        assertEquals("New servers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Faster now", notification.extras.getString(Notification.EXTRA_TEXT));
        // Both image checks only need non-null values, so they show that the two links were turned
        // into images without comparing pixels.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(notification.getLargeIcon());
        // Sending the content intent acts as the user's tap; the activity it starts must carry the
        // url extra as its data.
        notification.contentIntent.send();
        assertEquals("https://www.example.com/news", shadowOf(host.app).getNextStartedActivity().getDataString());
    }
}
