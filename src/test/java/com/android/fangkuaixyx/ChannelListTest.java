/*
 * Robolectric tests that drive H5WebviewActivity's channel list dialog against the local stub
 * server and a real FileDownloader service. Each test starts the server and binds the downloader
 * before it builds the activity. It then opens the dialog through the close control and waits
 * until row 1 is laid out. On that server, row 0 is a zipped game for com.example.retroblocks and
 * row 1 is an APK for com.example.puzzleland. assertShows polls the main looper, because downloads
 * and unzipping finish asynchronously.
 */
package com.android.fangkuaixyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.android.dao.AppInfo;
import com.android.event.EventManager;
import com.android.event.OtherDownloadEvent;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;

/**
 * The channel dialog against the stubs/ server: its list, states, buttons and downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {
    private static final String APK = "application/vnd.android.package-archive";
    private ActivityController<H5WebviewActivity> controller;
    private H5WebviewActivity activity;
    private File files;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.bindDownloader();
        controller = Robolectric.buildActivity(H5WebviewActivity.class).setup();
        activity = controller.get();
        files = activity.getFilesDir();
    }

    @After
    public void tearDown() {
        // Only the server stops here; Host keeps the downloader binder across tests.
        Host.stopServer();
    }

    private H5QudaoListDialog open() throws InterruptedException {
        // The close control opens the dialog, which fetches the list. Waiting for row 1 ensures
        // both rows are bound; 100 rounds allow up to 5 seconds of looper time.
        activity.findViewById(R.id.ll_close).performClick();
        Host.waitFor(100, () -> row(1) != null);
        return activity.h5QudaoListDialog;
    }

    private View row(int position) {
        return activity.h5QudaoListDialog.mRecyckerView.getLayoutManager().findViewByPosition(position);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.item_down_name)).getText().toString();
    }

    private ItemProgress button(int position) {
        return row(position).findViewById(R.id.rank_ip_bar);
    }

    private void assertShows(int position, String word) throws InterruptedException {
        // Polls for up to 200 rounds and then asserts, so a timeout fails showing the last label
        // it saw.
        Host.waitFor(200, () -> word.equals(button(position).getText()));
        assertEquals(word, button(position).getText());
    }

    /**
     * Builds an AppInfo from single-quoted JSON, which Gson's fromJson parses leniently.
     */
    private static AppInfo app(String json) {
        return new Gson().fromJson(json, AppInfo.class);
    }

    @Test
    public void listsTheServersApps() throws Exception {
        open();
        assertEquals("复古方块", name(0));
        assertEquals("下载", button(0).getText());
        assertEquals("拼图乐园", name(1));
        assertEquals("下载", button(1).getText());
    }

    @Test
    public void aFailedRequestLeavesTheListEmpty() throws Exception {
        // With the server down the request fails. After 20 idle rounds still no adapter has been
        // set, so a failure leaves the list blank.
        Host.stopServer();
        activity.findViewById(R.id.ll_close).performClick();
        Host.waitFor(20, () -> false);
        assertNull(activity.h5QudaoListDialog.mRecyckerView.getAdapter());
    }

    @Test
    public void closeAndCancelDismissTheDialogThatIsMadeOnce() throws Exception {
        // The second open must reuse the same dialog instance and show it again; cancel only hides
        // it and leaves the activity alive.
        H5QudaoListDialog dialog = open();
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.ll_close).performClick();
        assertSame(dialog, activity.h5QudaoListDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitAndBackKeyFinishTheActivity() throws Exception {
        H5QudaoListDialog dialog = open();
        // The exit button both dismisses the dialog and finishes the activity. A fresh activity
        // then checks that the back key does the same.
        dialog.findViewById(R.id.btn_dilog_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(H5WebviewActivity.class).setup().get();
        dialog = open();
        activity.onBackPressed();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theListStopsHearingDownloadsWhenTheActivityGoes() throws Exception {
        Object adapter = open().mRecyckerView.getAdapter();
        assertTrue(EventBus.getDefault().isRegistered(adapter));
        // Destroying the activity must unregister the adapter, so that later download events no
        // longer reach it.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }

    @Test
    public void opensWithWhatIsOnTheDevice() throws Exception {
        // A game folder with content and no archive reads as unzipped, so the game is at status 5,
        // which shows 打开. The shadow-installed package puts the APK row at status 1, which also
        // shows 打开.
        File game = new File(files, "com.example.retroblocks/index.html");
        game.getParentFile().mkdirs();
        game.createNewFile();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzleland";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        open();
        assertEquals("打开", button(0).getText());
        assertEquals("打开", button(1).getText());
    }

    @Test
    public void aGameDownloadsAndUnzips() throws Exception {
        open();
        // The click starts the task. The row reaches 打开 only after the zip is extracted and then
        // removed.
        button(0).performClick();
        assertShows(0, "打开");
        assertTrue(new File(files, "com.example.retroblocks/index.html").exists());
        assertFalse(new File(files, "com.example.retroblocks/game.zip").exists());
    }

    @Test
    public void anApkDownloadsThenInstalls() throws Exception {
        open();
        // The first click downloads the APK. At 安装, a second click starts the installer intent,
        // whose data is the file named after the URL under files/<package>/.
        button(1).performClick();
        assertShows(1, "安装");
        button(1).performClick();
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(APK, install.getType());
        assertEquals(new File(files, "com.example.puzzleland/app.apk").getPath(), install.getData().getPath());
    }

    @Test
    public void aDownloadPausesAndResumes() throws Exception {
        open();
        button(0).performClick();
        // Right after the click the row shows status 6; the percent appears once progress events
        // arrive.
        assertEquals("等待", button(0).getText());
        Host.waitFor(200, () -> button(0).getText().endsWith("%"));
        // A click while downloading pauses the task, shown as 继续. The next click resumes it
        // through to completion.
        button(0).performClick();
        assertShows(0, "继续");
        button(0).performClick();
        assertShows(0, "打开");
    }

    @Test
    public void aProgressEventRedrawsItsRow() throws Exception {
        open();
        // The event's downurl equals row 0's, so only row 0 takes status 3 and the injected 42
        // percent, while row 1 keeps 下载.
        DownloadInfo info = new DownloadInfo(app("{'downurl':'http://127.0.0.1:8090/files/game.zip','isEmu':true}"));
        info.setAppStatus(3);
        info.setProgress(42);
        EventManager.post(new OtherDownloadEvent(info));
        assertShows(0, "42%");
        assertEquals("下载", button(1).getText());
    }

    @Test
    public void aSelfUpdateGoesToTheInstaller() throws Exception {
        AppInfo self = app("{'downurl':'http://127.0.0.1:8090/files/app.apk','newbaoname':'com.android.fangkuaixyx','isEmu':true}");
        // A game entry whose package is this app and whose file is an APK ends at the installer;
        // the test waits for a started activity and checks that it has the APK type.
        AppStatueUtils.disposeOnClickEmu(self, activity, 0, "", "1");
        assertTrue(Host.waitFor(200, () -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null));
        assertEquals(APK, shadowOf(activity.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void aZipThatCannotBeUnzippedShowsAnError() throws Exception {
        // A PNG served as a game cannot be unzipped. The file stays, the status is not 5, and
        // completing the callback by hand sets status 9.
        AppInfo broken = app("{'downurl':'http://127.0.0.1:8090/files/logo.png','newbaoname':'com.example.broken','isEmu':true}");
        AppStatueUtils.disposeOnClickEmu(broken, activity, 0, "", "1");
        File zip = new File(files, "com.example.broken/logo.png");
        assertTrue(Host.waitFor(200, zip::exists));
        // Ten idle rounds let the completion handling run before the check that the file is still
        // there.
        Host.waitFor(10, () -> false);
        assertTrue(zip.exists());
        AppStatueUtils.checkEmuGameStatue(Collections.singletonList(broken));
        assertNotEquals(5, broken.getAppStatus());

        DownloadInfo info = new DownloadInfo(broken);
        new OtherDownloadCallback(info).completed(FileDownloader.getImpl().create(broken.getDownurl()).setPath(zip.getPath()));
        assertEquals(9, info.getAppStatus());
    }
}
