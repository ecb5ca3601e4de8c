/*
 * Refreshes the stored countries from a response, emptying and refilling the table only when the
 * response has countries and their number differs from the stored row count.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.domain.table.CountryTable;
import syralia.FiveRhythms.infrastructure.responseDTO.CountriesDTO;

public class CountriesResponse extends ResponseProcessor<CountriesDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, CountriesDTO response) {
		
		if(response.countries != null && response.countries.length > 0) {
			
			CountryTable countryTable = new CountryTable();

			int count = countryTable.getCount();
			// With equal counts nothing is written, e.g. 195 stored rows and 195 incoming
			// countries.
			if(count != response.countries.length){

				countryTable.truncate();
				countryTable.insertOrUpdate(response.countries);
			}
		}
	}
}
