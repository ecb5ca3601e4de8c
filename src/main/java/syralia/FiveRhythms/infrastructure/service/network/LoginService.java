/*
 * Keeps the app's logged-in state, backed by the user stored in the preferences service. Each
 * sign-in or sign-up method first enables cookie-store writes and clears the current session, then
 * queues the matching request and returns its id for the caller to track. The state turns true
 * only later, through setLoggedIn. Logging out clears the Facebook session, the stored user and
 * all persisted cookies.
 */
package syralia.FiveRhythms.infrastructure.service.network;

import android.content.Context;

import com.torrania.restafari.network.service.RequestService;
import com.facebook.login.LoginManager;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.UserModel;
import syralia.FiveRhythms.infrastructure.request.SignInRequest;
import syralia.FiveRhythms.infrastructure.request.SignOutRequest;
import syralia.FiveRhythms.infrastructure.request.SignUpRequest;

public class LoginService {

    protected Context context;
    protected boolean logged = false;
    protected UserModel user;

    /**
     * Logged is true exactly when the preferences hold a user, so a stored user survives app
     * restarts as a session.
     */
    protected void checkLogged() {
        user = App.getInstance().getPreferencesService().getUser();
        logged = user != null;
    }

    public LoginService(Context context){
        this.context = context;
        checkLogged();
    }

    public long signOut() {
        // Local state is cleared right after the request is queued, without waiting for the
        // server's answer.
        long reqId = SignOutRequest.addRequest();
        setLogged(false);
        return reqId;
    }

    public boolean isLogged(){
        return logged;
    }

    protected void setLogged(boolean logged){

        this.logged = logged;

        if(!this.logged){

            LoginManager.getInstance().logOut();

            App.getInstance().getPreferencesService().setUser(null);
            user = null;

            RequestService.getInstance().getPersistentCookieStore().removeAll();
        } else {
            // The true branch reloads the user from preferences, so the user must be stored there
            // first, as setLoggedIn does.
            user = App.getInstance().getPreferencesService().getUser();
        }
    }

    public void setLoggedIn(UserModel user){
        // A null user is ignored and leaves the current state as it is.
        if(user != null){
            App.getInstance().getPreferencesService().setUser(user);
            setLogged(true);
        }
    }

    public long signIn(String emailUser, String passwordUser) {

        // Cookie writes are switched on before the queued request's response arrives, so the new
        // session cookie can be stored after setLogged(false) has removed the old ones.
        App.getInstance().getRequestService().getPersistentCookieStore().setActiveWrite(true);
        setLogged(false);
        return SignInRequest.addRequest(emailUser, passwordUser);
    }

    /**
     * Same order as signIn, but the server is sent the Facebook access token instead of
     * credentials.
     */
    public long facebookSignIn(String token) {

        App.getInstance().getRequestService().getPersistentCookieStore().setActiveWrite(true);
        setLogged(false);
        return SignInRequest.addFacebookRequest(token);
    }

    /**
     * Sign-up also clears any current session first, so a new account never runs alongside a
     * previous login.
     */
    public long signUp(String login, String password, String email, String firstName, String lastName, String countryCode, String stateCode, String cityId, String gender, String phone){

        App.getInstance().getRequestService().getPersistentCookieStore().setActiveWrite(true);
        setLogged(false);
        return SignUpRequest.addRequest(login, password, email, firstName, lastName, countryCode, stateCode, cityId, gender, phone);
    }

    public long facebookSignUp(String login, String email, String firstName, String lastName, String countryCode, String stateCode, String cityId, String gender, String phone, String token){

        App.getInstance().getRequestService().getPersistentCookieStore().setActiveWrite(true);
        setLogged(false);
        return SignUpRequest.addFacebookRequest(login, email, firstName, lastName, countryCode, stateCode, cityId, gender, phone, token);
    }
}
