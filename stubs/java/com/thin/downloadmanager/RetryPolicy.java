// Stand-in for ThinDownloadManager's RetryPolicy: set on a request; this replacement makes one attempt.
package com.thin.downloadmanager;

public interface RetryPolicy {
}
