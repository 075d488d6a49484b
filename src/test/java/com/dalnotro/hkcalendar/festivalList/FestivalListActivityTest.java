/*
 * Opens the festival list the way a user would: it taps the menu item in MainActivity, then starts
 * FestivalListActivity with the intent that tap fired. It then checks the rows, the list
 * decoration and the banner, and that Up closes the screen. The rows come from the festival tables
 * the app loads at startup.
 */
package com.dalnotro.hkcalendar.festivalList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalnotro.hkcalendar.MainActivity;
import com.dalnotro.sgcalendar.year2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FestivalListActivityTest {
    private static String rowText(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only the
        // first rows are read.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensTheFestivalDaysOfTheYearAndUpClosesThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.view_all_festivals);
        FestivalListActivity activity = Robolectric.buildActivity(FestivalListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs pending main-looper tasks so the list is laid out before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The loaded tables yield six festival days in 2018, one row each.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(1, list.getItemDecorationCount());
        // Rows come in date order, with the full solar date as one text and the festival name as
        // the title.
        assertEquals("Monday, 1 January 2018", rowText(list, 0, R.id.solarDate));
        assertEquals("New Year's Day", rowText(list, 0, R.id.title));
        assertEquals("Friday, 16 February 2018", rowText(list, 1, R.id.solarDate));
        assertEquals("Chinese New Year", rowText(list, 1, R.id.title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Selecting Up (android.R.id.home) is expected to finish the list screen.
        assertTrue(activity.isFinishing());
    }
}
