/*
 * A single shared instance keeps the list of DownloadBeans and starts each download through
 * FileDownloader, which init must set up first. add tags every task with its bean and gives it the
 * one dispatcher listener. On each event the dispatcher takes the bean back from the tag and
 * forwards the event to whatever listener the bean holds at that moment. remove pauses the task by
 * the id that start returned and drops the bean from the list, which getDownloadQueue hands out as
 * the same list object.
 */
package com.pelvavik.sdk.download;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's download queue on FileDownloader. Each task's events go to its bean's current
 * listener, so a screen that opens later can follow a download that already runs.
 */
public class DownloadControl {

    private static final DownloadControl IMPL = new DownloadControl();

    private final List<DownloadBean> mQueue = new ArrayList<DownloadBean>();

    /**
     * Shared by every task; it reads bean.listener anew at each event, so a replaced listener
     * takes effect from the next event on.
     */
    private final FileDownloadListener mDispatcher = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            listener(task).pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            listener(task).connected(task, etag, isContinue, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            listener(task).progress(task, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            listener(task).completed(task);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            listener(task).paused(task, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            listener(task).error(task, e);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            listener(task).warn(task);
        }
    };

    public static DownloadControl getImpl() {
        return IMPL;
    }

    /**
     * Every task made by add carries its bean as tag; a task tagged otherwise would fail this
     * cast.
     */
    private static DownloaderListener listener(BaseDownloadTask task) {
        return ((DownloadBean) task.getTag()).listener;
    }

    /**
     * FileDownloader.setup has to run before add creates tasks.
     */
    public void init(Context context) {
        FileDownloader.setup(context);
    }

    /** Queues and starts the download of url into the file path. */
    public void add(String url, String path, String name) {
        DownloadBean bean = new DownloadBean();
        bean.name = name;
        mQueue.add(bean);
        // start returns the task id; remove needs it later to pause this download.
        bean.taskId = FileDownloader.getImpl().create(url).setPath(path).setTag(bean).setListener(mDispatcher).start();
    }

    public List<DownloadBean> getDownloadQueue() {
        return mQueue;
    }

    /** Stops the download and takes it out of the queue. */
    public void remove(DownloadBean bean) {
        FileDownloader.getImpl().pause(bean.taskId);
        mQueue.remove(bean);
    }
}
