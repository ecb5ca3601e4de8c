/*
 * Decides whether a permission request succeeded: an empty result array counts as failure, and one
 * non-granted entry fails the whole set, e.g. {GRANTED, DENIED} gives false.
 */
package syralia.FiveRhythms.infrastructure.service;

import android.content.pm.PackageManager;

public class PermissionService {
    public boolean verifyPermissions(int[] grantResults) {
        //at least 1 permission is required
        if (grantResults.length < 1){
            return false;
        }

        //Verify
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }
}
