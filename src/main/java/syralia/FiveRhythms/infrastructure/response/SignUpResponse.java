/*
 * Applies a sign-up result: marks the returned user as logged in, stores the events, favourite
 * events, favourite instructors and tracks it carries, then hands each of these arrays to the user
 * service. Both event arrays generate their fields before they are stored. The events and
 * favourite events arrays must be non-null, since both are looped over.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.domain.table.EventTable;
import syralia.FiveRhythms.domain.table.InstructorTable;
import syralia.FiveRhythms.domain.table.TrackTable;
import syralia.FiveRhythms.infrastructure.responseDTO.SignUpDTO;

public class SignUpResponse extends ResponseProcessor<SignUpDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, SignUpDTO response) {

		// The user is marked logged in before any data is stored.
		App.getInstance().getLoginService().setLoggedIn(response.user);

		EventTable eventTable = new EventTable();
		for (EventModel item : response.events) {
			item.generateFields();
		}
		for (EventModel item : response.favoriteEvents) {
			item.generateFields();
		}
		eventTable.insertOrUpdate(response.events);

		// Registered and favourite events share one table; an event in both arrays is written
		// twice, the favourite copy last.
		eventTable.insertOrUpdate(response.favoriteEvents);
		new InstructorTable().insertOrUpdate(response.favoriteInstructors);
		new TrackTable().insertOrUpdate(response.tracks);

		// User-service updates follow all table writes, and each gets the same array that was
		// stored.
		App.getInstance().getUserService().setEventsRegistered(response.events);
		App.getInstance().getUserService().setEventsLike(response.favoriteEvents);
		App.getInstance().getUserService().setInstructorsLike(response.favoriteInstructors);
		App.getInstance().getUserService().setTracksOwned(response.tracks);

	}
}
