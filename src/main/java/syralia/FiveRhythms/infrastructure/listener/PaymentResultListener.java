package syralia.FiveRhythms.infrastructure.listener;

/**
 * Outcome of a payment started through PaymentService.
 */
public interface PaymentResultListener {

    void onPaymentSuccess();

    void onPaymentFailed(String errorMsg);
}
