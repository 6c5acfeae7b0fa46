/*
 * Starts the web activity under Robolectric with the url from the system property, prints the URL
 * the WebView last loaded, then clicks close and prints each row of the channel dialog with its
 * progress text. Host.bindDownloader runs before the activity is built.
 */
package com.android.fangkuaixyx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app as its host does, under Robolectric, with the stubs/ server running.
 * mvn -q test -Dtest=StartApp -Durl=URL
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        Host.bindDownloader();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebviewActivity.class)
                .putExtra("url", System.getProperty("url"));
        // setup() takes the activity through create, start and resume, so its views and webView
        // exist.
        H5WebviewActivity activity = Robolectric.buildActivity(H5WebviewActivity.class, intent).setup().get();
        System.out.println("WebView loaded " + shadowOf(activity.webView).getLastLoadedUrl());

        activity.findViewById(R.id.ll_close).performClick();
        RecyclerView list = activity.h5QudaoListDialog.mRecyckerView;
        // Waits until the adapter is set and one child exists per item, so the loop reads every
        // row.
        Host.waitFor(100, () -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        System.out.println("Channel apps: " + list.getChildCount());
        // Only rows laid out as children are printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.item_down_name)).getText()
                    + " [" + ((ItemProgress) row.findViewById(R.id.rank_ip_bar)).getText() + "]");
        }
    }
}
