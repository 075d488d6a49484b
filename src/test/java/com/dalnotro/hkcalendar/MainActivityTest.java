/*
 * Drives MainActivity under Robolectric through its calendar pager, menu, rate prompt and ads.
 * start() builds and sets up a new activity, then runs the main-looper tasks that are already due.
 * tapDay finds a day cell by walking the view tree for a matching CalendarDate tag, and selected()
 * reads the cell's background colour. Preferences persist across start() calls within one test.
 * Later activities therefore see the days, settings and timestamps that earlier ones wrote, and
 * several tests rely on that.
 */
package com.dalnotro.hkcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calendar.view.model.CalendarDate;
import com.calendar.view.util.LunarSolarConverter;
import com.dalnotro.ads.AdManager;
import com.dalnotro.dalnotro_commons.util.PrefsUtil;
import com.dalnotro.hkcalendar.manager.AnnualLeaveManager;
import com.dalnotro.sgcalendar.year2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The rate menu item and the rate prompt's positive button are both expected to open this data
     * URI.
     */
    private static final String STORE_PAGE = "market://details?id=com.dalnotro.sgcalendar.year2018";

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle(0) runs only the tasks due now, without moving the clock, so delayed tasks such as
        // the hint clearing stay pending.
        idle(0);
        return activity;
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every posted task whose
        // time falls within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Swipes the pager to the day's month and taps the day. */
    private static TextView tapDay(MainActivity activity, String date) {
        // The container's first child is taken to be the pager. Pages run from January, so the
        // month characters of "2018-03-05" ("03") give page 2. This only holds while the pager
        // starts in January of the date's year.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        // findDay searches only views currently held by the pager, so the pager is moved to the
        // day's month before the search. The page change is also what updates the activity title.
        pager.setCurrentItem(Integer.parseInt(date.substring(5, 7)) - 1);
        TextView cell = findDay(pager, date);
        cell.performClick();
        return cell;
    }

    private static TextView findDay(View view, String date) {
        // A view matches when its tag is a CalendarDate with the same yyyy-MM-dd string. Views
        // with any other tag or none are passed over.
        if (view.getTag() instanceof CalendarDate && ((CalendarDate) view.getTag()).getDateString().equals(date)) {
            return (TextView) view;
        }
        // The loop condition doubles as the ViewGroup check, so a leaf view that does not match
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findDay(((ViewGroup) view).getChildAt(i), date);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean selected(TextView cell) {
        // Unselected cells have a transparent background, which is colour 0, so any non-zero
        // colour counts as selected. The cast assumes the background is a ColorDrawable.
        return ((ColorDrawable) cell.getBackground()).getColor() != 0;
    }

    @Test
    public void startSetsUpTheAppFromTheManifest() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // This passes only if app startup loaded the festival tables into the converter, making
        // Chinese New Year the second festival day of 2018.
        assertEquals("Chinese New Year", LunarSolarConverter.generateFestivalList(2018).get(1).getLunar().festival);
        assertNotNull(AdManager.getInstance());
    }

    @Test
    public void mainScreenTitleFollowsThePager() {
        MainActivity activity = start();
        assertEquals("January 2018", activity.getTitle().toString());
        tapDay(activity, "2018-03-05");
        assertEquals("March 2018", activity.getTitle().toString());
        // The allowance field shows the default total before anything has been saved.
        assertEquals("14", text(activity, R.id.annualLeaveDays));
    }

    @Test
    public void tappedDaysAreRecordedCountedKeptAndHinted() {
        MainActivity activity = start();
        TextView cell = tapDay(activity, "2018-02-16");
        // Tapping a festival day shows its festival name as the hint.
        assertEquals("Chinese New Year", text(activity, R.id.hint));
        idle(2);
        tapDay(activity, "2018-02-17");
        // Each hint stays its own 3 s, whatever an earlier one had left to run.
        idle(2);
        // Four seconds after the first tap, its own three seconds would have ended. The hint set
        // by the second tap, two seconds ago, still shows.
        assertEquals("Chinese New Year (2nd day)", text(activity, R.id.hint));
        idle(1);
        // Three seconds after the second tap, the hint is cleared.
        assertEquals("", text(activity, R.id.hint));
        tapDay(activity, "2018-03-05");
        // A day without a festival leaves the hint empty.
        assertEquals("", text(activity, R.id.hint));
        // The first tapped cell stays selected after later taps, because many days may be selected
        // at once.
        assertTrue(selected(cell));
        String used = "Used days: 2018-02-16, 2018-02-17, 2018-03-05";
        assertEquals(used, text(activity, R.id.usedDays));
        // 14 default days minus 3 used gives 11.
        assertEquals("Left days: 11", text(activity, R.id.leftDays));

        // A fresh activity reads the same preferences, so both the used-days list and the cell
        // selection come back.
        activity = start();
        assertEquals(used, text(activity, R.id.usedDays));
        assertTrue(selected(tapDay(activity, "2018-02-16")));
    }

    @Test
    public void editingTheTotalUpdatesLeftDaysAndBadInputChangesNothing() {
        MainActivity activity = start();
        tapDay(activity, "2018-01-02");
        TextView total = activity.findViewById(R.id.annualLeaveDays);
        total.setText("20");
        // setText fires the text binder: the new total of 20 minus the one used day gives 19.
        assertEquals("Left days: 19", text(activity, R.id.leftDays));
        total.setText("");
        // An empty field is not a number, so the saved total stays 20 and the left count stays 19.
        assertEquals("Left days: 19", text(activity, R.id.leftDays));
        assertEquals(20, new AnnualLeaveManager(activity).getAnnualLeaveDays());
    }

    @Test
    public void saturdayIsHolidayFlipsSettingCalendarAndCheckMark() {
        MainActivity activity = start();
        // 6 January 2018 is a Saturday, so its cell sits in the last column and its colour depends
        // only on the setting, not on being selected.
        TextView saturday = tapDay(activity, "2018-01-06");
        int workdayColor = saturday.getCurrentTextColor();
        for (boolean holiday : new boolean[]{true, false}) {
            RoboMenu menu = new RoboMenu(activity);
            // Each round builds a second activity only to fill a menu, so the check mark reflects
            // the saved setting: unchecked before the first flip and checked before the second.
            // The flip itself goes through the first activity, whose calendar must restyle the
            // Saturday cell.
            start().onCreateOptionsMenu(menu);
            assertEquals(!holiday, menu.findItem(R.id.sat_is_holiday).isChecked());
            activity.onOptionsItemSelected(menu.findItem(R.id.sat_is_holiday));
            assertEquals(holiday, new AnnualLeaveManager(activity).isSaturdayIsHoliday());
            assertEquals(holiday, saturday.getCurrentTextColor() != workdayColor);
        }
    }

    @Test
    public void removeAllDaysClearsStoreSelectionsAndCounts() {
        MainActivity activity = start();
        TextView cell = tapDay(activity, "2018-01-02");
        shadowOf(activity).clickMenuItem(R.id.remove_all_days);
        // With no days stored, only the label prefix is left, and the left count returns to the
        // default 14.
        assertEquals("Used days: ", text(activity, R.id.usedDays));
        assertEquals("Left days: 14", text(activity, R.id.leftDays));
        assertFalse(selected(cell));
        assertTrue(new AnnualLeaveManager(activity).getUsedDays().isEmpty());
    }

    @Test
    public void rateAndOtherAppsOpenStorePages() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.comment_app);
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.try_other_apps);
        // For other apps, only the store-search URI prefix is checked.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search"));
    }

    @Test
    public void ratePromptComesAfterADayAndEndsOnceRated() {
        MainActivity activity = start();
        // Writing the stamp after the first start moves it back 23 hours, which is under a day, so
        // the next start shows no prompt.
        PrefsUtil.putLong(activity, "COMMENT_LAST_TIME_STAMP", System.currentTimeMillis() - 23 * 3600_000L);
        start();
        assertNull(ShadowDialog.getLatestDialog());
        PrefsUtil.putLong(activity, "COMMENT_LAST_TIME_STAMP", System.currentTimeMillis() - 25 * 3600_000L);
        // The prompt is answered with the negative button first and the positive button second.
        // Only afterwards are the HAS_COMMENT flag and the store page checked.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            activity = start();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(button).performClick();
            // Runs the tasks the button click posted before checking that the dialog has closed.
            idle(0);
            assertFalse(dialog.isShowing());
        }
        assertTrue(PrefsUtil.getBoolean(activity, "HAS_COMMENT", false));
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        // Clears Robolectric's record of shown dialogs, so a null result below means the new start
        // showed no dialog.
        ShadowDialog.reset();
        activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        // Once the app has been rated, the banner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void bannerWhilePromptActiveAndInterstitialAtMostEvery15Minutes() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        start();
        // Shown interstitials are counted through toasts. Two starts close together produce only
        // one.
        assertEquals(1, ShadowToast.shownToastCount());
        PrefsUtil.putLong(activity, "ADS_LAST_TIME_STAMP", System.currentTimeMillis() - 16 * 60_000L);
        // Moving the stamp back 16 minutes, past the 15-minute gap, lets this third start show
        // another.
        start();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
