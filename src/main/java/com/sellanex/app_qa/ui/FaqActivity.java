/*
 * Shows a list of expandable question-and-answer rows built from a raw text resource. onCreate
 * applies the theme, wires the back and feedback buttons, then reads the resource and calls
 * addFaqItem once for each parsed entry. addFaqItem inflates one row, fills it, collapses its
 * answer and appends it to the container, so rows appear in file order.
 */
package com.sellanex.app_qa.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import util.AppUtils;
import app.ui.FaqCloseListener;
import app.ui.FaqFeedbackListener;
import app.ui.FaqToggleListener;

import com.sellanex.app_qa.R;

import java.io.InputStream;

public class FaqActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        AppUtils.applyTheme(this, R.style.AppThemeDark, R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        findViewById(R.id.buttonBack).setOnClickListener(new FaqCloseListener(this));
        findViewById(R.id.buttonFeedback).setOnClickListener(new FaqFeedbackListener(this));

        // The whole resource is read into one buffer sized by available() and decoded with the
        // default charset. Any exception ends parsing silently, and rows added so far stay.
        try (InputStream inputStream = getResources().openRawResource(R.raw.faq)) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);

            String text = new String(buffer);

            // Each FAQ entry takes three lines: question, answer and a separator
            String[] lines = text.split("\n");
            String question = "";
            String answer = "";
            for (int i = 0; i < lines.length; i++)
            {
                if (i % 3 == 0)
                {
                    question = lines[i];
                }
                else if (i % 3 == 1)
                {
                    answer = lines[i];
                    addFaqItem(question, answer);
                }
            }

        } catch (Exception e) {

        }

    }

    public void addFaqItem(String question, String answer) {

        LinearLayout linearLayout = findViewById(R.id.layout);
        LayoutInflater inflater = getLayoutInflater();
        // The container is passed only so the row gets LinearLayout params; attachToRoot is false
        // because the row is added explicitly at the end.
        LinearLayout item = (LinearLayout) inflater.inflate(R.layout.faq_template, linearLayout, false);

        TextView tvQuestion = item.findViewById(R.id.tvQuestion);
        TextView tvAnswer = item.findViewById(R.id.tvAnswer);
        ImageView imageView = item.findViewById(R.id.imgArrow);
        // Each listener gets only its own row's arrow and answer, so toggling one row leaves the
        // others unchanged.
        item.findViewById(R.id.layoutQuestion).setOnClickListener(new FaqToggleListener(imageView, tvAnswer));

        tvQuestion.setText(question);
        tvAnswer.setText(answer);

        // The answer starts collapsed
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvAnswer.getLayoutParams();
        // The params are cast to LinearLayout.LayoutParams, so the template must keep tvAnswer
        // inside a LinearLayout.
        params.height = 0;
        tvAnswer.setLayoutParams(params);

        linearLayout.addView(item);

    }

}
