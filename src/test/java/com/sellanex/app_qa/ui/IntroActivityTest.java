/*
 * Checks the intro screen, built directly with Robolectric.buildActivity instead of the host used
 * elsewhere. The first test walks the carousel's views for an expected title and checks the policy
 * buttons. The second follows the activity each button starts, then shows that once
 * privacy_accepted is stored, a later intro goes straight to the splash and finishes itself.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void launcherShowsCarouselTitlesAndPrivacyButtons() {
        // The application object must be App, so its start-up has run before the activity is
        // built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Idling the main looper lets posted carousel work fill its pages before the titles are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View carousel = activity.findViewById(R.id.carouselView);
        StringBuilder titles = new StringBuilder();
        // The titles are gathered into one string joined by '|', which also serves as the failure
        // message.
        collectTitles(carousel, titles);
        assertTrue(titles.toString(), titles.toString().contains("Privacy Protection"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonAcceptPolicy).getVisibility());
        assertNotNull(activity.findViewById(R.id.buttonPrivacyPolicy));
        assertNotNull(activity.findViewById(R.id.buttonTermsOfService));
    }

    @Test
    public void buttonsOpenPolicyTermsAndAcceptGoesOnToTheSplash() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        activity.findViewById(R.id.buttonPrivacyPolicy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.buttonTermsOfService).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.buttonAcceptPolicy).performClick();
        // Accepting must store the flag before the splash is started.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("privacy_accepted", false));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second intro built after acceptance must start the splash at once and be finishing
        // after 500.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(again.isFinishing());
    }

    /**
     * Depth-first walk that appends every TextView's text followed by '|' and recurses into every
     * child of a view group, so nested carousel pages are included.
     */
    private static void collectTitles(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                collectTitles(((android.view.ViewGroup) view).getChildAt(i), out);
    }
}
