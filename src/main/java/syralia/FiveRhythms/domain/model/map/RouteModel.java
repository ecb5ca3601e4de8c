package syralia.FiveRhythms.domain.model.map;

import com.google.gson.annotations.SerializedName;

/**
 * One route of a directions reply: its legs (one without waypoints) and its whole path.
 */
public class RouteModel {

    /**
     * Null when the route has no "legs" key.
     */
    @SerializedName("legs")
    protected LegModel[] legs;

    @SerializedName("overview_polyline")
    protected PolylineModel overviewPolyline;

    public LegModel[] getLegs() {
        return legs;
    }

    public PolylineModel getOverviewPolyline() {
        return overviewPolyline;
    }
}
