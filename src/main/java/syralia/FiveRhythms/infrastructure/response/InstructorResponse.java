/*
 * Stores a single instructor and the records it refers to: its city, country and state, plus each
 * of its certifications and languages. Nothing happens unless a request configuration is present.
 * The instructor's fields are generated and its row is written first, then each related record
 * goes through its own table. Places with id 0 are skipped, and certifications and languages are
 * written one at a time rather than as an array.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.domain.model.CertificationModel;
import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.domain.model.LanguageModel;
import syralia.FiveRhythms.domain.table.CertificationTable;
import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.domain.table.CountryTable;
import syralia.FiveRhythms.domain.table.InstructorTable;
import syralia.FiveRhythms.domain.table.LanguageTable;
import syralia.FiveRhythms.domain.table.StateTable;

public class InstructorResponse extends ResponseProcessor<InstructorModel> {

    @Override
    public void handleResponse(Context context, RequestConfiguration request, InstructorModel response) {

        // With a null request the response is ignored and no table is touched.
        if (request != null) {
            CityTable cityTable = new CityTable();
            CountryTable countryTable = new CountryTable();
            StateTable stateTable = new StateTable();
            CertificationTable certificationTable = new CertificationTable();
            LanguageTable languageTable = new LanguageTable();


            // Fields are generated before the instructor row is written.
            response.generateFields();
            new InstructorTable().insertOrUpdate(response);

            // An id of 0 counts as no place: a city with id 0 is not stored, one with id 12 is.
            if (response.getCity() != null && 0 != response.getCity().getId()){
                cityTable.insertOrUpdate(response.getCity());
            }

            if (response.getCountry() != null && 0 != response.getCountry().getId()){
                countryTable.insertOrUpdate(response.getCountry());
            }

            if (response.getState() != null && 0 != response.getState().getId()){
                stateTable.insertOrUpdate(response.getState());
            }

            // Null and empty lists both skip the loop; otherwise each certification gets its own
            // insertOrUpdate call.
            if (response.getCertifications() != null && !response.getCertifications().isEmpty()){
                for (CertificationModel item: response.getCertifications()) {
                    certificationTable.insertOrUpdate(item);
                }
            }

            if (response.getLanguages() != null && !response.getLanguages().isEmpty()){
                for (LanguageModel item: response.getLanguages()) {
                    languageTable.insertOrUpdate(item);
                }
            }
        }
    }
}
