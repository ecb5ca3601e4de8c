/*
 * Copies the client token from a token response into the user service; nothing is stored in a
 * table.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.TokenModel;

public class TokenResponse extends ResponseProcessor<TokenModel> {
	
	@Override
	public void handleResponse(Context context, RequestConfiguration request, TokenModel response) {

		// The response must be non-null, as its token is read directly.
		App.getInstance().getUserService().setClientToken(response.getClientToken());
    }
}
