/*
 * Connects a Facebook login button to the app's own sign-in. When Facebook login succeeds, the
 * access token goes to the login service as a Facebook sign-in request, whose id is tracked by a
 * response receiver. If that request succeeds the callback hears it is logged in; if it errors,
 * the Facebook profile is fetched and a UserModel built from it is handed to the callback. The
 * host must call init before the button is used, forward onActivityResult so the callback manager
 * sees the login result, and call onPause and onResume around its own lifecycle.
 */
package syralia.FiveRhythms.infrastructure.service.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torrania.restafari.network.service.ResponseReceiverService;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.UserModel;
import syralia.FiveRhythms.infrastructure.service.JSONHelperService;

import org.json.JSONObject;

public class FacebookLoginService implements ResponseReceiverService.RequestResponse{

    protected LoginButton loginButton;
    protected FacebookLoginCallback facebookLoginCallback;

    protected AccessToken accessToken;
    protected String token;
    /**
     * Id of the pending Facebook sign-in request; responses for any other id from the shared
     * receiver are ignored.
     */
    protected long signInReqId;

    protected CallbackManager callbackManager;

    public interface FacebookLoginCallback{
        void onFacebookStart();
        void onFacebookLoggedIn();
        void onFacebookLogin(UserModel user);
        void onFacebookLoginError(FacebookException error);
        void onFacebookLoginCancel();
    }

    /**
     * Receives the Facebook login outcome, but only once the host forwards onActivityResult to the
     * callback manager.
     */
    protected FacebookCallback<LoginResult> facebookLoginResult = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // The raw token is kept for getToken and for the UserModel built in profileGet. The
            // AccessToken object is kept because profileGet needs it if the app's sign-in fails.
            token = loginResult.getAccessToken().getToken();
            accessToken = loginResult.getAccessToken();
            signInReqId = App.getInstance().getLoginService().facebookSignIn(token);
            // Registering the id makes the receiver route its result to onRequestSuccess or
            // onRequestError below.
            getRequestReceiverService().addRequest(signInReqId);
        }

        @Override
        public void onCancel() {
            if(facebookLoginCallback != null){
                facebookLoginCallback.onFacebookLoginCancel();
            }
        }

        @Override
        public void onError(FacebookException error) {
            if(facebookLoginCallback != null){
                facebookLoginCallback.onFacebookLoginError(error);
            }
        }
    };

    protected ResponseReceiverService responseReceiverService;

    protected ResponseReceiverService getRequestReceiverService(){
        return responseReceiverService;
    }

    public FacebookLoginService(Context context){
        responseReceiverService = new ResponseReceiverService(context, this);
        callbackManager = CallbackManager.Factory.create();
    }

    public void init(LoginButton loginButton, Fragment fragment, FacebookLoginCallback facebookLoginCallback){
        this.facebookLoginCallback = facebookLoginCallback;
        this.loginButton = loginButton;

        this.loginButton.setReadPermissions("email", "public_profile");
        this.loginButton.setFragment(fragment);

        // Binds facebookLoginResult to this callback manager, which is why onActivityResult must
        // reach it.
        this.loginButton.registerCallback(callbackManager, facebookLoginResult);

        this.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start notice fires on every click, before Facebook has reported anything.
                if(facebookLoginCallback != null){
                    facebookLoginCallback.onFacebookStart();
                }
            }
        });
    }

    protected void profileGet(final AccessToken accessToken){
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                JSONHelperService jsonHelperService = new JSONHelperService();

                // The Facebook id is prefixed so it can serve as a login name, e.g. id "123"
                // becomes "fbid-123".
                String login = "fbid-" + jsonHelperService.getSafeString(object, "id");
                String firstName = jsonHelperService.getSafeString(object, "first_name");
                String lastName = jsonHelperService.getSafeString(object, "last_name");
                String email = jsonHelperService.getSafeString(object, "email");
                // Gender is cut to its first character, so "male" becomes "m"; an empty value is
                // passed through unchanged, because substring(0,1) would throw on it.
                String gender = jsonHelperService.getSafeString(object, "gender");

                // Facebook gives no gender without that permission: the user then picks one.
                UserModel user = new UserModel(login, firstName, lastName, email, gender.isEmpty() ? gender : gender.substring(0,1), FacebookLoginService.this.token);

                if(facebookLoginCallback != null){
                    facebookLoginCallback.onFacebookLogin(user);
                }
            }
        });
        Bundle parameters = new Bundle();
        // These fields are the ones read back in onCompleted; email and gender come back only if
        // the user granted them.
        parameters.putString("fields", "id,name,first_name,last_name,email,gender");
        request.setParameters(parameters);
        // The request runs in the background, and onCompleted reports the built user through the
        // callback.
        request.executeAsync();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public String getToken() {
        return token;
    }

    public void onPause() {
        this.responseReceiverService.pause();
    }

    public void onResume(){
        this.responseReceiverService.resume();
        // After resuming, responses that arrived while paused are delivered, so a sign-in result
        // is not lost if the screen was paused.
        this.responseReceiverService.receiveLostResponses();
    }

    @Override
    public void onRequestSuccess(long requestId) {
        if(this.signInReqId == requestId && facebookLoginCallback != null){
            facebookLoginCallback.onFacebookLoggedIn();
        }
    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
        // Any error for the sign-in request, whatever its code, leads to the profile fetch; no
        // error callback is raised on this path.
        if(this.signInReqId == requestId) {
            profileGet(accessToken);
        }
    }

    @Override
    public void onRequestFinished(long requestId) {

    }
}
