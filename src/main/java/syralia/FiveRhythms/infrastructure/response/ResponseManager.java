/*
 * Keeps processed responses in a map keyed by request id, so code that sent a request can fetch
 * its result later and then remove it.
 */
package syralia.FiveRhythms.infrastructure.response;

import java.util.HashMap;
import java.util.Map;

public class ResponseManager {
	
	/*===========================================================================
	 * ATTRIBUTES
	 *===========================================================================*/

	public final Map<Long, Object> responses;

	{
		// Filled in the instance initializer, so every instance starts with an empty map.
		responses = new HashMap<Long, Object>();
	}
	
	/*===========================================================================
	 * PUBLIC METHODS
	 *===========================================================================*/
	
	public Object add(long requestId, Object response) {
		
		// Adding under an id already present replaces the earlier response.
		responses.put(requestId, response);
		
		// Returns its argument, so add can be used inline.
		return response;
	}
	
	public Object get(long key) {
		
		// Returns null for an unknown or removed id.
		return  responses.get(key);
	}
	
	public void remove(long key) {
		
		responses.remove(key);
	}
}
