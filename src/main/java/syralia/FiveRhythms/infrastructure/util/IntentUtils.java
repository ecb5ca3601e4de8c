package syralia.FiveRhythms.infrastructure.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts other apps: share, dial, mail and open web pages.
 */
public class IntentUtils {

    public static void shareMessage(Context context, String subject, String message, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser is shown every time, even when one app is set as the default for text/plain.
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void dialPhoneNumber(Context context, String number) {
        // ACTION_DIAL needs no call permission. fromParts encodes the number, so characters such
        // as '#' are kept.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        context.startActivity(intent);
    }

    public static void sendMail(Context context, String address, String chooserTitle) {
        // SENDTO with a mailto Uri limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void openURL(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no app handles the intent, and none
        // of these methods catch it.
        context.startActivity(intent);
    }

    /**
     * @param fbstr A page URL, opened as is, or a page name, e.g. "name" opens
     *              https://www.facebook.com/name.
     */
    public static void openFacebook(Context context, String fbstr) {
        // Any text starting with "http" counts as a URL. fbstr must not be null.
        openURL(context, fbstr.startsWith("http") ? fbstr : "https://www.facebook.com/" + fbstr);
    }

    /**
     * @param twstr A profile URL, opened as is, or a user name, e.g. "name" opens
     *              https://twitter.com/name.
     */
    public static void openTwitter(Context context, String twstr) {
        openURL(context, twstr.startsWith("http") ? twstr : "https://twitter.com/" + twstr);
    }
}
