// Stand-in for the outside calendar library (not served by any registry): a pager of month grids,
// one page per month from January of the start year to December of the end year. Tapping a day
// selects it; the host activity hears of it through the callbacks it implements.
package com.calendar.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calendar.view.model.CalendarDate;
import com.calendar.view.util.LunarSolarConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

public class CalendarViewPagerFragment extends Fragment {
    public interface SelectionListener {
        void onDateChanged(CalendarDate date);
    }

    private static final int TEXT_COLOR = 0xFF212121;
    private static final int HOLIDAY_COLOR = 0xFFD32F2F;
    private static final int SELECTED_COLOR = 0xFF90CAF9;

    private final List<TextView> dayCells = new ArrayList<>();
    private HashSet<String> selectedDates;
    private boolean saturdayIsHoliday;
    private String lastTappedDate;

    public static CalendarViewPagerFragment newInstance(boolean singleSelection, HashSet<String> selectedDates,
                                                        int startYear, int endYear, boolean saturdayIsHoliday) {
        Bundle args = new Bundle();
        args.putSerializable("selectedDates", selectedDates);
        args.putInt("startYear", startYear);
        args.putInt("endYear", endYear);
        args.putBoolean("saturdayIsHoliday", saturdayIsHoliday);
        CalendarViewPagerFragment fragment = new CalendarViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedDates = (HashSet<String>) getArguments().getSerializable("selectedDates");
        saturdayIsHoliday = getArguments().getBoolean("saturdayIsHoliday");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int startYear = getArguments().getInt("startYear");
        final List<View> pages = new ArrayList<>();
        dayCells.clear();
        for (int year = startYear; year <= getArguments().getInt("endYear"); year++) {
            for (int month = 1; month <= 12; month++) {
                pages.add(buildMonth(year, month));
            }
        }
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }

            @Override
            public Object instantiateItem(ViewGroup pagerView, int position) {
                pagerView.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup pagerView, int position, Object page) {
                pagerView.removeView((View) page);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyMonthChanged(startYear, position);
            }
        });
        notifyMonthChanged(startYear, 0);
        return pager;
    }

    private void notifyMonthChanged(int startYear, int position) {
        if (getActivity() instanceof CalendarCallbacks.CalendarListener) {
            ((CalendarCallbacks.CalendarListener) getActivity()).onMonthChanged(startYear + position / 12, position % 12 + 1);
        }
    }

    /** The weeks, Sunday first; each day shows its festival, else its lunar month/day. */
    private View buildMonth(int year, int month) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout week = null;
        Calendar first = new GregorianCalendar(year, month - 1, 1);
        int leadingBlanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int cell = 0; cell < (leadingBlanks + days + 6) / 7 * 7; cell++) {
            if (cell % 7 == 0) {
                week = addWeek(page);
            }
            TextView dayCell = addCell(week);
            int day = cell - leadingBlanks + 1;
            if (day < 1 || day > days) {
                continue;
            }
            final CalendarDate date = LunarSolarConverter.solarToCalendarDate(year, month, day);
            String festival = date.getSolar().festival != null ? date.getSolar().festival : date.getLunar().festival;
            dayCell.setText(day + "\n" + (festival != null ? festival : date.getLunar().month + "/" + date.getLunar().day));
            dayCell.setTag(date);
            dayCell.setOnClickListener(view -> onDayTapped(date));
            dayCells.add(dayCell);
            style(dayCell);
        }
        return page;
    }

    private static LinearLayout addWeek(LinearLayout page) {
        LinearLayout week = new LinearLayout(page.getContext());
        page.addView(week, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return week;
    }

    private static TextView addCell(LinearLayout week) {
        TextView cell = new TextView(week.getContext());
        cell.setGravity(Gravity.CENTER);
        week.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    /** Sundays, festival days and (when set) Saturdays in the holiday colour; selected days highlighted. */
    private void style(TextView dayCell) {
        CalendarDate date = (CalendarDate) dayCell.getTag();
        int column = ((ViewGroup) dayCell.getParent()).indexOfChild(dayCell);
        boolean holiday = column == 0 || (column == 6 && saturdayIsHoliday)
                || date.getSolarFestival() != null || date.getLunarFestival() != null;
        dayCell.setTextColor(holiday ? HOLIDAY_COLOR : TEXT_COLOR);
        dayCell.setBackgroundColor(selectedDates.contains(date.getDateString()) ? SELECTED_COLOR : Color.TRANSPARENT);
    }

    private void restyle() {
        for (TextView dayCell : dayCells) {
            style(dayCell);
        }
    }

    /** Many days may be selected: the app asks for no single selection. */
    private void onDayTapped(CalendarDate date) {
        selectedDates.add(date.getDateString());
        restyle();
        if (getActivity() instanceof CalendarCallbacks.DayClickListener) {
            ((CalendarCallbacks.DayClickListener) getActivity()).onDateSelected(date);
        }
        if (!date.getDateString().equals(lastTappedDate) && getActivity() instanceof SelectionListener) {
            ((SelectionListener) getActivity()).onDateChanged(date);
        }
        lastTappedDate = date.getDateString();
    }

    public void clearSelections() {
        selectedDates.clear();
        restyle();
    }

    public void setSaturdayIsHoliday(boolean saturdayIsHoliday) {
        this.saturdayIsHoliday = saturdayIsHoliday;
        restyle();
    }
}
