package com.cyritix.bestauthenticindianrecipes;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here, and prints what the start screen shows. Not one of
 * the tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.getTitle());
        ListAdapter entries = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            System.out.println("  " + entries.getItem(i));
        }
    }
}
