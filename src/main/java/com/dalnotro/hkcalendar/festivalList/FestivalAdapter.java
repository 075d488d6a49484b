/*
 * Shows a list of calendar dates in a RecyclerView, one row per date with its solar date text and
 * a festival title. The adapter holds the list passed to its constructor, inflates one item layout
 * per new holder, and on each bind hands the date at that position to FestivalViewHolder.bind,
 * which fills the row's two text views.
 */
package com.dalnotro.hkcalendar.festivalList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calendar.view.model.CalendarDate;
import com.dalnotro.sgcalendar.year2018.R;

import java.util.List;

public final class FestivalAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List<CalendarDate> festivalList;

    public FestivalAdapter(Context context, List<? extends CalendarDate> list) {
        this.context = context;
        // The raw cast lets a list of any CalendarDate subtype be stored as List<CalendarDate>;
        // the reference is kept as is, so the adapter reads whatever the caller's list holds.
        this.festivalList = (List)list;
    }

    @Override
    public int getItemCount() {
        return this.festivalList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.createFestivalViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because createFestivalViewHolder is the only place this adapter makes
        // holders.
        this.bindItem((FestivalViewHolder)viewHolder, position);
    }

    public void bindItem(FestivalViewHolder festivalViewHolder, int position) {
        festivalViewHolder.bind(this.festivalList.get(position));
    }

    public FestivalViewHolder createFestivalViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot uses the parent's layout params but leaves attaching the
        // row to the RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_festival_item, viewGroup, false);
        return new FestivalViewHolder(view);
    }

    public static final class FestivalViewHolder
            extends RecyclerView.ViewHolder {
        public FestivalViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(CalendarDate calendarDate) {
            // The views are looked up on each bind, since the holder keeps no fields of its own.
            TextView textView = (TextView)this.itemView.findViewById(com.dalnotro.hkcalendar.R.id.solarDate);
            textView.setText((CharSequence)calendarDate.getSolarDateText());
            // The lunar festival takes precedence over the solar one for the title
            if (!TextUtils.isEmpty(calendarDate.getLunar().festival)) {
                TextView titleView = (TextView)this.itemView.findViewById(com.dalnotro.hkcalendar.R.id.title);
                titleView.setText(calendarDate.getLunar().festival);
            } else if (!TextUtils.isEmpty(calendarDate.getSolar().festival)) {
                TextView titleView = (TextView)this.itemView.findViewById(com.dalnotro.hkcalendar.R.id.title);
                titleView.setText(calendarDate.getSolar().festival);
            }
        }
    }

}
