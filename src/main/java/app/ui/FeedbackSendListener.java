/*
 * Builds a feedback email from the description and email fields and an optional picked image, then
 * lets the user choose a mail app to send it. The body always holds the description and adds an
 * email line only when one was typed.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.sellanex.app_qa.R;
import com.sellanex.app_qa.ui.FeedbackActivity;

import java.util.ArrayList;

public final class FeedbackSendListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackSendListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        String emailPart;
        FeedbackActivity feedbackActivity = this.activity;
        String userDescription = ((EditText) feedbackActivity.findViewById(R.id.etDescription)).getText().toString();
        String userEmail = ((EditText) feedbackActivity.findViewById(R.id.etEmail)).getText().toString();
        // The attachment list holds selectedImageUri when an image was picked, else nothing.
        ArrayList attachments = new ArrayList();
        if (feedbackActivity.selectedImageUri != null)
            attachments.add(feedbackActivity.selectedImageUri);
        // With the description "crash" and no email, the body is two newlines followed by
        // "Description: crash".
        StringBuilder stringBuilder = new StringBuilder("\n\n" + ("Description: " + userDescription));
        if (userEmail.equals("")) {
            emailPart = "";
        } else {
            emailPart = "\n\n" + ("Email: " + userEmail);
        }
        String body = stringBuilder.append(emailPart).toString();

        // The single recipient comes from the support_email string resource; CC and BCC are empty
        // arrays.
        String[] address_strings = new String[]{feedbackActivity.getString(R.string.support_email)};
        String[] cc_strings = new String[0];
        String[] bcc_strings = new String[0];

        Intent email_intent = new Intent("android.intent.action.SEND_MULTIPLE");
        email_intent.putExtra("android.intent.extra.EMAIL", address_strings);
        email_intent.putExtra("android.intent.extra.CC", cc_strings);
        email_intent.putExtra("android.intent.extra.BCC", bcc_strings);
        email_intent.putExtra("android.intent.extra.SUBJECT", "Feedback");
        email_intent.putExtra("android.intent.extra.TEXT", body);
        // The SENDTO selector with a bare mailto: URI limits the chooser to apps that handle
        // email, while the SEND_MULTIPLE intent still carries the extras and the attachment.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        email_intent.setSelector(intent);
        // The stream extra is attached even when the list is empty.
        email_intent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments);
        feedbackActivity.startActivity(Intent.createChooser(email_intent, "Sent mail"));
    }
}
