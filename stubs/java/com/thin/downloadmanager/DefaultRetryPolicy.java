// Stand-in for ThinDownloadManager's DefaultRetryPolicy: the policy the app sets; one attempt.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {
}
