/*
 * Gets the device's last known location from the Google fused location API, asking for
 * ACCESS_COARSE_LOCATION through an activity or a fragment when it is not yet granted. The
 * permission request is asynchronous, so a call that triggers one returns null, and the caller has
 * to call again after the grant arrives. The class also reports whether the permission is granted
 * and whether a GPS or network provider is on. A static flag records whether any request was ever
 * made.
 */
package syralia.FiveRhythms.infrastructure.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.location.LocationServices;

public class LocationService {
    /**
     * Request code sent with every permission request from this class, so the activity's or
     * fragment's result callback can recognise the answer to it.
     */
    public static int MY_PERMISSION_ACCESS_COURSE_LOCATION = 28724;

    /**
     * Static, so all LocationService instances share it; it is set before each request, and
     * nothing in this class clears it.
     */
    protected static boolean permissionRequested = false;

    // Requests the location permission from the activity if it is not granted yet; null until it is
    public android.location.Location getLastLocation(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionRequested = true;
            // We will request the permission
            ActivityCompat.requestPermissions(
                    activity,
                    new String[] { android.Manifest.permission.ACCESS_COARSE_LOCATION },
                    MY_PERMISSION_ACCESS_COURSE_LOCATION
            );
        }

        // Runs straight after a request as well; in that case the grant is still pending, so the
        // result is null.
        return getLastLocation();
    }

    /**
     * Requests through the fragment so the result is delivered to the fragment's callback; null
     * until the permission is granted.
     */
    public android.location.Location getLastLocation(Fragment fragment) {
        // The check goes through fragment.getActivity(), which is null when the fragment is
        // detached.
        if (ContextCompat.checkSelfPermission(fragment.getActivity(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionRequested = true;
            // We will request the permission
            fragment.requestPermissions(new String[] { android.Manifest.permission.ACCESS_COARSE_LOCATION },
                    MY_PERMISSION_ACCESS_COURSE_LOCATION);
        }

        return getLastLocation();
    }

    // Returns null when the permission is missing
    public android.location.Location getLastLocation() {
        android.location.Location location = null;

        try {
            // Uses the shared client from GoogleApiClientService; besides the permission case, the
            // fused API can also return null when no location is cached.
            location = LocationServices.FusedLocationApi.getLastLocation(GoogleApiClientService.getInstance().getGoogleApiClient());
        } catch (SecurityException e) {

        }

        return location;
    }

    public boolean isPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Counts location as enabled when either provider is on; a provider lookup that throws is
     * treated as disabled.
     */
    public boolean isEnabled(Context context) {
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        return gps_enabled || network_enabled;
    }

    /**
     * Returns the shared static flag, so it stays true once any instance has requested the
     * permission, even after the user grants it.
     */
    public boolean isPermissionRequested() {
        return permissionRequested;
    }
}
