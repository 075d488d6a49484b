/*
 * Screen that lists the festivals of one year, where the year is read from an integer resource.
 * onCreate turns on the up arrow, sets the layout, builds the festival list with
 * LunarSolarConverter, shows it through FestivalAdapter with vertical dividers, and then loads a
 * banner ad. onCreate and loadAd both fetch views through findViewCached, which shares a lazily
 * built id-to-view map.
 */
package com.dalnotro.hkcalendar.festivalList;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.calendar.view.model.CalendarDate;
import com.calendar.view.util.LunarSolarConverter;
import com.dalnotro.ads.AdManager;
import com.dalnotro.hkcalendar.base.BaseActivity;
import com.dalnotro.sgcalendar.year2018.R;

import java.util.HashMap;
import java.util.List;

public final class FestivalListActivity extends BaseActivity {
    /**
     * Created on the first findViewCached call; maps view ids to views found in this activity.
     */
    private HashMap<Integer, View> viewCache;

    private final void loadAd() {
        // Runs last in onCreate, after setContentView, so the ad view can be found.
        AdManager.getInstance().loadBanner((AdView) this.findViewCached(com.dalnotro.hkcalendar.R.id.adView));
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            // If the id is not in the layout, findViewById gives null; get then returns null again
            // next time, so the lookup is repeated rather than kept as a miss.
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow just closes this screen; returning true marks the navigation as handled.
        this.finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Must come before the findViewCached calls below, which would otherwise get null.
        this.setContentView(R.layout.activity_festival_list);
        List<CalendarDate> list = LunarSolarConverter.generateFestivalList(this.getResources().getInteger(R.integer.year));
        FestivalAdapter festivalAdapter = new FestivalAdapter(this, list);
        ((RecyclerView)this.findViewCached(com.dalnotro.hkcalendar.R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Same id as the line above, so this lookup is served from the cache.
        RecyclerView recyclerView = (RecyclerView)this.findViewCached(com.dalnotro.hkcalendar.R.id.recyclerView);
        recyclerView.setAdapter(festivalAdapter);
        this.loadAd();
    }
}
