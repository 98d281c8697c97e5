/*
 * Collects user feedback: a description field, a submit button handled by FeedbackSendListener,
 * and an optional picked image. Tapping the image area opens the system content picker with
 * request code 1. onActivityResult matches that code, stores the returned URI in selectedImageUri,
 * decodes the image into the preview and hides the placeholder.
 */
package com.sellanex.app_qa.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import util.AppUtils;
import app.ui.FeedbackCloseListener;
import app.ui.FeedbackSendListener;

import com.sellanex.app_qa.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FeedbackActivity extends AppCompatActivity {

    /**
     * Content URI of the last picked image. It stays null until a pick returns RESULT_OK, and each
     * new pick replaces it.
     */
    public Uri selectedImageUri;

    public FeedbackActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so the inflated layout uses it.
        AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        findViewById(R.id.buttonBack).setOnClickListener(new FeedbackCloseListener(this));

        EditText description = findViewById(R.id.etDescription);
        description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Button buttonSubmit = findViewById(R.id.buttonSubmit);
        buttonSubmit.setOnClickListener(new FeedbackSendListener(this));

        findViewById(R.id.imageLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);


                //Launch the intent and handle the result
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or any other request code leaves both the URI and the preview
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedImageUri = data.getData();

            ImageView imageView = findViewById(R.id.imgUpload);
            // The stream from the content resolver is closed by try-with-resources once decoding
            // finishes.
            try (InputStream stream = getContentResolver().openInputStream(selectedImageUri)) {
                Bitmap selectedImage = BitmapFactory.decodeStream(stream);
                imageView.setImageBitmap(selectedImage);
                // INVISIBLE hides the placeholder but keeps its space in the layout.
                findViewById(R.id.imageBack).setVisibility(View.INVISIBLE);
            } catch (IOException e) {
                // The URI stays stored even when opening the stream fails, because it was assigned
                // before the try block.
                e.printStackTrace();
            }
        }
    }

}
