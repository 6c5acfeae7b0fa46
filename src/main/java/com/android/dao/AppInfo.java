/*
 * Carries one channel app as parsed from the server's JSON, plus three fields the client fills in
 * itself: a status code, a percent progress and a FileDownloader task id. Download subclasses
 * start from a list entry through the copy constructor.
 */
package com.android.dao;

/**
 * A channel app from the server, with its local download state.
 */
public class AppInfo {
    private String name;
    private String logo;
    private String downurl;
    private String sourceurl;
    private String newbaoname;
    /**
     * Chooses which URL is downloaded, through AppStatueUtils.getUrl, and whether the result is
     * opened as a game or installed as an APK.
     */
    private boolean isEmu;

    /**
     * One of the codes listed on AppStatueUtils, set by checkEmuGameStatue and by the click
     * handler.
     */
    private int appStatus;
    private int progress;
    private int downloadId;

    public AppInfo() {
    }

    /**
     * Copies only the server fields, so in the copy the status, progress and download id all start
     * at zero.
     */
    protected AppInfo(AppInfo other) {
        name = other.name;
        logo = other.logo;
        downurl = other.downurl;
        sourceurl = other.sourceurl;
        newbaoname = other.newbaoname;
        isEmu = other.isEmu;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public String getNewbaoname() {
        return newbaoname;
    }

    public boolean isIsEmu() {
        return isEmu;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }
}
