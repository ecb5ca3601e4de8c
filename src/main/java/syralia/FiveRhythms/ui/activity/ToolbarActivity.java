package syralia.FiveRhythms.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.infrastructure.provider.ToolbarProvider;

/**
 * Activity with the app toolbar (layout "toolbar"): a centred title, a left title beside the back
 * button and two icon buttons. Call toolbarInit() after setContentView.
 */
public class ToolbarActivity extends BaseActivity implements ToolbarProvider {

    /**
     * Same key as the literal "leftTitle" that StateSelectActivity.newInstance puts.
     */
    protected static final String LEFT_TITLE_EXTRA = "leftTitle";

    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected TextView toolbarLeftTitle;
    protected ImageButton iconFirst;
    protected ImageButton iconSecond;

    /**
     * Looks up the toolbar views and makes the toolbar the support action bar, without its
     * default title.
     */
    public void toolbarInit() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarLeftTitle = (TextView) findViewById(R.id.toolbar_left_title);
        iconFirst = (ImageButton) findViewById(R.id.toolbar_icon_first);
        iconSecond = (ImageButton) findViewById(R.id.toolbar_icon_second);
        // Toolbar becomes the support action bar, so it has to be found before this call.
        setSupportActionBar(toolbar);
        // The centred toolbarTitle shows the title; the default one would show a second copy.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Shows the back arrow, with the "leftTitle" extra (the screen it returns to) beside it;
     * tapping it finishes the activity.
     */
    @Override
    public void setBackButton() {
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        // A missing extra gives null, which hides the left title.
        setToolbarLeftTitle(getIntent().getStringExtra(LEFT_TITLE_EXTRA));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult returns RESULT_CANCELED to a caller that started
                // this for a result.
                finish();
            }
        });
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public void setToolbarTitle(int titleResourceId) {
        setToolbarTitle(getString(titleResourceId));
    }

    @Override
    public ImageButton getIconFirst() {
        return iconFirst;
    }

    @Override
    public ImageButton getIconSecond() {
        return iconSecond;
    }

    @Override
    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    public TextView getToolbarLeftTitle() {
        return toolbarLeftTitle;
    }

    /**
     * The left title is shown only when the text is not empty.
     */
    @Override
    public void setToolbarLeftTitle(String title) {
        toolbarLeftTitle.setText(title);
        // Null and "" both hide the view, leaving the back arrow on its own.
        toolbarLeftTitle.setVisibility(title != null && !title.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setToolbarLeftTitle(int titleResourceId) {
        setToolbarLeftTitle(getString(titleResourceId));
    }

    /**
     * Resource id 0 hides the icon.
     */
    @Override
    public void setIconFirst(int icon) {
        setIcon(iconFirst, icon);
    }

    /**
     * Resource id 0 hides the icon.
     */
    @Override
    public void setIconSecond(int icon) {
        setIcon(iconSecond, icon);
    }

    /**
     * Icon 0 clears and hides the button; any other value must be a drawable resource id.
     */
    protected void setIcon(ImageButton button, int icon) {
        if (icon == 0) {
            button.setImageDrawable(null);
            // GONE rather than INVISIBLE, so a hidden icon takes no toolbar space.
            button.setVisibility(View.GONE);
        } else {
            button.setImageResource(icon);
            button.setVisibility(View.VISIBLE);
        }
    }
}
