/*
 * Dialog that loads a list of apps from the network and shows them in a horizontal list through
 * H5QudaoAdapter. onCreate wires the buttons and starts the fetch. The adapter is built and
 * registered for download events only after a successful response with non-null data. release must
 * be called to unregister it, since nothing in the dialog does so on dismiss. The close and cancel
 * buttons dismiss the dialog, while btn_dilog_close only reports to emuDownListener and leaves the
 * dialog open.
 */
package com.android.fangkuaixyx;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.android.dao.AppInfo;
import com.android.event.EventManager;
import com.android.net.HttpCallback;
import com.android.net.RetrofitApi;

import java.util.ArrayList;
import java.util.List;

public class H5QudaoListDialog extends Dialog {

    Context context;
    EmuDownListener emuDownListener;

    public H5QudaoListDialog(Context context,EmuDownListener emuDownListener) {
        super(context, R.style.PlayDialog);
        this.context = context;
        this.emuDownListener=emuDownListener;
    }

    ArrayList<AppInfo> data;
    RecyclerView mRecyckerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qudaoh5_list);
        mRecyckerView = findViewById(R.id.recylerView);
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_dilog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emuDownListener.onSuccess();
            }
        });
        findViewById(R.id.btn_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Outside touches do not close the dialog; the back key does.
        setCanceledOnTouchOutside(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyckerView.setLayoutManager(manager);
        // The fetch runs last so the layout manager is set before the adapter can be attached.
        getQudaoList();
    }

    private void initAdapter(List<AppInfo> data) {
        // The list passes through checkEmuGameStatue before the adapter is built, so the first
        // bind draws whatever state that step leaves on the items.
        AppStatueUtils.checkEmuGameStatue(data);
        H5QudaoAdapter adapter = new H5QudaoAdapter(context, data);
        // Registration lets the adapter receive download events; release undoes it.
        EventManager.register(adapter);
        mRecyckerView.setAdapter(adapter);
    }

    /**
     * 活动销毁时调用：列表不再收下载事件
     */
    void release() {
        // The adapter exists only after a successful fetch, so the checks cover a release before
        // the response arrives or after a failure.
        if (mRecyckerView != null && mRecyckerView.getAdapter() != null) {
            EventManager.unregister(mRecyckerView.getAdapter());
        }
    }

    private void getQudaoList() {
        RetrofitApi.getInstance(context).getTaskList(new HttpCallback<DataListBean>() {
            @Override
            public void onSuccess(DataListBean m) {
                // A null list leaves the dialog empty and registers nothing.
                if (m.getData() != null) {
                    initAdapter(m.getData());
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
