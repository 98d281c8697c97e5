/*
 * Checks the info screens: settings toggles and rating, FAQ, messages, privacy policy and terms.
 * Each test launches a screen on a fresh host, acts on its views, and asserts on shared
 * preferences, view state, toasts or the next started activity recorded by the shadows.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.sellanex.app_qa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    AndroidHost host = new AndroidHost();

    /**
     * Returns the resource id that the row's selected icon was created from, so tests compare it
     * with toggle_on or toggle_off instead of comparing images.
     */
    static int toggleIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.selected)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsTogglesAreStoredAndRedrawnAndTheRatingBarRates() {
        // Seeding alert as true before launch shows the screen reads stored values: alert starts
        // on, while the unset casting starts off.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putBoolean("alert", true).apply();
        SettingsActivity settings = host.launch(SettingsActivity.class);
        ViewGroup rows = settings.findViewById(R.id.settingsLayout);
        // Rows are matched by position: index 0 is casting and index 2 is alert.
        View casting = rows.getChildAt(0), alert = rows.getChildAt(2);
        assertEquals("Screen Casting", ((TextView) casting.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.toggle_off, toggleIcon(casting));
        assertEquals(R.drawable.toggle_on, toggleIcon(alert));
        // Each click must flip both the stored boolean and the drawn icon.
        casting.performClick();
        alert.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("casting", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("alert", true));
        assertEquals(R.drawable.toggle_on, toggleIcon(casting));
        assertEquals(R.drawable.toggle_off, toggleIcon(alert));

        RatingBar rating = settings.findViewById(R.id.rating);
        // A rating of 2 only thanks the user with a toast; a rating of 5 opens the market page for
        // this app.
        rating.setRating(2);
        assertEquals("Thanks for rating us", ShadowToast.getTextOfLatestToast());
        rating.setRating(5);
        assertEquals("market://details?id=com.sellanex.app_qa", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void faqListsTheRawFileTapTogglesAnAnswerAndFeedbackOpens() {
        FaqActivity faq = host.launch(FaqActivity.class);
        ViewGroup list = faq.findViewById(R.id.layout);
        // The raw file must yield at least five rows; the question at index 1 is checked.
        assertTrue(list.getChildCount() >= 5);
        View item = list.getChildAt(1);
        assertEquals("How do I connect?", ((TextView) item.findViewById(R.id.tvQuestion)).getText().toString());
        TextView answer = item.findViewById(R.id.tvAnswer);
        // A collapsed answer has height 0; a tap sets WRAP_CONTENT and a second tap collapses it
        // again.
        assertEquals(0, answer.getLayoutParams().height);
        item.findViewById(R.id.layoutQuestion).performClick();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, answer.getLayoutParams().height);
        item.findViewById(R.id.layoutQuestion).performClick();
        assertEquals(0, answer.getLayoutParams().height);
        faq.findViewById(R.id.buttonFeedback).performClick();
        assertTrue(host.waitFor(FeedbackActivity.class, 2000) != null);
    }

    @Test
    public void messagesBackReturnsToTheMainScreen() {
        MessagesActivity messages = host.launch(MessagesActivity.class);
        assertEquals(0, ((android.widget.ListView) messages.findViewById(R.id.listMessages)).getCount());
        messages.findViewById(R.id.buttonBack).performClick();
        // The step lets the click's navigation run before the started activity is read.
        host.step();
        assertEquals(MainActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagesRotatedStaysWithoutOpeningTheMainScreen() {
        host.launch(MessagesActivity.class);
        // recreate acts as a rotation; the recreated screen must not start MainActivity and must
        // stay in front.
        host.activities.get(0).recreate();
        assertNull(shadowOf(host.app).getNextStartedActivity());
        assertTrue(host.front() instanceof MessagesActivity);
    }

    @Test
    public void privacyPolicyShowsItsTextAndMailsSupportAndTermsShowTheirs() {
        PrivacyPolicyActivity policy = host.launch(PrivacyPolicyActivity.class);
        assertTrue(((TextView) policy.findViewById(R.id.tvPolicy)).getText().length() > 100);
        policy.findViewById(R.id.fab).performClick();
        Intent mail = shadowOf(policy).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail data is a mailto uri, so its scheme-specific part is the bare address.
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Privacy Policy", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        TermsActivity terms = host.launch(TermsActivity.class);
        String text = ((TextView) terms.findViewById(R.id.tvPolicy)).getText().toString();
        // Terms reuse the tvPolicy view but must show their own, different text and hide the mail
        // button.
        assertTrue(text.length() > 100 && !text.equals(((TextView) policy.findViewById(R.id.tvPolicy)).getText().toString()));
        assertEquals(View.GONE, terms.findViewById(R.id.fab).getVisibility());
    }
}
