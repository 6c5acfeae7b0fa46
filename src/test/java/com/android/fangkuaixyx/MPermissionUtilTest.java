/*
 * Checks that MPermissionUtil reports a grant or a refusal to its listener, with the permission
 * list, for both a plain Context and an Activity.
 */
package com.android.fangkuaixyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MPermissionUtilTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();
    private List<String> granted;
    private List<String> denied;

    /**
     * Records the list passed to each callback. The other field stays null, which shows that only
     * one callback fired.
     */
    private final MPermissionUtil.onPermissionResultListener listener = new MPermissionUtil.onPermissionResultListener() {
        @Override
        public void onGranted(List<String> permissions) {
            granted = permissions;
        }

        @Override
        public void onDenid(List<String> permissions) {
            denied = permissions;
        }
    };

    @Test
    public void aGrantedPermissionReachesOnGrantedFromAnyContext() {
        // Granted beforehand on the application, so onGranted has already arrived when
        // requestPermissions returns.
        shadowOf(app).grantPermissions(CAMERA);
        MPermissionUtil.requestPermissions((Context) app, CAMERA, listener);
        assertEquals(Collections.singletonList(CAMERA[0]), granted);
        assertNull(denied);
    }

    @Test
    public void aRefusedPermissionReachesOnDenid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The request starts the permission library's PermissionActivity. The test builds it from
        // the started intent and delivers a denial by hand.
        MPermissionUtil.requestPermissions(activity, CAMERA, listener);
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        asking.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        // One second of looper time lets the library pass the result on to onDenid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList(CAMERA[0]), denied);
        assertNull(granted);
    }
}
