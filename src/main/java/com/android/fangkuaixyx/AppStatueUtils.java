/*
 * Maps each AppInfo to one of the status codes listed below, turns a status into the row button's
 * label and bar fill, and acts on a click. checkEmuGameStatue reads the status from the device and
 * from FileDownloader. changeUi shows it. disposeOnClickEmu opens, pauses, installs or starts a
 * download, and the download's callback then carries later changes. The download id is generated
 * from the URL and the path, so getUrl and getPath must give the same values for an app every
 * time.
 */
package com.android.fangkuaixyx;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dao.AppInfo;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.List;

/**
 * 应用状态: 0 未下载, 1 已安装, 2 暂停, 3 下载中, 4 安装中, 5 已下载(游戏已解压), 6 等待, 9 出错
 */
public class AppStatueUtils {

    /**
     * Whole percent, truncated: a total of 300 with 200 done gives 66. A total of zero or less,
     * meaning the size is unknown, gives 0 instead of dividing by zero.
     */
    public static int getProgressValue(long total, long soFar) {
        return total <= 0 ? 0 : (int) (soFar * 100 / total);
    }

    public static void checkEmuGameStatue(List<AppInfo> list) {
        for (AppInfo info : list) {
            String path = getPath(info);
            // The id is derived from the same URL and path that disposeOnClickEmu hands to
            // FileDownloader, so the status, total and soFar read here belong to that task.
            int id = FileDownloadUtils.generateId(getUrl(info), path);
            byte status = FileDownloader.getImpl().getStatus(id, path);
            info.setDownloadId(id);
            // An installed package takes precedence over any file or task state, so an app already
            // on the device shows 1 even if a download is left over.
            if (isInstalled(App.getApplication(), info.getNewbaoname())) {
                info.setAppStatus(1);
            } else if (FileDownloadStatus.isIng(status) || status == FileDownloadStatus.paused) {
                info.setAppStatus(status == FileDownloadStatus.paused ? 2 : 3);
                info.setProgress(getProgressValue(FileDownloader.getImpl().getTotal(id), FileDownloader.getImpl().getSoFar(id)));
            } else if (info.isIsEmu() ? isUnzipped(path) : new File(path).exists()) {
                info.setAppStatus(5);
            } else {
                info.setAppStatus(0);
            }
        }
    }

    /**
     * The label depends on the status. Status 3 shows the percent, and status 5 reads open for a
     * game and install for an APK. Codes not listed, including 0, read download. Only paused and
     * downloading rows keep a filled bar; every other status resets it to 0.
     */
    public static void changeUi(int status, int progress, ItemProgress itemProgress, AppInfo appInfo) {
        String text;
        switch (status) {
            case 1:
                text = "打开";
                break;
            case 2:
                text = "继续";
                break;
            case 3:
                text = progress + "%";
                break;
            case 4:
                text = "安装中";
                break;
            case 5:
                text = appInfo.isIsEmu() ? "打开" : "安装";
                break;
            case 6:
                text = "等待";
                break;
            case 9:
                text = "重试";
                break;
            default:
                text = "下载";
        }
        itemProgress.setProgress(status == 2 || status == 3 ? progress : 0);
        itemProgress.setText(text);
    }

    /**
     * Acts on the stored status, not on the button's text. Statuses 3 and 6 pause the task. Status
     * 1, or a game at 5, launches the package. Status 4, or an APK at 5, opens the installer.
     * Every other status starts or resumes the download.
     */
    public static void disposeOnClickEmu(AppInfo info, Context context, int type, String from, String position) {
        switch (info.getAppStatus()) {
            case 1:
                openApp(context, info.getNewbaoname());
                break;
            case 3:
            case 6:
                FileDownloader.getImpl().pause(info.getDownloadId());
                break;
            case 4:
                ApkUtils.installApk(context, getPath(info));
                break;
            case 5:
                if (info.isIsEmu()) {
                    openApp(context, info.getNewbaoname());
                } else {
                    ApkUtils.installApk(context, getPath(info));
                }
                break;
            default:
                // 0, 2, 9: FileDownloader resumes from what it already has
                FileDownloadListener listener = info.isIsEmu()
                        ? new OtherDownloadCallback(new DownloadInfo(info))
                        : new OtherDownloadApkCallback(new DownloadApkInfo(info));
                // The callback type follows isEmu, and each callback gets a fresh DownloadInfo
                // copy, so progress arrives through events rather than through this object. The
                // returned id is kept so that a later click can pause the task.
                info.setDownloadId(FileDownloader.getImpl().create(getUrl(info)).setPath(getPath(info))
                        .setListener(listener).start());
                // Shows the waiting status until the download callback changes it.
                info.setAppStatus(6);
        }
    }

    /**
     * 游戏的 downurl，其它应用的 sourceurl；也是列表里一行的键
     */
    static String getUrl(AppInfo info) {
        return info.isIsEmu() ? info.getDownurl() : info.getSourceurl();
    }

    /**
     * 下载到 files/包名/ 下，游戏也解压在那里
     */
    private static String getPath(AppInfo info) {
        // The file name is the URL's last path segment: a URL ending in /files/game.zip with
        // package com.example.retroblocks gives filesDir/com.example.retroblocks/game.zip. A URL
        // with no slash keeps the whole string, because lastIndexOf returns -1.
        String url = getUrl(info);
        File dir = new File(App.getApplication().getFilesDir(), info.getNewbaoname());
        return new File(dir, url.substring(url.lastIndexOf('/') + 1)).getPath();
    }

    /**
     * True when the archive itself is gone but its folder still holds something. A missing folder
     * lists as null, which gives false.
     */
    private static boolean isUnzipped(String path) {
        String[] files = new File(path).getParentFile().list();
        return !new File(path).exists() && files != null && files.length > 0;
    }

    /**
     * Only tests for presence: NameNotFoundException means the package is not installed, and flags
     * 0 request no extra data.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void openApp(Context context, String packageName) {
        // A package with no launchable activity gives null, and then nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
