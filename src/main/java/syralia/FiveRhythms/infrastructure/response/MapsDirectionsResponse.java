/*
 * Passes a directions result unchanged to the shared response manager under this request's id;
 * nothing is stored in a table.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.map.DirectionsModel;

public class MapsDirectionsResponse extends ResponseProcessor<DirectionsModel> {
    @Override
    public void handleResponse(Context context, RequestConfiguration request, DirectionsModel response) {

        // The caller reads the result back with the same request id.
        App.getInstance().getResponseManager().add(getRequestId(), response);
    }
}
