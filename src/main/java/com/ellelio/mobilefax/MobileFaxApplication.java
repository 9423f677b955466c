package com.ellelio.mobilefax;

import android.app.Application;

/** The application: keeps itself where the app's helpers reach their context. */
public class MobileFaxApplication extends Application {
    public static MobileFaxApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
