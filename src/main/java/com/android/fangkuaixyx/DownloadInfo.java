package com.android.fangkuaixyx;

import com.android.dao.AppInfo;

/**
 * An app being downloaded, with the transfer's sizes and speed.
 */
public class DownloadInfo extends AppInfo {
    public long mCurrentSize;
    public long mTotalSize;
    public int speed;

    public DownloadInfo(AppInfo appInfo) {
        super(appInfo);
    }

    public String getPackageName() {
        return getNewbaoname();
    }
}
