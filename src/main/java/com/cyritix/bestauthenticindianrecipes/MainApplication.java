package com.cyritix.bestauthenticindianrecipes;

import android.app.Application;

/**
 * The app: starts the ad network.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdLoader.start();
    }
}
