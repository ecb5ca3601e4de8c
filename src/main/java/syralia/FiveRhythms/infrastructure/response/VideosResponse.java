/*
 * Stores the videos from a response when it holds at least one, adding or updating rows without
 * emptying the table first.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.domain.table.VideoTable;
import syralia.FiveRhythms.infrastructure.responseDTO.VideosDTO;

public class VideosResponse extends ResponseProcessor<VideosDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, VideosDTO response) {
		
		// An absent or empty array writes nothing.
		if(response.videos != null && response.videos.length > 0) {
			
			VideoTable videoTable = new VideoTable();
			videoTable.insertOrUpdate(response.videos);		
		}
	}
}
