/*
 * Gson response wrapper that maps the JSON "objects" array onto country models.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.CountryModel;

public class CountriesDTO
{
    @SerializedName("objects")
    public CountryModel[] countries;
}
