/*
 * Gson response wrapper that reads event models from "objects" alongside the numeric "count"
 * field.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.EventModel;

public class EventsDTO
{
    @SerializedName("count")
    public long count;
    @SerializedName("objects")
    public EventModel[] events;
}
