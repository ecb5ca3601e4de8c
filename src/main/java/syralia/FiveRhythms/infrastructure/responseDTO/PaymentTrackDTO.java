/*
 * Gson wrapper for a payment response that pairs its "result" string with the track models under
 * "objects".
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.TrackModel;

public class PaymentTrackDTO
{
    @SerializedName("result")
    public String result;
    @SerializedName("objects")
    public TrackModel[] tracks;
}
