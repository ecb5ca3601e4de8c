/*
 * Base activity that creates a response receiver in onCreate and pauses and resumes it with the
 * activity's lifecycle. It also offers a helper that hides the keyboard. The three request
 * callbacks do nothing here; subclasses override the ones they need and register request ids
 * through getRequestReceiverService.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import com.torrania.restafari.network.service.ResponseReceiverService;

/**
 * Base of every screen: owns a response receiver that follows the activity's lifecycle, so
 * responses that arrive while paused are delivered on resume.
 */
public class BaseActivity extends AppCompatActivity implements ResponseReceiverService.RequestResponse {

    protected ResponseReceiverService responseReceiverService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so getRequestReceiverService returns null before onCreate has run.
        responseReceiverService = new ResponseReceiverService(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        responseReceiverService.resume();
        responseReceiverService.receiveLostResponses();
    }

    @Override
    protected void onPause() {
        // The receiver is paused before the activity itself, the reverse of the order in onResume.
        responseReceiverService.pause();
        super.onPause();
    }

    public ResponseReceiverService getRequestReceiverService() {
        return responseReceiverService;
    }

    /**
     * Hides the soft keyboard from this activity's window.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it works whichever view in the window holds
        // focus.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onRequestSuccess(long requestId) {
    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
    }

    @Override
    public void onRequestFinished(long requestId) {
    }
}
