/*
 * Base for fragments that use a toolbar and a navigation drawer: both providers are injected
 * through setters, and onViewCreated calls setToolbar, which subclasses override to add their
 * title after the base version resets the icons. Either provider may be null, so the toolbar
 * methods check first, and subclasses must check the drawer provider themselves. alertMessage and
 * errorMessage show a one-button MaterialDialog.
 */
package syralia.FiveRhythms.ui.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.infrastructure.provider.NavigationDrawerProvider;
import syralia.FiveRhythms.infrastructure.provider.ToolbarProvider;

public class MainFragment extends BaseFragment {

    protected ToolbarProvider toolbarProvider;

    protected NavigationDrawerProvider navigationDrawerProvider;

    public void setToolbarProvider(ToolbarProvider toolbarProvider) {
        this.toolbarProvider = toolbarProvider;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setToolbar();
    }

    protected ToolbarProvider getToolbarProvider() {
        return toolbarProvider;
    }

    public void setToolbar() {
        if (getToolbarProvider() != null) {
            getToolbarProvider().setIconFirst(0);
            getToolbarProvider().setIconSecond(0);
        }
    }

    protected void setToolbarTitle(int resId) {
        setToolbarTitle(getString(resId));
    }

    /**
     * Does nothing when no toolbar provider has been set.
     */
    protected void setToolbarTitle(String title) {
        if (toolbarProvider != null) {
            toolbarProvider.setToolbarTitle(title);
        }
    }

    public NavigationDrawerProvider getNavigationDrawerProvider() {
        return navigationDrawerProvider;
    }

    public void setNavigationDrawerProvider(NavigationDrawerProvider navigationDrawerProvider) {
        this.navigationDrawerProvider = navigationDrawerProvider;
    }

    protected void alertMessage(String title, String message, String okText) {
        new MaterialDialog.Builder(getActivity())
            .title(title)
            .content(message)
            .positiveText(okText)
            .show();
    }

    /**
     * Shows the message under the localized error title with a single OK button.
     */
    protected void errorMessage(String message) {
        alertMessage(
                getString(R.string.error),
                message,
                getString(R.string.ok)
        );
    }

}
