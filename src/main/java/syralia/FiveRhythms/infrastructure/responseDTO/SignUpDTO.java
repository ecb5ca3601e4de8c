/*
 * Gson wrapper for a response that bundles one user with arrays of events, favourite events
 * ("fav_events"), favourite instructors ("fav_instructors") and tracks, each read from its own
 * JSON key.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.domain.model.UserModel;

public class SignUpDTO
{
    @SerializedName("user")
    public UserModel user;

    @SerializedName("events")
    public EventModel[] events;

    @SerializedName("fav_events")
    public EventModel[] favoriteEvents;

    @SerializedName("fav_instructors")
    public InstructorModel[] favoriteInstructors;

    @SerializedName("tracks")
    public TrackModel[] tracks;
}
