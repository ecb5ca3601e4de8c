/*
 * Stores the tracks from a response when it holds at least one, adding or updating rows without
 * emptying the table first.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.domain.table.TrackTable;
import syralia.FiveRhythms.infrastructure.responseDTO.TracksDTO;

public class TracksResponse extends ResponseProcessor<TracksDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, TracksDTO response) {
		
		// An absent or empty array writes nothing.
		if(response.tracks != null && response.tracks.length > 0) {
			
			TrackTable trackTable = new TrackTable();
			trackTable.insertOrUpdate(response.tracks);		
		}
	}
}
