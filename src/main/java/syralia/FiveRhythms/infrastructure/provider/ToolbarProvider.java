package syralia.FiveRhythms.infrastructure.provider;

import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Provides the application's toolbar element.
 */
public interface ToolbarProvider {

    /**
     * @return Application toolbar
     */
    public Toolbar getToolbar ();

    /**
     * Set the back button on toolbar, if present
     */
    public void setBackButton();


    /**
     * Sets the toolbar title from text.
     */
    public void setToolbarTitle(String title);


    /**
     * Sets the toolbar title from a string resource ID.
     */
    public void setToolbarTitle(int titleResourceId);

    /**
     * @return First icon in action bar
     */
    public ImageButton getIconFirst ();

    /**
     * @return Second icon in action bar
     */
    public ImageButton getIconSecond ();

    /**
     * @return Toolbar text title element
     */
    public TextView getToolbarTitle ();

    /**
     * @return Toolbar left text title element
     */
    public TextView getToolbarLeftTitle ();

    /**
     * Sets the left title on the toolbar
     *
     * @param title Title to be used
     */
    public void setToolbarLeftTitle(String title);

    /**
     * Sets the left title on the toolbar
     *
     * @param titleResourceId Title resource to be used
     */
    public void setToolbarLeftTitle(int titleResourceId);

    /**
     * Sets the first icon on the toolbar
     *
     * @param icon Resource drawable to be used
     */
    public void setIconFirst(int icon);

    /**
     * Sets the second icon on the toolbar
     *
     * @param icon Resource drawable to be used
     */
    public void setIconSecond(int icon);
}
