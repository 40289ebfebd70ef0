/*
 * Rows come from the list passed to setDownloads, kept as that same object rather than copied, so
 * changes appear only after notifyDataSetChanged. getView inflates a row once and stores its
 * holder under an id tag. On every call it binds the row to the current bean and refreshes the
 * name, progress and status from the bean's fields.
 */
package com.pelvavik.sdk.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.pelvavik.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The download list: a row a download, tagged with its DownloadBean, and with its view holder
 * under the id layout_download_item.
 */
public class DownloadManagerAdapter extends BaseAdapter {

    /**
     * Empty until setDownloads, so no rows show before then.
     */
    private List<DownloadBean> mDownloads = new ArrayList<DownloadBean>();
    private boolean mIsSdk;

    public void setDownloads(List<DownloadBean> downloads) {
        mDownloads = downloads;
        notifyDataSetChanged();
    }

    /** true: the rows are updates of the SDK, and are titled so. */
    public void setType(boolean isSdk) {
        // Read only by later getView calls; rows already shown keep their names until redrawn.
        mIsSdk = isSdk;
    }

    @Override
    public int getCount() {
        return mDownloads.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as id, so ids change when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder gets a keyed tag because the row's plain tag is taken by the bean.
        int holderKey = MResource.getIdByName(parent.getContext(), "id", "layout_download_item");
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(MResource.getIdByName(parent.getContext(), "layout", "pelvavik_layout_item_download"), parent, false);
            convertView.setTag(holderKey, new DownloadViewHolder(convertView));
        }
        DownloadBean bean = mDownloads.get(position);
        // Set on every call, since a recycled row may still carry the bean of another position.
        convertView.setTag(bean);
        ((DownloadViewHolder) convertView.getTag(holderKey)).updateControlViewForStatus(bean);
        return convertView;
    }

    public class DownloadViewHolder {

        private final TextView mName;
        private final ProgressBar mProgress;
        private final TextView mStatus;

        DownloadViewHolder(View item) {
            mName = MResource.findView(item, "pelvavik_id_download_tv_name");
            mProgress = MResource.findView(item, "pelvavik_id_download_pb");
            mStatus = MResource.findView(item, "pelvavik_id_download_tv_status");
        }

        public void updateControlViewForStatus(DownloadBean bean) {
            mName.setText(mIsSdk ? "SDK 更新 " + bean.name : bean.name);
            // The long product keeps soFarBytes * 100 from overflowing an int; for 512 of 2048
            // bytes the result is 51200 / 2048 = 25. A zero or unknown total gives 0.
            int percent = bean.totalBytes > 0 ? (int) (bean.soFarBytes * 100L / bean.totalBytes) : 0;
            mProgress.setProgress(percent);
            // Only completed, error and paused get fixed text; every other status shows the
            // percent.
            switch (bean.status) {
                case FileDownloadStatus.completed:
                    mStatus.setText("下载完成");
                    break;
                case FileDownloadStatus.error:
                    mStatus.setText("下载失败");
                    break;
                case FileDownloadStatus.paused:
                    mStatus.setText("已暂停");
                    break;
                default:
                    mStatus.setText("下载中 " + percent + "%");
                    break;
            }
        }
    }
}
