/*
 * Gson wrapper for a payment response that pairs its "result" string with the event models under
 * "objects".
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.EventModel;

public class PaymentEventDTO
{
    @SerializedName("result")
    public String result;
    @SerializedName("objects")
    public EventModel[] events;
}
