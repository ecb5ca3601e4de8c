/*
 * Carries user account data to and from the server as JSON only, with no table annotations. The
 * constructor fills the fields known at sign-up or Facebook login. id, fullName and the country,
 * state and city values stay 0 or null unless Gson fills them from a response.
 */
package syralia.FiveRhythms.domain.model;

import com.google.gson.annotations.SerializedName;

public class UserModel {
    @SerializedName("user_id")
    protected long id;

    @SerializedName("user_login")
    protected String login;

    @SerializedName("user_email")
    protected String email;

    @SerializedName("user_fname")
    protected String firstName;

    @SerializedName("user_lname")
    protected String lastName;

    @SerializedName("user_fullname")
    protected String fullName;

    @SerializedName("user_country")
    protected String countryCode;

    @SerializedName("user_state")
    protected String stateCode;

    /**
     * Kept as a String, like the country and state values above.
     */
    @SerializedName("user_city")
    protected String cityId;

    @SerializedName("user_facebook_token")
    protected String facebookToken;

    /**
     * Read from the JSON key gender, not user_gender, unlike the other user fields here.
     */
    @SerializedName("gender")
    protected String gender;

    /**
     * Any argument may be null. facebookToken alone decides isLoggedWithFacebook, so pass null for
     * accounts that do not use Facebook.
     */
    public UserModel(String login, String firstName, String lastName, String email, String gender, String facebookToken) {
        this.login = login;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.gender = gender;
        this.facebookToken = facebookToken;
    }

    public long getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    /**
     * Only a null check: an empty token string still counts as a Facebook login.
     */
    public boolean isLoggedWithFacebook() {
        return this.facebookToken != null;
    }

    public String getGender() {
        return gender;
    }
}
