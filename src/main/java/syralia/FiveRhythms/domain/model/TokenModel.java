/*
 * Wraps one client token string, read from the JSON key client_token.
 */
package syralia.FiveRhythms.domain.model;

import com.google.gson.annotations.SerializedName;

public class TokenModel {
    @SerializedName("client_token")
    protected String clientToken;

    public String getClientToken() {
        return clientToken;
    }
}
