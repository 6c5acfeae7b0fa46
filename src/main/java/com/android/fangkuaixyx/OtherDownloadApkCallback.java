/*
 * Turns FileDownloader task callbacks into updates on one DownloadApkInfo and posts an
 * OtherDownloadApkEvent carrying that same object through EventManager. Each callback stores the
 * task id and a status number: pending 6, progress 3, paused 2, completed 5, error 9. Progress
 * also records sizes, speed and a computed progress value, and its events are throttled.
 */
package com.android.fangkuaixyx;

import com.android.event.EventManager;
import com.android.event.OtherDownloadApkEvent;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class OtherDownloadApkCallback extends FileDownloadListener {
    private DownloadApkInfo appInfo;
    /**
     * Starting at -1 makes the first progress callback always post an event.
     */
    private long lastEventTime = -1;
    /**
     * The minimum gap, in milliseconds, between two posted progress events.
     */
    private final long EVENT_TIME = 150;

    public OtherDownloadApkCallback(DownloadApkInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        appInfo.setAppStatus(6);
        appInfo.setDownloadId(task.getId());
        EventManager.post(new OtherDownloadApkEvent(appInfo));
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        appInfo.setAppStatus(3);
        appInfo.setDownloadId(task.getId());
        appInfo.setProgress(AppStatueUtils.getProgressValue(totalBytes, soFarBytes));
        appInfo.mCurrentSize = soFarBytes;
        appInfo.mTotalSize = totalBytes;
        appInfo.speed = task.getSpeed();

        long cTime = System.currentTimeMillis();
        // With callbacks at 1000, 1100 and 1160 ms, events post at 1000 and 1160 but not at 1100.
        // Skipped calls still update appInfo, so the next event carries the latest values.
        if (cTime - lastEventTime > EVENT_TIME) {
            lastEventTime = cTime;
            EventManager.post(new OtherDownloadApkEvent(appInfo));
        }
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        appInfo.setAppStatus(5);
        appInfo.setDownloadId(task.getId());
        EventManager.post(new OtherDownloadApkEvent(appInfo));
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        appInfo.setAppStatus(2);
        appInfo.setDownloadId(task.getId());
        EventManager.post(new OtherDownloadApkEvent(appInfo));
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable throwable) {
        appInfo.setAppStatus(9);
        appInfo.setDownloadId(task.getId());
        EventManager.post(new OtherDownloadApkEvent(appInfo));
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }

}
