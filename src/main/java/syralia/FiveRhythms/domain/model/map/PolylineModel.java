package syralia.FiveRhythms.domain.model.map;

import com.google.gson.annotations.SerializedName;

/**
 * A path in the encoded polyline format.
 */
public class PolylineModel {

    /**
     * Encoded text; decode it to coordinates before drawing.
     */
    @SerializedName("points")
    protected String points;

    public String getPoints() {
        return points;
    }
}
