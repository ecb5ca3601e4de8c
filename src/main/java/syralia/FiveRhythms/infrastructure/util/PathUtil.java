/*
 * Builds the local path for a song file: the app's external music directory, created if it is
 * missing, plus a file name taken from the song's URL.
 */
package syralia.FiveRhythms.infrastructure.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

import syralia.FiveRhythms.App;

public class PathUtil
{
	public static Uri getSongPath(Context context, String songUrl)
	{
		File musicPath = App.getInstance().getBaseContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
		if (!musicPath.exists()) {
			musicPath.mkdirs();
		}
		// With no header or MIME type given, the name is guessed from the URL itself.
		String filename = URLUtil.guessFileName(songUrl, null, null);
		return Uri.parse(musicPath + "/" + filename);
	}
}
