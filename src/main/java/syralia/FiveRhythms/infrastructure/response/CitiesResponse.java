/*
 * Refreshes the stored cities from a response, rewriting the whole table only when the response
 * has cities and their number differs from the stored row count.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.infrastructure.responseDTO.CitiesDTO;

public class CitiesResponse extends ResponseProcessor<CitiesDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, CitiesDTO response) {

		CityTable cityTable = new CityTable();

		if(response.cities != null && response.cities.length > 0) {

			int count = cityTable.getCount();
			// Only counts are compared: 40 stored rows and 40 new cities skip the rewrite even if
			// the cities differ.
			if(count != response.cities.length){

				cityTable.truncate();
				cityTable.insertOrUpdate(response.cities);
			}
		}
	}
}
