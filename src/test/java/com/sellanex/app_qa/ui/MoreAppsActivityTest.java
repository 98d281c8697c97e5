package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellanex.app_qa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest extends ScreenTestBase {
    @Test
    public void rowsComeFromTheConfigsAppsWithImagesAndATapOpensTheLink() throws Exception {
        assertNotNull(mainWith("stubs/servers/data/config.json"));
        MoreAppsActivity more = host.launch(MoreAppsActivity.class);
        assertTrue(host.runUntil(() -> more.listApps != null && more.listApps.getChildCount() == 1
                && ((ImageView) more.listApps.getChildAt(0).findViewById(R.id.media2)).getDrawable() instanceof BitmapDrawable, 10000));
        View row = more.listApps.getChildAt(0);
        assertEquals("Stand-in Notes", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Install", ((TextView) row.findViewById(R.id.button)).getText().toString());
        assertTrue(((ImageView) row.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);
        ListView list = more.listApps;
        list.performItemClick(row, 0, 0);
        host.step();
        assertEquals("https://www.example.com/notes", host.started.get(host.started.size() - 1).getDataString());
    }
}
