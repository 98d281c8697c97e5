/*
 * Drives the app from IntroActivity under Robolectric and prints every distinct screen it passes,
 * with its visible texts. It stops when it reaches MainActivity or an intro that stays open, then
 * prints the screen it ends on.
 */
package com.sellanex.app_qa;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.sellanex.app_qa.ui.IntroActivity;
import com.sellanex.app_qa.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AndroidHost;

/**
 * The start (README): runs the app under Robolectric with the stand-in servers, doing only the host's
 * part, and prints each screen it reaches with its texts. -Dstart.accepted=true starts on a device where
 * the intro was accepted before. Not part of the test run (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AndroidHost.servers();
        AndroidHost host = new AndroidHost();
        // Boolean.getBoolean reads a system property and is true only when it equals "true",
        // ignoring case.
        if (Boolean.getBoolean("start.accepted"))
            PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("privacy_accepted", true).apply();
        host.launch(IntroActivity.class);
        // A one-element array, so the lambda can record the last printed activity and print each
        // screen only once.
        Activity[] shown = {null};
        host.runUntil(() -> {
            Activity front = host.front();
            if (front != null && front != shown[0]) {
                shown[0] = front;
                StringBuilder texts = new StringBuilder();
                texts(front.getWindow().getDecorView(), texts);
                System.out.println("SCREEN " + front.getClass().getSimpleName() + ":" + texts);
            }
            // Stops on MainActivity, or on an IntroActivity that is not finishing, with 60000 ms
            // passed to runUntil as the limit.
            return front instanceof MainActivity || (front instanceof IntroActivity && !front.isFinishing());
        }, 60000);
        // Two more seconds let the last screen settle before its texts are printed.
        host.runFor(2000);
        StringBuilder texts = new StringBuilder();
        texts(host.front().getWindow().getDecorView(), texts);
        System.out.println("ENDS ON " + host.front().getClass().getSimpleName() + ":" + texts);
    }

    static void texts(View view, StringBuilder out) {
        // An invisible view hides its whole subtree, because the check returns before any
        // recursion.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only non-empty TextViews, including subclasses such as Button, add a [text] entry, in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
