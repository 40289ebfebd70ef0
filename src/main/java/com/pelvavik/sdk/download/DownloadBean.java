package com.pelvavik.sdk.download;

/**
 * One queued download and what the download list shows of it.
 */
public class DownloadBean {

    public String name;
    public int taskId;
    /** A FileDownloadStatus value. */
    public byte status;
    public int soFarBytes;
    public int totalBytes;
    /** Gets the task's events; replace it to follow them, calling through super. */
    public DownloaderListener listener = new DownloaderListener();
}
