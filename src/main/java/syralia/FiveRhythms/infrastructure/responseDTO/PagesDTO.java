/*
 * Gson response wrapper that maps the JSON "objects" array onto page models.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.PageModel;

public class PagesDTO
{
    @SerializedName("objects")
    public PageModel[] pages;
}
