package com.dalnotro.hkcalendar.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The activity that both screens extend. Each keeps its own cache of looked-up views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public abstract View findViewCached(int id);
}
