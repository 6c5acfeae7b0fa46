/*
 * Callback with a single success notification that takes no arguments.
 */
package com.android.fangkuaixyx;

public interface EmuDownListener {
    void onSuccess();
}
