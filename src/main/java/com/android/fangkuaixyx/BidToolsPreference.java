/*
 * Reads the user's name and union id from the "bidtools" preference store. H5WebviewActivityTest
 * uses the package-visible constants to write those same keys.
 */
package com.android.fangkuaixyx;

import android.content.Context;

public class BidToolsPreference {
    static final String NAME = "bidtools";
    static final String USERNAME = "username";
    static final String UNIONID = "unionid";

    public static String getUsername(Context context) {
        return PreferencesUtil.PreferencesFactory.getPreferencesUtil(NAME).getString(context, USERNAME);
    }

    public static String getUnionId(Context context) {
        return PreferencesUtil.PreferencesFactory.getPreferencesUtil(NAME).getString(context, UNIONID);
    }
}
