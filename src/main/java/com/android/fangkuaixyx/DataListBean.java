/*
 * Server reply for the task list: the base envelope plus the apps that Gson fills into data.
 */
package com.android.fangkuaixyx;

import com.android.dao.AppInfo;

import java.util.List;

public class DataListBean extends BaseBean {

    private List<AppInfo> data;

    public List<AppInfo> getData() {
        return data;
    }
}
