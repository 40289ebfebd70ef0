/*
 * Shows the shared download queue in a list inside a dialog-like screen and keeps each row's
 * controls in step with download callbacks. onCreate reads the download type from the intent and
 * then calls prepareDownloadTask, which binds the queue to a DownloadManagerAdapter and gives
 * every queued DownloadBean its own DownloaderListener. Each listener callback finds the row for
 * its task and asks that row's view holder to redraw from the bean. When a download completes and
 * the type is the SDK code, a dialog offers a restart: it schedules the app's launch intent with
 * AlarmManager and finishes. onDestroy then drops the first listed bean from the queue and exits
 * the process.
 */
package com.pelvavik.sdk.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.pelvavik.sdk.download.DownloadBean;
import com.pelvavik.sdk.download.DownloadControl;
import com.pelvavik.sdk.download.DownloadManagerAdapter;
import com.pelvavik.sdk.download.DownloaderListener;
import com.pelvavik.sdk.util.MResource;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

public class UpdateDialogActivity extends Activity{

    /**
     * Intent extra key for the download type; its value is compared with the two codes below.
     */
    public static final String INTENT_EXTRA_DOWNLOAD = "extra_downloan_type";
    /**
     * Only this code makes completed offer the restart dialog; the game code and the default 0
     * show nothing after completion.
     */
    public static final int INTENT_EXTRA_DOWNLOAD_SDK = 90001;
    public static final int INTENT_EXTRA_DOWNLOAD_GAME = 90002;

    private ListView mLvDownload;
    private DownloadManagerAdapter mAdapter;
    /**
     * Stays 0 when the launching intent carries no type extra, and 0 matches neither code.
     */
    private int mDownloadType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is looked up by its resource name at run time through MResource.
        View view = getLayoutInflater().inflate(MResource.getIdByName(this, "layout", "pelvavik_layout_activity_update_dialog"), null);
        setContentView(view);

        mDownloadType = getIntent().getIntExtra(INTENT_EXTRA_DOWNLOAD, 0);

        // Must run after setContentView, because it looks up the list view inside the inflated
        // layout.
        prepareDownloadTask();

    }

    private void prepareDownloadTask(){
        mLvDownload = findViewById(MResource.getIdByName(this, "id", "rv_download_manager"));

        List<DownloadBean> downloads = DownloadControl.getImpl().getDownloadQueue();
        // With an empty queue no adapter is set and mAdapter stays null, which onDestroy checks
        // before reading from it.
        if (downloads.size() > 0) {
            mAdapter = new DownloadManagerAdapter();
            mAdapter.setDownloads(downloads);
            mAdapter.setType(true);
            mLvDownload.setAdapter(mAdapter);
            // Each listener is closed over its own bean, so callbacks redraw rows from that bean
            // and not from the task they receive.
            for (DownloadBean b : downloads) {
                b.listener = createFileDownloadListener(b);
            }
        }

        Log.d("prepareDownloadTask", "setFinishOnTouchOutside");
        // A touch outside the window does not dismiss this screen.
        this.setFinishOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        // Only the bean at position 0 is removed from the shared queue; any other queued beans
        // stay where they are.
        if(mAdapter != null && mAdapter.getItem(0) != null){
            DownloadBean bean = (DownloadBean) mAdapter.getItem(0);
            DownloadControl.getImpl().remove(bean);
        }

        // Ends the whole process. After the restart button calls finish, this exit clears the
        // running app so that the alarm scheduled there can launch it fresh.
        System.exit(0);
        super.onDestroy();
    }

    /**
     * Builds the callbacks for one bean. Every status callback except warn does the same lookup:
     * find the row whose view tag equals the task's tag, read its view holder from the keyed tag
     * named layout_download_item, then redraw it from the bean.
     */
    private DownloaderListener createFileDownloadListener(final DownloadBean bean) {
        return new DownloaderListener() {
            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                View contentView = mLvDownload.findViewWithTag(task.getTag());
                // findViewWithTag only finds rows that currently have a view in the list, so
                // updates for other rows are skipped.
                if (contentView != null) {
                    DownloadManagerAdapter.DownloadViewHolder viewHolder = (DownloadManagerAdapter.DownloadViewHolder) contentView.getTag(MResource.getIdByName(UpdateDialogActivity.this, "id", "layout_download_item"));
                    viewHolder.updateControlViewForStatus(bean);
                }
                Log.d("DownloadListener", "progress");
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                Log.d("DownloadListener", "connected");
                View contentView = mLvDownload.findViewWithTag(task.getTag());
                if (contentView != null) {
                    DownloadManagerAdapter.DownloadViewHolder viewHolder = (DownloadManagerAdapter.DownloadViewHolder) contentView.getTag(MResource.getIdByName(UpdateDialogActivity.this, "id", "layout_download_item"));
                    viewHolder.updateControlViewForStatus(bean);
                }
                Log.d("DownloadListener", "progress");
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                Log.d("DownloadListener", "paused");
                View contentView = mLvDownload.findViewWithTag(task.getTag());
                if (contentView != null) {
                    DownloadManagerAdapter.DownloadViewHolder viewHolder = (DownloadManagerAdapter.DownloadViewHolder) contentView.getTag(MResource.getIdByName(UpdateDialogActivity.this, "id", "layout_download_item"));
                    viewHolder.updateControlViewForStatus(bean);
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                super.completed(task);
                Log.d("DownloadListener", "completed");
                View contentView = mLvDownload.findViewWithTag(task.getTag());
                if (contentView != null) {
                    DownloadManagerAdapter.DownloadViewHolder viewHolder = (DownloadManagerAdapter.DownloadViewHolder) contentView.getTag(MResource.getIdByName(UpdateDialogActivity.this, "id", "layout_download_item"));
                    viewHolder.updateControlViewForStatus(bean);
                }

                // 重启APP
                if(mDownloadType == INTENT_EXTRA_DOWNLOAD_SDK){
                    // The dialog can be cancelled. If it is, nothing is scheduled and the activity
                    // stays open.
                    new AlertDialog.Builder(UpdateDialogActivity.this)
                            .setTitle("注意")
                            .setMessage("SDK更新完成，是否重启应用")
                            .setPositiveButton("重启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,int which) {
                                    dialog.cancel();
                                    // 重启整个APP
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    // FLAG_ONE_SHOT lets this PendingIntent be used only once, so
                                    // the alarm launches the app a single time.
                                    PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_ONE_SHOT);
                                    AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                    // RTC counts in wall-clock time. If the button is pressed at
                                    // time T, the launch fires at about T + 500 ms, after finish
                                    // and the exit in onDestroy have ended the current process.
                                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
                                    // 结束阻断框的activity
                                    UpdateDialogActivity.this.finish();
                                }
                            })
                            .setCancelable(true)
                            .create()
                            .show();
                }

            }

            // Only logs; the row is not redrawn for this state.
            @Override
            public void warn(BaseDownloadTask task) {
                super.warn(task);
                Log.d("DownloadListener", "warn");
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                Log.d("DownloadListener", "error");
                View contentView = mLvDownload.findViewWithTag(task.getTag());
                if (contentView != null) {
                    DownloadManagerAdapter.DownloadViewHolder viewHolder = (DownloadManagerAdapter.DownloadViewHolder) contentView.getTag(MResource.getIdByName(UpdateDialogActivity.this, "id", "layout_download_item"));
                    viewHolder.updateControlViewForStatus(bean);
                }
            }
        };
    }
}
