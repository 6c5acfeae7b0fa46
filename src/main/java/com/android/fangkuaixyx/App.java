/*
 * Application entry point that stores itself for static access and prepares FileDownloader and the
 * ad SDK before any screen runs.
 */
package com.android.fangkuaixyx;

import android.app.Application;

import com.android.csj.TTAdManagerHolder;
import com.liulishuo.filedownloader.FileDownloader;

public class App extends Application {
    private static App application;

    public static App getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, because AppStatueUtils reaches getFilesDir and the PackageManager through
        // getApplication.
        application = this;
        FileDownloader.setup(this);
        TTAdManagerHolder.init(this);
    }
}
