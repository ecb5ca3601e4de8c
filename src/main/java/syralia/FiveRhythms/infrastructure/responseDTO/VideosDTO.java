/*
 * Gson response wrapper that maps the JSON "objects" array onto video models.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.VideoModel;

public class VideosDTO
{
    @SerializedName("objects")
    public VideoModel[] videos;
}
