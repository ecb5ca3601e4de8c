/*
 * Ends the local session after a sign-out request by clearing every cookie in the persistent
 * cookie store. The same logout runs on success and on an error status, so the cookies are dropped
 * whatever the server answers; the response body is not read.
 */
package syralia.FiveRhythms.infrastructure.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;
import com.torrania.restafari.network.service.RequestService;

public class SignOutResponse extends ResponseProcessor<String> {

	
	/*===========================================================================
	 * PUBLIC METHODS
	 *===========================================================================*/

	@Override
	public void handleResponse(Context context, RequestConfiguration request, String response) {
		
		// Success clears the cookies the same way errors do.
		logout();
	}
	
	/*===========================================================================
     * OVERRIDDEN METHODS
     *===========================================================================*/

    @Override
    public void handleError(Context context, RequestConfiguration request, int statusCode, String response) {

        // The status code is not checked, so a failed sign-out still clears the cookies.
        logout();
    }
    
    /*===========================================================================
	 * PROTECTED METHODS
	 *===========================================================================*/
	
	protected void logout() {
		
		// Protected, so subclasses can override logout and still have both handlers call it.
		RequestService.getInstance().getPersistentCookieStore().removeAll();
	}
}
