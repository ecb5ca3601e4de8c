package syralia.FiveRhythms.domain.model.map;

import com.google.gson.annotations.SerializedName;

/**
 * Distance (value in metres) and duration (value in seconds) of one leg of a route.
 */
public class LegModel {

    /**
     * Null when the leg has no "distance" key.
     */
    @SerializedName("distance")
    protected TextValueModel distance;

    @SerializedName("duration")
    protected TextValueModel duration;

    public TextValueModel getDistance() {
        return distance;
    }

    public TextValueModel getDuration() {
        return duration;
    }
}
