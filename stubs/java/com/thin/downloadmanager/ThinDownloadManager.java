// Stand-in for ThinDownloadManager: a small working replacement. Each added request is downloaded over
// HttpURLConnection on its own background thread into "<destination>.part", renamed to the destination
// when complete. Progress, completion and failure reach the request's listener on the main thread; the
// error code is the HTTP status for a non-2xx answer, else -1 (I/O failure). A cancelled download is
// stopped, its partial file deleted, and its listener hears nothing more.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Offers only add and cancel; the library's manager also has methods such as cancelAll and
 * release.
 */
public class ThinDownloadManager implements DownloadManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, Download> downloads = new ConcurrentHashMap<Integer, Download>();

    @Override
    public int add(DownloadRequest request) {
        int id = lastId.incrementAndGet();
        request.setDownloadId(id);
        Download download = new Download(request);
        downloads.put(id, download);
        download.start();
        return id;
    }

    @Override
    public int cancel(int downloadId) {
        Download download = downloads.remove(downloadId);
        if (download == null) {
            return 0;
        }
        download.cancelled = true;
        return 1;
    }

    /**
     * Here each request runs on its own new thread, with no cap on how many run at once, whereas
     * the library hands requests to a pool of dispatcher threads.
     */
    private class Download extends Thread {
        private final DownloadRequest request;
        private volatile boolean cancelled;

        Download(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            File destination = new File(request.getDestinationURI().getPath());
            File part = new File(destination.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    failed(code, "HTTP " + code + " " + connection.getResponseMessage());
                    return;
                }
                final long total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    int n;
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(total, done, progress);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (cancelled) {
                    part.delete();
                    return;
                }
                if (!part.renameTo(destination)) {
                    throw new IOException("Cannot write " + destination);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.getStatusListener().onDownloadComplete(request);
                    }
                });
            } catch (IOException e) {
                part.delete();
                failed(-1, e.toString());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void progress(final long total, final long done, final int progress) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        request.getStatusListener().onProgress(request, total, done, progress);
                    }
                }
            });
        }

        private void failed(final int code, final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    request.getStatusListener().onDownloadFailed(request, code, message);
                }
            });
        }

        /** Posts a final outcome: delivered only if not cancelled meanwhile, then the id is forgotten. */
        private void post(final Runnable outcome) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        downloads.remove(request.getDownloadId());
                        outcome.run();
                    }
                }
            });
        }
    }
}
