/*
 * Exercises the feedback and invite screens by clicking their views and reading the intents they
 * start through the Robolectric activity shadow. In the feedback flow, the picked image is shown
 * in the preview and then attached to a multi-send mail, with the description and email folded
 * into the body. In the invite flow, a progress dialog first closes on its own, and then each
 * button either copies text to the clipboard or starts a chooser whose inner intent is checked.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.ui.ProgressDialog;

import com.sellanex.app_qa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class FeedbackInviteTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets a fresh host.
     */
    AndroidHost host = new AndroidHost();

    @Test
    public void feedbackTakesThePickedImageAndMailsItToSupport() {
        FeedbackActivity feedback = host.launch(FeedbackActivity.class);
        feedback.findViewById(R.id.imageLayout).performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // The picker is wrapped in a chooser, so the inner GET_CONTENT intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A real file from the stubs folder, so the picked image can be decoded into the preview.
        Uri image = Uri.fromFile(new File("stubs/servers/data/img/app.png").getAbsoluteFile());
        // receiveResult delivers the result as if the picker had returned the image uri.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertNotNull(((ImageView) feedback.findViewById(R.id.imgUpload)).getDrawable());
        // imageBack must go invisible once an image is shown.
        assertEquals(View.INVISIBLE, feedback.findViewById(R.id.imageBack).getVisibility());

        ((EditText) feedback.findViewById(R.id.etDescription)).setText("slow");
        ((EditText) feedback.findViewById(R.id.etEmail)).setText("me@example.org");
        feedback.findViewById(R.id.buttonSubmit).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Worked example: description slow and the typed email give two newlines, the description
        // line, two newlines and then the email line.
        assertEquals("\n\nDescription: slow\n\nEmail: me@example.org", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The picked uri must be the first attachment in the stream list.
        assertEquals(image, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));
    }

    @Test
    public void inviteAfterItsAdStepCopiesAndShares() {
        // Registers a launchable activity for com.whatsapp so the screen finds that package
        // installed; the second share target gets no such setup.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);

        InviteActivity invite = host.launch(InviteActivity.class);
        // After 1500 the progress dialog must be showing; after 7 more seconds it must have closed
        // without any input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        ((EditText) invite.findViewById(R.id.etRefCode)).setText("AB12");
        invite.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = host.app.getSystemService(ClipboardManager.class);
        assertEquals("AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        invite.findViewById(R.id.btnWhatsapp).performClick();
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        // The shared text must embed the code typed into etRefCode, followed by a space.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("invitation code AB12 "));

        invite.findViewById(R.id.btnFacebook).performClick();
        // The second share target is not installed, so the click shows a toast and falls back to a
        // plain ACTION_SEND chooser with no package.
        assertEquals("Facebook app doesn't exist", ShadowToast.getTextOfLatestToast());
        share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(null, share.getPackage());

        invite.findViewById(R.id.btnEmail).performClick();
        Intent mail = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The email share uses a mailto uri rather than a package.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Invitation Code", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        invite.findViewById(R.id.btnCopy2).performClick();
        // The second copy button must copy a link ending in this app's package id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("details?id=com.sellanex.app_qa"));
        invite.findViewById(R.id.btnMore).performClick();
        assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
