/*
 * Builds the start list from TITLES and sends every tap through the interstitial helper's
 * showAdThen before navigating. Positions that fall inside SCREENS open that screen class by
 * index, and the one extra title runs the store intent instead. super.onCreate has already set the
 * layout by the time the list is looked up, and the helper is created before any tap can reach it.
 */
package com.cyritix.bestauthenticindianrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the five archives and the store link; a tap opens one after the
 * interstitial ad.
 */
public class MainActivity extends AndromoActivity {

    /**
     * SCREENS and TITLES are parallel by index, and TITLES holds one entry more, the store title,
     * which must stay last; a new screen goes into both arrays before that entry.
     */
    private static final Class<?>[] SCREENS = {
            Html23488.class, Html23489.class, Html23490.class, Html23491.class, Html36074.class
    };
    private static final int[] TITLES = {
            R.string.Html23488_activity_title, R.string.Html23489_activity_title,
            R.string.Html23490_activity_title, R.string.Html23491_activity_title,
            R.string.Html36074_activity_title, R.string.Market42307_activity_title
    };

    /**
     * Package-visible so the tests can reach the helper and its interstitial.
     */
    InterstitialHelper interstitialHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);
        interstitialHelper = new InterstitialHelper(this);

        String[] entries = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            entries[i] = getString(TITLES[i]);
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, entries));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // When the action runs depends on the helper's state; with no ad loaded it runs at
                // once.
                interstitialHelper.showAdThen(new Runnable() {
                    @Override
                    public void run() {
                        // With five screens, positions 0 to 4 open a screen and position 5, the
                        // store title, falls through to Market42307.
                        if (position < SCREENS.length) {
                            startActivity(new Intent(MainActivity.this, SCREENS[position]));
                        } else {
                            new Market42307().runIntent(MainActivity.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Logged with the app name by AndromoActivity.onCreate.
        return "Start";
    }
}
