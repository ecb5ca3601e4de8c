// Stand-in for Google Play services' LocationServices: the API to add to a client and the location
// stand-in (framework LocationManager based).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
