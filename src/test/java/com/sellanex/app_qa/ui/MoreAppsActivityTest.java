/*
 * Checks the more-apps list that is built from the apps in the served config. Both tests go
 * through the splash, launch MoreAppsActivity and wait until its single row has loaded its media2
 * image as a BitmapDrawable, since the images arrive after the row is shown. The first checks the
 * row's texts and that tapping it starts the item's link. The second rebinds that same row view to
 * a different item through a new MoreAppsAdapter, then checks that the earlier item's images are
 * gone.
 */
package com.sellanex.app_qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.MoreAppItem;
import app.ui.MoreAppsAdapter;

import com.sellanex.app_qa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest extends ScreenTestBase {
    @Test
    public void rowsComeFromTheConfigsAppsWithImagesAndATapOpensTheLink() throws Exception {
        assertNotNull(mainWith("stubs/servers/data/config.json"));
        MoreAppsActivity more = host.launch(MoreAppsActivity.class);
        // The row count and the drawable type are polled together, bounded at 10000 ms, because
        // the list and its images fill in at different times.
        assertTrue(host.runUntil(() -> more.listApps != null && more.listApps.getChildCount() == 1
                && ((ImageView) more.listApps.getChildAt(0).findViewById(R.id.media2)).getDrawable() instanceof BitmapDrawable, 10000));
        View row = more.listApps.getChildAt(0);
        assertEquals("Stand-in Notes", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Install", ((TextView) row.findViewById(R.id.button)).getText().toString());
        assertTrue(((ImageView) row.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);
        ListView list = more.listApps;
        // The tap goes to position 0; host.started records each started intent, so the last entry
        // holds the link the tap opened.
        list.performItemClick(row, 0, 0);
        host.step();
        assertEquals("https://www.example.com/notes", host.started.get(host.started.size() - 1).getDataString());
    }

    @Test
    public void aRecycledRowShowsNoImagesOfItsEarlierItem() throws Exception {
        assertNotNull(mainWith("stubs/servers/data/config.json"));
        MoreAppsActivity more = host.launch(MoreAppsActivity.class);
        assertTrue(host.runUntil(() -> more.listApps != null && more.listApps.getChildCount() == 1
                && ((ImageView) more.listApps.getChildAt(0).findViewById(R.id.media2)).getDrawable() instanceof BitmapDrawable, 10000));
        View row = more.listApps.getChildAt(0);
        ArrayList<MoreAppItem> items = new ArrayList<>();
        items.add(new MoreAppItem("Stand-in Maps", "https://www.example.com/maps", "Maps", "", "", "Open", "#FF0000"));
        // Passing the loaded row as convertView makes the adapter reuse that view, the way a
        // ListView recycles rows, instead of inflating a new one.
        new MoreAppsAdapter(more, items).getView(0, row, more.listApps);
        TextView title = row.findViewById(R.id.title);
        // The title changing to the new item shows that the rebind has run. After it, media2 and
        // icon must each hold a BitmapDrawable with no bitmap, so neither keeps the notes item's
        // image; a different drawable type would fail the cast.
        assertTrue(host.runUntil(() -> title.getText().toString().equals("Stand-in Maps"), 5000));
        assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.media2)).getDrawable()).getBitmap());
        assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.icon)).getDrawable()).getBitmap());
    }
}
