/*
 * Event variant of the payment flow: the token request and the payment are both keyed by the event
 * id. Besides the id, the payment sends the event's calculated start date, the instructor's
 * currency, the client token and the nonce from the drop-in result.
 */
package syralia.FiveRhythms.infrastructure.service.network;

import android.content.Context;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.infrastructure.request.PaymentRequest;
import syralia.FiveRhythms.infrastructure.request.TokenRequest;

public class PaymentEventService extends PaymentService {

    protected EventModel event;

    public PaymentEventService(Context context, EventModel event){
        super(context);
        this.event = event;
    }

    @Override
    public long requestToken() {
        return TokenRequest.addEventRequest(this.event.getEventId());
    }

    /**
     * Reads paymentNonce, so it is meant to run only after onActivityResult has stored a nonce.
     */
    @Override
    public long pay() {
        return PaymentRequest.addEventRequest(
                this.event.getEventId(),
                this.event.getStartDateCalculated(),
                this.event.getInstructorCurrency(),
                App.getInstance().getUserService().getClientToken(),
                paymentNonce);
    }
}
