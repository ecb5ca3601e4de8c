/*
 * Wraps a single server message string read from the JSON key message.
 */
package syralia.FiveRhythms.domain.model;

import com.google.gson.annotations.SerializedName;

public class ResponseMessageModel {
    @SerializedName("message")
    protected String message;

    public String getMessage() {
        return message;
    }
}
