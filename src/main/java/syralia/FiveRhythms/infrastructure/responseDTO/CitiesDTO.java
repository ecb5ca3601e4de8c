/*
 * Gson response wrapper that maps the JSON "objects" array onto city models.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.CityModel;

public class CitiesDTO
{
    @SerializedName("objects")
    public CityModel[] cities;
}
