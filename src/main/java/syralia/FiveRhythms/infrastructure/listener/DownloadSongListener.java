package syralia.FiveRhythms.infrastructure.listener;

import android.net.Uri;

/**
 * Progress and outcome of a song download; called on the main thread.
 */
public interface DownloadSongListener {

    /**
     * The file is at songUri (also when it was already downloaded).
     */
    void onSongDownloaded(Uri songUri);

    /**
     * songUri names the failed target, so a listener following several downloads can tell them
     * apart.
     */
    void onSongDownloadFailed(Uri songUri, int errorCode, String errorMessage);

    /**
     * @param progress Percent done, 0 to 100.
     */
    void onSongDownloadProgress(Uri songUri, long totalBytes, long downloadedBytes, int progress);
}
