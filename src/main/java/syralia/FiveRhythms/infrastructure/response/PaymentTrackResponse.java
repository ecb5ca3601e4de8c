/*
 * Stores the tracks returned after a payment and hands the same array to the user service as the
 * tracks owned. A null response skips both steps.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.table.TrackTable;
import syralia.FiveRhythms.infrastructure.responseDTO.PaymentTrackDTO;

public class PaymentTrackResponse extends ResponseProcessor<PaymentTrackDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, PaymentTrackDTO response) {

		if(response != null) {

			TrackTable table = new TrackTable();
			table.insertOrUpdate(response.tracks);

			// Every returned track is passed on, with no check of purchase state.
			App.getInstance().getUserService().setTracksOwned(response.tracks);
		}
	}
}
