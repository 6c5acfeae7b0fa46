/*
 * Download event that carries a game's DownloadInfo.
 */
package com.android.event;

import com.android.fangkuaixyx.DownloadInfo;

public class OtherDownloadEvent extends DownloadEvent {

    public OtherDownloadEvent(DownloadInfo info) {
        super(info);
    }
}
