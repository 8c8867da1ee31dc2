package com.cyritix.bestauthenticindianrecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the screen's layout and its Toolbar as action bar, sends a screen
 * view to Analytics, and takes Up back to the parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        Analytics.logEvent(getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Called by AdLoader once the ad network is ready, for a screen that asked for a banner before.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent intent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether a screen's parent, the first class that it names, is a screen of this app.
     */
    static class ReachabilityChecker {
        boolean isReachable(Activity activity, String style) {
            String[] parents = ((AndromoActivity) activity).getParentClassNamesArray();
            return parents.length > 0 && new Intent().setClassName(activity, parents[0])
                    .resolveActivity(activity.getPackageManager()) != null;
        }
    }
}
