// Stand-in for ThinDownloadManager's DownloadManager interface: queues downloads and cancels them by id.
package com.thin.downloadmanager;

public interface DownloadManager {
    /** Starts the download; returns its id. */
    int add(DownloadRequest request);

    /** Stops the download with this id; returns 1 if one was running, else 0. */
    int cancel(int downloadId);
}
