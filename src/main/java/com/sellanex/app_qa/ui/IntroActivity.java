/*
 * Acts as the entry screen and a consent gate. If the stored "privacy_accepted" flag is set, it
 * opens SplashActivity at once and schedules IntroFinisher 500 ms later without showing any
 * layout. Otherwise it shows links to the privacy policy and terms, an accept button that stores
 * the flag and takes the same route, and a carousel of titles. The carousel is configured through
 * setters and then assembled by hand from its public fields: layout manager, adapter, snapping,
 * scroll listener and the first autoplay tick.
 */
package com.sellanex.app_qa.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import util.AppUtils;
import app.ui.IntroFinisher;

import androidx.recyclerview.widget.RecyclerView;

import com.jama.carouselview.CarouselLinearLayoutManager;
import com.jama.carouselview.CarouselView;
import com.jama.carouselview.CarouselViewAdapter;
import com.jama.carouselview.CarouselViewListener;
import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;
import com.sellanex.app_qa.R;

public class IntroActivity extends Activity {

    public int[] carouselImages = {};

    /**
     * The carousel's page count is this array's length, so adding a title adds a page.
     */
    public String[] carouselTitles = {
            "Access Blocked Content",
            "Privacy Protection",
            "Free, Unlimited & Fast"};

    public boolean privacyAccepted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The same preference key is written by the accept button, so after one acceptance later
        // launches take the early branch.
        privacyAccepted = prefs.getBoolean("privacy_accepted", false);

        if (privacyAccepted)
        {
            startActivity(new Intent(this, SplashActivity.class));
            // The Handler is bound to the main looper, so IntroFinisher runs on the UI thread
            // about 500 ms after SplashActivity is started.
            new Handler(Looper.getMainLooper()).postDelayed(new IntroFinisher(this), 500);
            // Returning here skips setContentView, so none of the views below exist on this path.
            return;
        }

        setContentView(R.layout.activity_intro);

        final LinearLayout layout = findViewById(R.id.privacyAcceptLayout);

        findViewById(R.id.buttonPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroActivity.this, PrivacyPolicyActivity.class));
            }
        });

        findViewById(R.id.buttonTermsOfService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroActivity.this, TermsActivity.class));
            }
        });

        findViewById(R.id.buttonAcceptPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When AppUtils.isPremium() returns true, the tap does nothing: the flag is not
                // saved and no screen opens.
                if (AppUtils.isPremium()) return;

                prefs.edit().putBoolean("privacy_accepted", true).apply();

                startActivity(new Intent(IntroActivity.this, SplashActivity.class));
                new Handler(Looper.getMainLooper()).postDelayed(new IntroFinisher(IntroActivity.this), 500);
            }
        });

        // The setters below must run before the assembly block, which reads size, offset and the
        // listener back from the view.
        CarouselView view = (CarouselView) findViewById(R.id.carouselView);

        // One page per title.
        view.setSize(carouselTitles.length);
        view.setAutoPlay(true);
        view.setIndicatorAnimationType(IndicatorAnimationType.THIN_WORM);
        view.setCarouselOffset(OffsetType.CENTER);
        view.setCarouselViewListener(new CarouselViewListener() {
            @Override
            public void onBindView(View page, int position) {
                ((TextView) page.findViewById(R.id.title)).setText(carouselTitles[position]);
            }
        });

        // Set up the carousel's layout manager, adapter, snapping and autoplay
        if (!view.isResourceSet) {
            // Throws when the carousel has no page layout resource, before any field below is
            // touched.
            throw new RuntimeException("Please add a resource layout to populate the carouselview");
        }
        view.layoutManager = new CarouselLinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false);
        // The offset was set to CENTER above, so this is false here and the adapter's center flag
        // is true.
        view.layoutManager.isOffsetStart = view.getCarouselOffset() == OffsetType.START;
        if (view.getScaleOnScroll()) {
            view.layoutManager.scaleOnScroll = true;
        }
        view.carouselRecyclerView.setLayoutManager(view.layoutManager);
        // The adapter receives the title listener, page resource, page count (3 here), spacing and
        // the center flag.
        view.carouselRecyclerView.setAdapter(new CarouselViewAdapter(view.getCarouselViewListener(), view.getResource(),
                view.getSize(), view.carouselRecyclerView, view.getSpacing(), view.getCarouselOffset() == OffsetType.CENTER));
        if (view.enableSnapping) {
            view.snapHelper.attachToRecyclerView(view.carouselRecyclerView);
        }
        view.carouselRecyclerView.addOnScrollListener(new CarouselView.ScrollListener(view));
        // The first autoplay tick fires after getAutoPlayDelay() milliseconds on the carousel's
        // own handler.
        view.autoPlayHandler.postDelayed(new CarouselView.AutoPlayRunnable(view), view.getAutoPlayDelay());
    }
}
