/*
 * Gson response wrapper that maps the JSON "objects" array onto state models.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.StateModel;

public class StatesDTO
{
    @SerializedName("objects")
    public StateModel[] states;
}
