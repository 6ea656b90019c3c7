/*
 * Holds the running Application in a static field, so code without an activity can reach a
 * Context. It also exposes the shared AdManager.
 */
package com.myproject.profilephoto.utils;

import android.app.Application;

import unnamed.AdManager;

/**
 * The application. It keeps itself where views without an activity at hand can reach the app's
 * resources.
 */
public class ProfilePhotoApplication extends Application {
    public static ProfilePhotoApplication instance;

    public static ProfilePhotoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so getInstance is non-null
        // from then on. AdManager's loaders depend on this.
        instance = this;
    }

    /**
     * The app's ad step between screens (the editor shows it before the saved picture).
     */
    public AdManager getAdManager() {
        // Every call returns the same lazily created AdManager.
        return AdManager.getInstance();
    }
}
