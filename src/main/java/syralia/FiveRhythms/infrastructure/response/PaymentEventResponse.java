/*
 * Stores the events returned after a payment and hands the same array to the user service as the
 * registered events. Every event generates its fields before the table write, and the user service
 * is updated after it.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.domain.table.EventTable;
import syralia.FiveRhythms.infrastructure.responseDTO.PaymentEventDTO;

public class PaymentEventResponse extends ResponseProcessor<PaymentEventDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, PaymentEventDTO response) {

		// A null response skips every step.
		if(response != null) {

			for (EventModel item : response.events) {
				item.generateFields();
			}
			EventTable eventTable = new EventTable();
			eventTable.insertOrUpdate(response.events);

			// The same array that was just stored is passed on.
			App.getInstance().getUserService().setEventsRegistered(response.events);
		}
	}
}
