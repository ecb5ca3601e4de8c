/*
 * Refreshes the stored languages when the response has at least one and their number differs from
 * the stored row count, replacing the whole table.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.domain.model.LanguageModel;
import syralia.FiveRhythms.domain.table.LanguageTable;
import syralia.FiveRhythms.infrastructure.responseDTO.LanguagesDTO;

public class LanguagesResponse extends ResponseProcessor<LanguagesDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, LanguagesDTO response) {

		if (response.languages != null && response.languages.length > 0) {

			LanguageTable languageTable = new LanguageTable();

			int count = languageTable.getCount();
			// Equal counts skip everything, e.g. 12 rows and 12 languages.
			if(count != response.languages.length){

				languageTable.truncate();
				for (LanguageModel item : response.languages) {
					// Fields are generated for every language before the array is stored.
					item.generateFields();
				}

				languageTable.insertOrUpdate(response.languages);
			}
		}
	}
}
