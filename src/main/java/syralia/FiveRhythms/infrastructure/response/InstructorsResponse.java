/*
 * Stores a list of instructors with the cities, countries and states they refer to, then registers
 * the response with the shared response manager under this request's id. Each instructor generates
 * its fields, and its places are collected into maps keyed by id so each is written once.
 * Instructors are written first, then each place table that has entries. An absent or empty list
 * writes nothing and registers nothing, so a caller looking up the id finds no entry.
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
import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.domain.model.StateModel;
import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.domain.table.CountryTable;
import syralia.FiveRhythms.domain.table.InstructorTable;
import syralia.FiveRhythms.domain.table.StateTable;
import syralia.FiveRhythms.infrastructure.responseDTO.InstructorsDTO;

public class InstructorsResponse extends ResponseProcessor<InstructorsDTO> {

    @Override
    public void handleResponse(Context context, RequestConfiguration request, InstructorsDTO response) {


        // Unlike the event handler, registration sits inside this guard too, so an empty result is
        // never published.
        if (response.instructors != null && response.instructors.length > 0) {

            InstructorTable instructorTable = new InstructorTable();
            CityTable cityTable = new CityTable();
            CountryTable countryTable = new CountryTable();
            StateTable stateTable = new StateTable();

            // Duplicate ids collapse: two instructors in city 5 leave one entry, holding the later
            // instructor's city object.
            Map<Long, CityModel> citiesMap = new HashMap<>();
            Map<Long, CountryModel> countryMap = new HashMap<>();
            Map<Long, StateModel> stateMap = new HashMap<>();

            for (InstructorModel item : response.instructors) {

                // Fields are generated before the places are read and before the instructors are
                // stored.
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

            // All instructors go in as one array, whether or not they named a place.
            instructorTable.insertOrUpdate(response.instructors);

            // Empty maps are skipped, so no write is made for a place type nobody named.
            if(citiesMap.size() > 0){
                cityTable.insertOrUpdate(citiesMap.values().toArray(new CityModel[citiesMap.size()]));
            }
            if(countryMap.size() > 0){
                countryTable.insertOrUpdate(countryMap.values().toArray(new CountryModel[countryMap.size()]));
            }
            if(stateMap.size() > 0){
                stateTable.insertOrUpdate(stateMap.values().toArray(new StateModel[stateMap.size()]));
            }

            // Published after every write, so a reader of this id sees the stored rows.
            App.getInstance().getResponseManager().add(getRequestId(), response);
        }
    }
}
