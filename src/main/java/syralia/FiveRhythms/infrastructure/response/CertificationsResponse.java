/*
 * Replaces the stored certifications with the ones a response carries, but only when the response
 * holds at least one certification.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.domain.table.CertificationTable;
import syralia.FiveRhythms.infrastructure.responseDTO.CertificationsDTO;

public class CertificationsResponse extends ResponseProcessor<CertificationsDTO> {

	@Override
	public void handleResponse(Context context, RequestConfiguration request, CertificationsDTO response) {
		
		// An absent or empty array leaves the stored rows as they are.
		if(response.certifications != null && response.certifications.length > 0) {
			
			CertificationTable certificationTable = new CertificationTable();
			
			// The table is emptied before the insert, so certifications missing from the new array
			// do not survive.
			certificationTable.truncate();
			
			certificationTable.insertOrUpdate(response.certifications);
		}
	}
}
