/*
 * Hosts a single-year calendar in which the user picks annual-leave days, and keeps the text views
 * showing the picked days and the days left in sync with an AnnualLeaveManager. The calendar
 * fragment reports month changes, selections and date changes through the listener callbacks. Each
 * callback writes the day to the manager's store, then refreshes the summary and the festival hint
 * strip. The options menu clears all days, toggles whether Saturday counts as a holiday, or opens
 * the festival list and app links. Views are looked up through a per-activity cache.
 */
package com.dalnotro.hkcalendar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calendar.view.fragment.CalendarCallbacks;
import com.calendar.view.fragment.CalendarViewPagerFragment;
import com.calendar.view.model.CalendarDate;
import com.calendar.view.model.LunarFestival;
import com.calendar.view.model.SolarFestival;
import com.google.android.gms.ads.AdView;
import com.dalnotro.ads.AdManager;
import com.dalnotro.hkcalendar.base.BaseActivity;
import com.dalnotro.hkcalendar.festivalList.FestivalListActivity;
import com.dalnotro.hkcalendar.manager.AnnualLeaveManager;
import com.dalnotro.hkcalendar.util.EditTextBinder;
import com.dalnotro.sgcalendar.year2018.R;
import com.dalnotro.dalnotro_commons.util.AppLinks;
import com.dalnotro.dalnotro_commons.util.Logger;
import com.dalnotro.dalnotro_commons.util.PrefsUtil;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainActivity extends BaseActivity implements CalendarCallbacks.CalendarListener,
        CalendarCallbacks.DayClickListener, CalendarViewPagerFragment.SelectionListener {

    /**
     * Slides the hint strip into view (translation 0) or out of it (translation equal to its own
     * height). When shown, any pending hide is cancelled first, so only the latest 3-second timer
     * can hide the strip.
     */
    private final void toggleHint(boolean show) {
        if (show) {
            findViewCached(com.dalnotro.hkcalendar.R.id.hint).animate().translationY(0).setDuration(300).start();
            findViewCached(com.dalnotro.hkcalendar.R.id.hint).removeCallbacks(hideHint);
            // The new runnable is kept in hideHint so the next call can cancel it before posting
            // its own.
            findViewCached(com.dalnotro.hkcalendar.R.id.hint).postDelayed(hideHint = (new Runnable() {
                @Override
                public final void run() {
                    TextView hintView = (TextView) MainActivity.this.findViewCached(com.dalnotro.hkcalendar.R.id.hint);
                    // The hide only runs while text is still set, and the text is cleared so a
                    // later check treats the strip as hidden.
                    if (hintView.getText() != null) {
                        hintView.animate().translationY(hintView.getHeight()).setDuration(300).start();
                        hintView.setText(null);
                    }

                }
            }), 3000L);
        } else {
            TextView hintView = (TextView) this.findViewCached(com.dalnotro.hkcalendar.R.id.hint);
            hintView.setText(null);
            hintView.animate().translationY(hintView.getHeight()).setDuration(300L).start();
        }
    }

    // Shows the solar festival of the date if it has one, else its lunar festival.
    private final void updateHint(CalendarDate date) {
        String festivalName = null;
        SolarFestival solarFestival;
        String solarName;
        // The solar name is read first only to decide which branch runs; a null date or a date
        // with no festival gives null.
        if (date != null && (solarFestival = date.getSolarFestival()) != null) {
            solarName = solarFestival.name;
        } else {
            solarName = null;
        }

        TextView hintView;
        if (!TextUtils.isEmpty(solarName)) {
            hintView = (TextView) this.findViewCached(com.dalnotro.hkcalendar.R.id.hint);
            if (date != null) {
                SolarFestival solar = date.getSolarFestival();
                if (solar != null) {
                    festivalName = solar.name;
                }
            }

            hintView.setText(festivalName);
        } else {
            LunarFestival lunarFestival;
            String lunarName;
            if (date != null && (lunarFestival = date.getLunarFestival()) != null) {
                lunarName = lunarFestival.name;
            } else {
                lunarName = null;
            }

            // With neither a solar nor a lunar name, the text is cleared, so the check below hides
            // the strip.
            if (TextUtils.isEmpty(lunarName)) {
                hintView = (TextView) this.findViewCached(com.dalnotro.hkcalendar.R.id.hint);
                hintView.setText((CharSequence) null);
            } else {
                hintView = (TextView) this.findViewCached(com.dalnotro.hkcalendar.R.id.hint);
                if (date != null) {
                    LunarFestival lunar = date.getLunarFestival();
                    if (lunar != null) {
                        festivalName = lunar.name;
                    }
                }

                hintView.setText(festivalName);
            }
        }

        // The hint text decides visibility: a festival name shows the strip and starts its
        // auto-hide, and an empty text hides it.
        hintView = (TextView) this.findViewCached(com.dalnotro.hkcalendar.R.id.hint);
        boolean hasHint = !TextUtils.isEmpty(hintView.getText());
        this.toggleHint(hasHint);
    }

    /**
     * Writes the used days as a comma-separated list and the remaining leave count into two text
     * views. It runs after every change to the store or to the annual total.
     */
    private final void updateDayViews() {
        StringBuilder daysInStringBuilder = new StringBuilder();
        Iterable<String> usedDays = annualLeaveManager.getUsedDays();
        int index = 0;

        for (String day : usedDays) {
            int nextIndex = index + 1;
            daysInStringBuilder.append(day);
            // A separator is added after every day except the last, so ["a", "b", "c"] becomes "a,
            // b, c" and an empty set gives an empty string.
            if (index < annualLeaveManager.getUsedDays().size() - 1) {
                daysInStringBuilder.append(", ");
            }

            index = nextIndex;
        }

        TextView dayView = (TextView) this.findViewCached(com.dalnotro.hkcalendar.R.id.usedDays);
        dayView.setText((CharSequence) this.getString(R.string.used_days_are, new Object[]{daysInStringBuilder}));
        dayView = (TextView) this.findViewCached(com.dalnotro.hkcalendar.R.id.leftDays);
        dayView.setText((CharSequence) this.getString(R.string.left_days_is, new Object[]{annualLeaveManager.getLeftDays()}));
    }

    /**
     * Runs only until the user accepts the rating prompt. Until then the banner ad is loaded. The
     * first run only records a timestamp. On later launches the dialog appears once more than a
     * day has passed since that first timestamp.
     */
    private final void showCommentPrompt() {
        if (!PrefsUtil.getBoolean((Context) this, "HAS_COMMENT", false)) {
            AdManager.getInstance().loadBanner((AdView) this.findViewCached(com.dalnotro.hkcalendar.R.id.adView));
            if (!PrefsUtil.contains((Context) this, "COMMENT_LAST_TIME_STAMP")) {
                PrefsUtil.putLong((Context) this, "COMMENT_LAST_TIME_STAMP", System.currentTimeMillis());
            } else if (System.currentTimeMillis() - PrefsUtil.getLong((Context) this, "COMMENT_LAST_TIME_STAMP", System.currentTimeMillis()) > (long) 24 * 60 * 60 * 1000L) {
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) this);
                builder.setMessage((CharSequence) this.getString(R.string.do_u_like_the_app_remove_banner_ad)).setNegativeButton((CharSequence) this.getString(R.string.decline), (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        // Declining only closes the dialog.
                    }
                })).setPositiveButton((CharSequence) this.getString(R.string.go_comment), (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        // Setting this flag stops both the dialog and the banner loading on later
                        // launches.
                        PrefsUtil.putBoolean((Context) MainActivity.this, "HAS_COMMENT", true);
                        AppLinks.rateApp((Context) MainActivity.this);
                    }
                }));
                builder.show();
            }

        }
    }

    /**
     * Must run before any menu action, since onOptionsItemSelected uses the fragment field without
     * a null check.
     */
    private final void setupCalendarFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Copies the manager's used days into a HashSet, the type the fragment factory takes, so
        // they start out selected.
        HashSet<String> usedDays = new HashSet<>(annualLeaveManager.getUsedDays());
        // The same year resource is passed for both year arguments, which limits paging to that
        // one year.
        this.fragment = CalendarViewPagerFragment.newInstance(false, usedDays, this.getResources().getInteger(R.integer.year), this.getResources().getInteger(R.integer.year), annualLeaveManager.isSaturdayIsHoliday());
        ft.replace(R.id.container, this.fragment);
        ft.commit();
    }

    private final void openFestivalList() {
        Intent i = new Intent((Context) this, (Class) FestivalListActivity.class);
        this.startActivity(i);
    }

    @Override
    public void onMonthChanged(int year, int month) {
        String[] months = (new DateFormatSymbols()).getMonths();
        // month is 1-based here, so month 1 maps to index 0, the first name from the default
        // locale's DateFormatSymbols.
        String monthName = months[month - 1];
        String title = monthName + ' ' + year;
        this.setTitle((CharSequence) title);
    }

    @Override
    public void onDateSelected(CalendarDate date) {
        if (date != null) {
            String dateString = date.getDateString();
            if (dateString != null) {
                // A null date or a date with no date string is skipped, but the hint is still
                // hidden and the summary refreshed.
                annualLeaveManager.getStore().addDay(dateString);
            }
        }

        this.toggleHint(false);
        this.updateDayViews();
    }

    @Override
    public void onDateChanged(CalendarDate date) {
        if (date != null) {
            String dateString = date.getDateString();
            if (dateString != null) {
                annualLeaveManager.getStore().addDays(new String[]{dateString});
            }
        }

        // updateHint accepts a null date and then clears the hint.
        this.updateHint(date);
        this.updateDayViews();
    }

    /**
     * Created in setupCalendarFragment and used later by the menu handlers to clear selections and
     * update the Saturday setting.
     */
    private CalendarViewPagerFragment fragment;
    private Runnable hideHint;
    private AnnualLeaveManager annualLeaveManager;
    /**
     * Built on first use by findViewCached, then maps view ids to the views of this activity's
     * layout.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.annualLeaveManager = new AnnualLeaveManager((Context) this);
        this.setupCalendarFragment();
        TextInputEditText annualLeaveDaysView = (TextInputEditText) findViewCached(com.dalnotro.hkcalendar.R.id.annualLeaveDays);
        annualLeaveDaysView.setText((CharSequence) String.valueOf(this.annualLeaveManager.getAnnualLeaveDays()));
        Function1<String, Unit> onDaysChanged = new Function1<String, Unit>() {
            public final void setAnnualLeaveDays(String it) {
                try {
                    // Input that is not a number, including an empty field, is logged and ignored,
                    // so the stored total and the summary keep their last values.
                    MainActivity.this.annualLeaveManager.setAnnualLeaveDays(Integer.parseInt(it));
                    MainActivity.this.updateDayViews();
                } catch (NumberFormatException e) {
                    Logger.logException((Throwable) e);
                }

            }

            @Override
            public Unit invoke(String it) {
                this.setAnnualLeaveDays(it);
                return Unit.INSTANCE;
            }
        };
        // The binder calls onDaysChanged with the field's text whenever it is edited.
        EditTextBinder.bind(annualLeaveDaysView, onDaysChanged);
        this.updateDayViews();
        this.showCommentPrompt();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main_menu, menu);
        if (menu != null) {
            MenuItem saturdayItem = menu.findItem(R.id.sat_is_holiday);
            if (saturdayItem != null) {
                // Restores the checkbox from the persisted setting each time the menu is built.
                saturdayItem.setChecked(annualLeaveManager.isSaturdayIsHoliday());
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Integer itemId = item != null ? item.getItemId() : null;
        // Dispatches on the item id. Unknown ids and a null item do nothing here, and every path
        // still falls through to the superclass.
        if (itemId == null || itemId != R.id.view_all_festivals) {
            if (itemId == null || itemId != R.id.sat_is_holiday) {
                if (itemId == null || itemId != R.id.remove_all_days) {
                    if (itemId == null || itemId != R.id.comment_app) {
                        if (itemId != null && itemId == R.id.try_other_apps) {
                            AppLinks.moreApps((Context) this);
                        }

                    } else {
                        AppLinks.rateApp((Context) this);
                    }
                } else {
                    // Clears the persisted days, the fragment's highlighted cells and the summary
                    // text, so all three agree again.
                    annualLeaveManager.getStore().clear();
                    fragment.clearSelections();
                    this.updateDayViews();
                }
            } else {
                // The checked state is flipped by hand, and the new value goes to both the manager
                // and the fragment so they stay in step.
                item.setChecked(!item.isChecked());
                annualLeaveManager.setSaturdayHoliday(item.isChecked());
                fragment.setSaturdayIsHoliday(item.isChecked());
            }
        } else {
            this.openFestivalList();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show an ad at most once every 15 minutes.
        if ((long) (1000 * 60 * 15) < System.currentTimeMillis() - PrefsUtil.getLong((Context) this, "ADS_LAST_TIME_STAMP", 0L)) {
            AdManager.getInstance().showAd((Context) this);
            // The stamp is written only after an ad is shown, which starts the next 15-minute
            // wait.
            PrefsUtil.putLong((Context) this, "ADS_LAST_TIME_STAMP", System.currentTimeMillis());
        }

    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
