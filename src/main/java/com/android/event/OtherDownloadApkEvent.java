/*
 * Download event that carries an APK's DownloadApkInfo.
 */
package com.android.event;

import com.android.fangkuaixyx.DownloadApkInfo;

public class OtherDownloadApkEvent extends DownloadEvent {

    public OtherDownloadApkEvent(DownloadApkInfo info) {
        super(info);
    }
}
