package syralia.FiveRhythms.infrastructure.provider;

/**
 * Provides navigation drawer actions.
 */
public interface NavigationDrawerProvider {

    /**
     * Navigate to a specific navigation drawer location.
     *
     * @param itemId Navigation drawer item ID
     */
    void navigateTo(int itemId);

    /**
     * Shows the login entry in the navigation menu.
     */
    void setLoginInMenu();

    /**
     * Shows the logout entry in the navigation menu.
     */
    void setLogoutInMenu();

    /**
     * Updates the menu to match the current login state.
     */
    void refreshLoginStatus();

    /**
     * The code is passed along with the login request to identify it.
     */
    void requestLogin(int intentCode);
}
