// Stand-in for Braintree's drop-in payment screen: billing cannot be had here, so it ends at once with
// RESULT_CANCELED (unpaid).
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Bundle;

public class BraintreePaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
