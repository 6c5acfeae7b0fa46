/*
 * Shows a row of apps with a download control each and keeps those rows in step with download
 * progress. onBindViewHolder stores each holder in holders under the item's URL key and wires a
 * click listener. onEvent, run on the main thread by the event bus, looks that key up, copies the
 * event's status into the matching list item through getPositon and asks for that row to be
 * redrawn. The adapter gets these events only while it is registered with the event bus.
 */
package com.android.fangkuaixyx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dao.AppInfo;
import com.android.event.DownloadEvent;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5QudaoAdapter extends RecyclerView.Adapter<H5QudaoAdapter.ViewHolder> {

    private Context context;
    private List<AppInfo> data;
    /**
     * Bound holders by URL key; onEvent uses it to skip events for rows never bound, and clicks
     * use it to find the row to redraw.
     */
    private Map<String, ViewHolder> holders = new HashMap<>();

    public H5QudaoAdapter(Context context, List<AppInfo> data) {
        this.context = context;
        this.data = data;
    }

    // Refreshes the row whose download state changed.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // The event bean's emulator flag picks the key: the download URL for emulator items,
        // otherwise the source URL.
        String key;
        if (event.getBean().isIsEmu()) {
            key = event.getBean().getDownurl();
        } else {
            key = event.getBean().getSourceurl();
        }
        if (!holders.containsKey(key)) {
            return;
        }
        int positon = getPositon(key, event.getBean());
        if (positon >= 0) {
            // The payload 0 marks a partial change; with no payload-aware bind here, the row is
            // rebound through onBindViewHolder from the updated item.
            notifyItemChanged(positon, 0);
        }
    }

    /**
     * Finds the item whose URL matches key, copies status, progress and download id from the event
     * bean into it, and returns its index, or -1 if none match.
     */
    private int getPositon(String key, AppInfo appInfo) {
        for (AppInfo temp : data) {
            // The event bean's flag, not each item's own, decides which URL of every item is
            // compared.
            String realkey = Utils.checkEmpty(appInfo.isIsEmu() ? temp.getDownurl() : temp.getSourceurl());
            if (realkey.equals(key)) {
                temp.setAppStatus(appInfo.getAppStatus());
                temp.setProgress(appInfo.getProgress());
                temp.setDownloadId(appInfo.getDownloadId());
                return data.indexOf(temp);
            }
        }
        return -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_qudao_h5_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AppInfo bean = data.get(position);
        // The key must match what onEvent and the click listener compute, or the row is never
        // found again.
        String key = Utils.checkEmpty(AppStatueUtils.getUrl(bean));
        holders.put(key, holder);
        Glide.with(context).load(bean.getLogo()).into(holder.mIvIcon);
        holder.mTvName.setText(bean.getName());
        // The listener gets a 1-based position string, so position 0 is passed as "1".
        holder.itemProgress.setOnClickListener(new MyAdapterListener(bean, "" + (position + 1)));
        AppStatueUtils.changeUi(bean.getAppStatus(), bean.getProgress(), holder.itemProgress,bean);

    }


    private class MyAdapterListener implements View.OnClickListener {

        private AppInfo info;
        private String positon;

        public MyAdapterListener(AppInfo appInfo, String postion) {
            info = appInfo;
            positon = postion;
        }


        @Override
        public void onClick(View view) {
            AppStatueUtils.disposeOnClickEmu(info, context, 0, "", positon);
            ViewHolder holder = holders.get(Utils.checkEmpty(AppStatueUtils.getUrl(info)));
            // The click handling may change info's status, so the row is redrawn at once from the
            // updated values.
            AppStatueUtils.changeUi(info.getAppStatus(), info.getProgress(), holder.itemProgress,info);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ItemProgress itemProgress;
        private ImageView mIvIcon;
        private TextView mTvName;


        public ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.item_down_icon);
            mTvName = itemView.findViewById(R.id.item_down_name);
            itemProgress = itemView.findViewById(R.id.rank_ip_bar);
        }
    }
}
