/*
 * Stores the pages from a response, checking only that the response itself is present, not its
 * array.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.domain.table.PageTable;
import syralia.FiveRhythms.infrastructure.responseDTO.PagesDTO;

public class PagesResponse extends ResponseProcessor<PagesDTO> {

    @Override
    public void handleResponse(Context context, RequestConfiguration request, PagesDTO response) {

        // A null response skips the write; the pages array goes to the table without a length
        // check.
        if(response != null) {

            PageTable pageTable = new PageTable();

            pageTable.insertOrUpdate(response.pages);
        }
    }
}
