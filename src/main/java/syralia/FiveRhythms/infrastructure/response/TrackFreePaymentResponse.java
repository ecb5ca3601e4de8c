/*
 * Stores every track in a response, then sets the user's owned tracks to just those marked
 * purchased.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.ArrayList;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.domain.table.TrackTable;
import syralia.FiveRhythms.infrastructure.responseDTO.TracksDTO;

public class TrackFreePaymentResponse extends ResponseProcessor<TracksDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, TracksDTO response) {

		TrackTable table = new TrackTable();
		// All tracks are written, purchased or not.
		table.insertOrUpdate(response.tracks);

		ArrayList<TrackModel> customerPurchases = new ArrayList<>();
		for (TrackModel track : response.tracks) {
			// Five tracks with two purchased yield an owned array of length two, in response
			// order.
			if(track.isPurchased()){
				customerPurchases.add(track);
			}
		}

		// An empty array is passed when no track is purchased.
		App.getInstance().getUserService().setTracksOwned(customerPurchases.toArray(new TrackModel[customerPurchases.size()]));
	}
}
