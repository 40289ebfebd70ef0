/*
 * Every callback runs the same update, which copies the status and byte counts from the task
 * itself rather than from the callback's arguments. That way completed, error and warn, which
 * carry no counts, still refresh the bean.
 */
package com.pelvavik.sdk.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Keeps the task's DownloadBean (its tag) up to date with each event.
 */
public class DownloaderListener extends FileDownloadListener {

    private static void update(BaseDownloadTask task) {
        DownloadBean bean = (DownloadBean) task.getTag();
        // The tag must be a DownloadBean, as DownloadControl.add sets it.
        bean.status = task.getStatus();
        bean.soFarBytes = task.getSmallFileSoFarBytes();
        bean.totalBytes = task.getSmallFileTotalBytes();
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        update(task);
    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        update(task);
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        update(task);
    }

    @Override
    public void completed(BaseDownloadTask task) {
        update(task);
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        update(task);
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        update(task);
    }

    @Override
    public void warn(BaseDownloadTask task) {
        update(task);
    }
}
