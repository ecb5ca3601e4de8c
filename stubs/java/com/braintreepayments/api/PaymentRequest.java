// Stand-in for Braintree's PaymentRequest: builds the intent for the stand-in drop-in screen
// (BraintreePaymentActivity), which answers unpaid.
package com.braintreepayments.api;

import android.content.Context;
import android.content.Intent;

public class PaymentRequest {

    private String clientToken;

    public PaymentRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, BraintreePaymentActivity.class)
                .putExtra("clientToken", clientToken);
    }
}
