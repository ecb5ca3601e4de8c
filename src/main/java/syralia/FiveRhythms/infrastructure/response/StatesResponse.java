/*
 * Refreshes the stored states, emptying and refilling the table only when the response has states
 * and their number differs from the stored row count.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.domain.table.StateTable;
import syralia.FiveRhythms.infrastructure.responseDTO.StatesDTO;

public class StatesResponse extends ResponseProcessor<StatesDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, StatesDTO response) {

		if (response.states != null && response.states.length > 0) {

			StateTable statesTable = new StateTable();

			int count = statesTable.getCount();
			// Equal counts skip the rewrite, e.g. 50 rows and 50 incoming states.
			if(count != response.states.length){

				statesTable.truncate();
				statesTable.insertOrUpdate(response.states);
			}
		}
	}
}
