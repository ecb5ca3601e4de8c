/*
 * Base activity that adds toolbar titles set from intent extras, and simple one-button dialogs, on
 * top of ToolbarActivity.
 */
package syralia.FiveRhythms.ui.activity;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import syralia.FiveRhythms.R;

public class AppActivity extends ToolbarActivity
{
	public static final String TITLE = "title";
	public static final String LEFT_TITLE = "leftTitle";

	/**
	 * Subclasses call this to apply the title and left title passed in the launching intent. A
	 * missing or empty extra leaves that toolbar text unchanged.
	 */
	protected void processExtras()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String title = bundle.getString(TITLE, "");
			if (title.length() > 0)
				setToolbarTitle(title);
			String leftTitle = bundle.getString(LEFT_TITLE, "");
			if (leftTitle.length() > 0)
				setToolbarLeftTitle(leftTitle);
		}
	}

	protected void alertMessage(String title, String message, String okText)
	{
		new MaterialDialog.Builder(this)
			.title(title)
			.content(message)
			.positiveText(okText)
			.show();
	}

	protected void errorMessage(String message)
	{
		// Shows the message under the localized error title, with a localized OK button.
		alertMessage(getString(R.string.error), message, getString(R.string.ok));
	}
}
