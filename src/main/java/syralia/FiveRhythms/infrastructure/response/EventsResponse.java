/*
 * Stores a batch of events together with the cities, countries and states they refer to, then
 * registers the response with the shared response manager under this request's id. Each event
 * first generates its fields, and its place objects are gathered into maps keyed by id so each
 * place is written once. Events are written first, then each place table that collected any
 * entries. A caller holding the request id can then read the response back from the manager.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.HashMap;
import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.CityModel;
import syralia.FiveRhythms.domain.model.CountryModel;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.domain.model.StateModel;
import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.domain.table.CountryTable;
import syralia.FiveRhythms.domain.table.EventTable;
import syralia.FiveRhythms.domain.table.StateTable;
import syralia.FiveRhythms.infrastructure.responseDTO.EventsDTO;

public class EventsResponse extends ResponseProcessor<EventsDTO> {


    @Override
    public void handleResponse(Context context, RequestConfiguration request, EventsDTO response) {

        EventTable eventTable = new EventTable();
        CityTable cityTable = new CityTable();
        CountryTable countryTable = new CountryTable();
        StateTable stateTable = new StateTable();

        // Keyed by id, so duplicate places collapse: three events in city 7 leave one map entry,
        // holding the last event's city object.
        Map<Long, CityModel> citiesMap = new HashMap<>();
        Map<Long, CountryModel> countryMap = new HashMap<>();
        Map<Long, StateModel> stateMap = new HashMap<>();

        for (EventModel item : response.events) {

            // Fields are generated for every event before its places are read and before the whole
            // array is stored below.
            item.generateFields();
            if (item.getCity() != null){
                citiesMap.put(item.getCity().getId(), item.getCity());
            }

            if (item.getCountry() != null){
                countryMap.put(item.getCountry().getId(), item.getCountry());
            }

            if (item.getState() != null){
                stateMap.put(item.getState().getId(), item.getState());
            }
        }

        // The full array is written, including events that named no city, country or state.
        eventTable.insertOrUpdate(response.events);

        // An empty map skips the write, so no call is made when no event names a city.
        if(citiesMap.size() > 0){
            cityTable.insertOrUpdate(citiesMap.values().toArray(new CityModel[citiesMap.size()]));
        }
        if(countryMap.size() > 0){
            countryTable.insertOrUpdate(countryMap.values().toArray(new CountryModel[countryMap.size()]));
        }
        if(stateMap.size() > 0){
            stateTable.insertOrUpdate(stateMap.values().toArray(new StateModel[stateMap.size()]));
        }

        // Registered only after all table writes, so whoever fetches this id finds the data
        // already stored.
        App.getInstance().getResponseManager().add(getRequestId(), response);
    }
}
