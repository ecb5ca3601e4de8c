// Stand-in for Google Play services' Api: names a service an API client is built with; carries nothing.
package com.google.android.gms.common.api;

public class Api {
}
