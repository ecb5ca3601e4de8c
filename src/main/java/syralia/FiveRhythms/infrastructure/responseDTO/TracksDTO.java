/*
 * Gson response wrapper that maps the JSON "objects" array onto track models.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.TrackModel;

public class TracksDTO
{
    @SerializedName("objects")
    public TrackModel[] tracks;
}
