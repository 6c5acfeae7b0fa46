/*
 * Marks a download as an APK rather than a game; it is carried by OtherDownloadApkEvent.
 */
package com.android.fangkuaixyx;

import com.android.dao.AppInfo;

public class DownloadApkInfo extends DownloadInfo {

    public DownloadApkInfo(AppInfo appInfo) {
        super(appInfo);
    }
}
