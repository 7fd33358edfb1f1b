/*
 * Sets up Firebase once, when the application process starts.
 */
package com.alrotra.parentapp.HELPER;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize Firebase
        FirebaseApp.initializeApp(this);
    }
}
