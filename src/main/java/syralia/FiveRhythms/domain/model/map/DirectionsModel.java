package syralia.FiveRhythms.domain.model.map;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the directions service; only the fields the map screen reads. Status "OK" means routes
 * holds at least one route.
 */
public class DirectionsModel {

    @SerializedName("status")
    protected String status;

    /**
     * Gson leaves this null when the reply has no "routes" key, so check the status first.
     */
    @SerializedName("routes")
    protected RouteModel[] routes;

    public String getStatus() {
        return status;
    }

    public RouteModel[] getRoutes() {
        return routes;
    }
}
