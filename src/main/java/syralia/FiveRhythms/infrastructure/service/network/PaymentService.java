/*
 * Drives a two-step payment through Braintree's drop-in UI, with subclasses supplying what is
 * bought through requestToken and pay. newPayment queues the token request; when it succeeds,
 * startPayment opens the drop-in from the stored activity or fragment. The host must forward
 * onActivityResult, where an OK result yields a nonce that pay sends to the server. Outcomes reach
 * the PaymentResultListener, and requests are matched by id through a response receiver that the
 * host pauses and resumes with its lifecycle.
 */
package syralia.FiveRhythms.infrastructure.service.network;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.braintreepayments.api.PaymentRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.torrania.restafari.network.service.ResponseReceiverService;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.listener.PaymentResultListener;

public abstract class PaymentService implements ResponseReceiverService.RequestResponse {

    /**
     * Request code used to recognise the drop-in result in onActivityResult.
     */
    final public static int PAYMENT_REQUEST_CODE = 5555;

    final protected Context context;

    protected long tokenReqId;
    protected long payReqId;

    /**
     * Set from the drop-in result just before pay is called; subclasses read it when building the
     * payment request.
     */
    protected String paymentNonce;

    /**
     * Neither newPayment overload clears the other host field, and startPayment checks activity
     * first, so an activity set earlier takes precedence over a later fragment.
     */
    protected Activity activity;
    protected Fragment fragment;

    final protected ResponseReceiverService responseReceiverService;

    protected ResponseReceiverService getRequestReceiverService(){
        return this.responseReceiverService;
    }

    /**
     * Built fresh on each call from the user service's current client token.
     */
    protected com.braintreepayments.api.PaymentRequest getPaymentRequest(){
        return new com.braintreepayments.api.PaymentRequest()
                .clientToken(App.getInstance().getUserService().getClientToken());
    }

    protected PaymentResultListener paymentResultListener;

    public PaymentService(Context context){
        this.context = context;

        this.responseReceiverService = new ResponseReceiverService(context, this);
        // Resumed at once so the token response can be delivered even if the host never calls
        // onResume first.
        this.responseReceiverService.resume();
    }

    abstract public long requestToken();
    abstract public long pay();

    public void newPayment(Activity activity, PaymentResultListener paymentResultListener){
        this.activity = activity;
        this.paymentResultListener = paymentResultListener;
        // A new call overwrites the stored id, so only the latest token request is matched in
        // onRequestSuccess.
        tokenReqId = requestToken();
        getRequestReceiverService().addRequest(tokenReqId);
    }

    public void newPayment(Fragment fragment, PaymentResultListener paymentResultListener){
        this.fragment = fragment;
        this.paymentResultListener = paymentResultListener;
        tokenReqId = requestToken();
        getRequestReceiverService().addRequest(tokenReqId);
    }

    protected void startPayment(){
        // If neither host was set, nothing is opened and the listener is never told.
        if (activity != null) {
            activity.startActivityForResult(getPaymentRequest().getIntent(activity), PAYMENT_REQUEST_CODE);
        } else if (fragment != null) {
            fragment.startActivityForResult(getPaymentRequest().getIntent(fragment.getActivity()), PAYMENT_REQUEST_CODE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored, so the host may forward every result
        // here.
        if (requestCode ==  PAYMENT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentMethodNonce paymentMethodNonce =
                        data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_PAYMENT_METHOD_NONCE");
                paymentNonce = paymentMethodNonce.getNonce();


                payReqId = pay();
                getRequestReceiverService().addRequest(payReqId);
            } else {
                // Any non-OK result, such as the user backing out, is reported as a failure with
                // an empty message.
                paymentResultListener.onPaymentFailed("");
            }
        }
    }

    public void onPause() {
        this.responseReceiverService.pause();
    }

    public void onResume(){
        this.responseReceiverService.resume();
        this.responseReceiverService.receiveLostResponses();
    }

    @Override
    public void onRequestSuccess(long requestId) {
        // A token success moves on to the drop-in UI, and a payment success ends the flow.
        if(requestId == tokenReqId){
            startPayment();
        } else if(requestId == payReqId){
            paymentResultListener.onPaymentSuccess();
        }
    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
        // Errors from either step reach the listener with the server's message; other ids are
        // ignored.
        if(requestId == tokenReqId || requestId == payReqId){
            paymentResultListener.onPaymentFailed(resultMsg);
        }
    }

    @Override
    public void onRequestFinished(long requestId) {

    }
}
