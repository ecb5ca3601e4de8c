/*
 * Fetches a song from a URL into a local file whose path comes from that URL, or reports the
 * existing file at once if it is already there. The constructor does all the work: it either calls
 * the listener synchronously, or queues a high-priority request on the app's shared download
 * manager. It then forwards completion, failure and progress to the listener, each tagged with the
 * local URI. cancel uses the id stored when the request was queued.
 */
package syralia.FiveRhythms.infrastructure.service.network;

import android.content.Context;
import android.net.Uri;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import java.io.File;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.listener.DownloadSongListener;
import syralia.FiveRhythms.infrastructure.util.PathUtil;

public class DownloadSongService {
    protected final String songUrl;
    protected final DownloadSongListener listener;
    protected final Uri songUri;

    /**
     * Stays 0 when the file already existed, because no request was queued in that case.
     */
    protected int downloadId;

    public DownloadSongService(Context context, DownloadSongListener listener, String songUrl){
        this.songUrl = songUrl;
        this.listener = listener;

        Uri downloadUri = Uri.parse(this.songUrl);
        songUri = PathUtil.getSongPath(context, songUrl);

        File songPath = new File(songUri.getPath());

        // When the file exists the listener is called during construction, before the caller holds
        // a reference to this object, so the listener must be ready before the constructor runs.
        if(songPath.exists()){
            this.listener.onSongDownloaded(songUri);
        } else {
            DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                    .setRetryPolicy(new DefaultRetryPolicy())
                    .setDestinationURI(songUri)
                    .setPriority(DownloadRequest.Priority.HIGH)
                    .setStatusListener(new DownloadStatusListenerV1() {
                        @Override
                        public void onDownloadComplete(DownloadRequest downloadRequest) {
                            DownloadSongService.this.listener.onSongDownloaded(songUri);
                        }

                        @Override
                        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                            DownloadSongService.this.listener.onSongDownloadFailed(songUri, errorCode, errorMessage);
                        }

                        @Override
                        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                            DownloadSongService.this.listener.onSongDownloadProgress(songUri, totalBytes, downloadedBytes, progress);
                        }
                    });
            // The id returned by the manager is what cancel later passes back to it.
            downloadId = App.getInstance().getDownloadManager().add(downloadRequest);
        }
    }

    public void cancel(){
        // Zero is the default left when the song was already on disk, so there is nothing to
        // cancel.
        if(downloadId != 0){
            App.getInstance().getDownloadManager().cancel(downloadId);
        }
    }
}
