/*
 * Wraps an AndPermission runtime-permission request so Activity, Fragment and Context callers
 * share one path. request picks the matching AndPermission.with overload, attaches a rationale
 * that continues at once, and forwards the granted or denied permission list to an optional
 * listener.
 */
package com.android.fangkuaixyx;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class MPermissionUtil {


    public static void requestPermissions(Activity activity, String[] permissions, onPermissionResultListener callback) {
        request(activity, permissions, callback);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, onPermissionResultListener callback) {
        request(fragment, permissions, callback);
    }

    public static void requestPermissions(Context context, String[] permissions, onPermissionResultListener callback) {
        request(context, permissions, callback);
    }


    /**
     * o must be a Context or a support Fragment, and anything else fails the Fragment cast. An
     * Activity is a Context, so it takes the first branch.
     */
    public static void request(Object o, String[] permissions, final onPermissionResultListener callback) {
        (o instanceof Context
                ? AndPermission.with((Context) o)
                : AndPermission.with((Fragment) o))
                .permission(permissions)
                .rationale(new MPermissionRationale())
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A null callback is allowed; the result is then dropped.
                        if (null != callback)
                            callback.onGranted(permissions);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (null != callback)
                            callback.onDenid(permissions);
                    }
                })
                .start();
    }

    public static class MPermissionRationale implements Rationale {

        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
            // The request continues immediately, without showing any explanation to the user.
            executor.execute();
        }
    }

    /**
     * Each method receives the permission list that AndPermission reports for that outcome.
     */
    public static interface onPermissionResultListener {
        /**
         * 申请权限成功
         */
        void onGranted(List<String> permissions);

        /**
         * 申请权限失败
         */
        void onDenid(List<String> permissions);
    }


}
