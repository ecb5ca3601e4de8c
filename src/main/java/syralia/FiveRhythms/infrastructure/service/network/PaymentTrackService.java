/*
 * Track variant of the payment flow: the token request and the payment are both keyed by the track
 * id, and the payment also sends the current client token and the nonce from the drop-in result.
 */
package syralia.FiveRhythms.infrastructure.service.network;

import android.content.Context;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.infrastructure.request.PaymentRequest;
import syralia.FiveRhythms.infrastructure.request.TokenRequest;

public class PaymentTrackService extends PaymentService {

    protected TrackModel track;

    public PaymentTrackService(Context context, TrackModel track){
        super(context);
        this.track = track;
    }

    @Override
    public long requestToken() {
        return TokenRequest.addTrackRequest(this.track.getId());
    }

    /**
     * Reads paymentNonce, so it only gives a complete request after onActivityResult has stored
     * one.
     */
    @Override
    public long pay() {
        return PaymentRequest.addTrackRequest(
                this.track.getId(),
                App.getInstance().getUserService().getClientToken(),
                paymentNonce);
    }
}
