/*
 * Turns FileDownloader task callbacks into status updates on one DownloadInfo and posts an
 * OtherDownloadEvent through EventManager, using the same status numbers and the same progress
 * throttling as the APK callback. Completion branches on the package name. A download for this
 * app's own package is handed to ApkUtils.installApk with status 4. Any other download is unzipped
 * into its own directory, then deleted with status 5 on success, or kept with status 9 on failure.
 */
package com.android.fangkuaixyx;

import com.android.event.EventManager;
import com.android.event.OtherDownloadEvent;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;

public class OtherDownloadCallback extends FileDownloadListener {
    private DownloadInfo appInfo;
    private long lastEventTime = -1;
    private final long EVENT_TIME = 150;

    public OtherDownloadCallback(DownloadInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        appInfo.setAppStatus(6);
        appInfo.setDownloadId(task.getId());
        EventManager.post(new OtherDownloadEvent(appInfo));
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
        // Progress events are throttled to at most one per 150 ms; appInfo itself is updated on
        // every call.
        if (cTime - lastEventTime > EVENT_TIME) {
            lastEventTime = cTime;
            EventManager.post(new OtherDownloadEvent(appInfo));
        }
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        // Comparing against the running app's package name decides between the install path and
        // the unzip path.
        if (appInfo.getPackageName().equals(App.getApplication().getPackageName())) {
            ApkUtils.installApk(App.getApplication(), task.getPath());
            appInfo.setAppStatus(4);
            appInfo.setDownloadId(task.getId());
            EventManager.post(new OtherDownloadEvent(appInfo));

        } else {
            String path = task.getPath();
            // The archive is extracted next to itself: "/data/x/game.zip" unzips into "/data/x". A
            // path with no '/' makes substring throw.
            boolean isSuccess = ZipUtils.upZipFile(task.getPath(), path.substring(0, path.lastIndexOf("/")));
            if (isSuccess) {
                File file = new File(task.getPath());
                // The archive is removed only after a successful unzip, and the result of delete
                // is ignored.
                file.delete();
                appInfo.setAppStatus(5);
                appInfo.setDownloadId(task.getId());
                EventManager.post(new OtherDownloadEvent(appInfo));
            } else {
                // A failed unzip keeps the archive and reports the same status as a download
                // error.
                appInfo.setAppStatus(9);
                appInfo.setDownloadId(task.getId());
                EventManager.post(new OtherDownloadEvent(appInfo));
            }

        }

    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        appInfo.setAppStatus(2);
        appInfo.setDownloadId(task.getId());
        EventManager.post(new OtherDownloadEvent(appInfo));
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable throwable) {
        appInfo.setAppStatus(9);
        appInfo.setDownloadId(task.getId());
        EventManager.post(new OtherDownloadEvent(appInfo));
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }

}
