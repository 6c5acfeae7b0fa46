package com.android.event;

import com.android.dao.AppInfo;

/**
 * A change in an app's download state. Subscribers of this class also get its subclasses.
 */
public class DownloadEvent {
    private AppInfo bean;

    public DownloadEvent(AppInfo bean) {
        this.bean = bean;
    }

    public AppInfo getBean() {
        return bean;
    }
}
