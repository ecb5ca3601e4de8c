/*
 * Gson response wrapper that maps the JSON "objects" array onto instructor models.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.InstructorModel;

public class InstructorsDTO
{
    @SerializedName("objects")
    public InstructorModel[] instructors;
}
