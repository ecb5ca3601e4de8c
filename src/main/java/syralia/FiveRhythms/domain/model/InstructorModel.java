/*
 * Holds one instructor profile read from JSON through Gson's @SerializedName keys. The fields
 * annotated with @DbField are meant for the local table, and userId is the primary key that getId
 * returns. Nested language and certification lists and country, state and city objects arrive next
 * to flat string fields. generateFields turns the two lists into the comma-separated
 * languagesString and certificationsString, so it has to run after deserialization and before
 * those strings are read. The class has no setters: fields change through deserialization,
 * generateFields or subclass code.
 */
package syralia.FiveRhythms.domain.model;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InstructorModel extends BaseModel {
    /**
     * Filled from the JSON key languages_string, then overwritten by generateFields whenever the
     * languages list is non-empty. With a null or empty list it keeps whatever value it already
     * had.
     */
    @DbField
    @SerializedName("languages_string")
    protected String languagesString;

    /**
     * Follows the same rule as languagesString, but is driven by the certifications list.
     */
    @DbField
    @SerializedName("certifications_string")
    protected String certificationsString;

    /**
     * Serves as the record's primary key; getId returns this value, since the class declares no
     * separate id field.
     */
    @DbField
    @DbPrimaryKey
    @SerializedName("user_id")
    protected long userId;

    @DbField
    @SerializedName("user_email")
    protected String userEmail;

    /**
     * Kept as the raw int from the server; nothing in this class turns it into a boolean.
     */
    @DbField
    @SerializedName("user_is_invalid")
    protected int userIsInvalid;

    @SerializedName("user_is_invalid_changed")
    protected String userIsInvalidChanged;

    @SerializedName("user_is_invalid_options")
    protected List<Integer> userIsInvalidOptions = new ArrayList<>();

    @DbField
    @SerializedName("user_login")
    protected String userLogin;

    /**
     * Kept in memory as received; not a DbField, so the hash is not stored in the local table.
     */
    @SerializedName("user_md5_password")
    protected String userMd5Password;

    @DbField
    @SerializedName("user_role_id")
    protected int userRoleId;

    /**
     * Two independent mentor references stored as plain long ids. Each stays at 0 when the JSON
     * omits its key.
     */
    @DbField
    @SerializedName("user_mentor_id")
    protected long userMentorId;
    @DbField
    @SerializedName("user_mentor_second_id")
    protected long userMentorSecondId;

    @DbField
    @SerializedName("user_merchant_id")
    protected String userMerchantId;

    @DbField
    @SerializedName("user_gender")
    protected String userGender;

    @DbField
    @SerializedName("user_fname")
    protected String userFname;

    @DbField
    @SerializedName("user_lname")
    protected String userLname;

    @DbField
    @SerializedName("user_fullname")
    protected String userFullname;

    @DbField
    @SerializedName("user_email_private")
    protected String userEmailPrivate;

    @DbField
    @SerializedName("user_address1")
    protected String userAddress1;

    @SerializedName("user_address2")
    protected String userAddress2;

    @DbField
    @SerializedName("user_city")
    protected String userCity;

    @DbField
    @SerializedName("user_state")
    protected String userState;

    @DbField
    @SerializedName("user_country")
    protected String userCountry;

    @DbField
    @SerializedName("user_phone")
    protected String userPhone;

    @DbField
    @SerializedName("user_phone_private")
    protected String userPhonePrivate;

    @DbField
    @SerializedName("user_image_id")
    protected long userImageId;

    @DbField
    @SerializedName("user_URL")
    protected String userURL;

    @DbField
    @SerializedName("user_statement")
    protected String userStatement;

    @DbField
    @SerializedName("user_quote")
    protected String userQuote;

    @DbField
    @SerializedName("user_fbstr")
    protected String userFbstr;

    @DbField
    @SerializedName("user_twstr")
    protected String userTwstr;

    @DbField
    @SerializedName("user_snailmail")
    protected String userSnailmail;

    @DbField
    @SerializedName("user_agreement_signed")
    protected String userAgreementSigned;

    @DbField
    @SerializedName("dancing_since")
    protected String dancingSince;

    @DbField
    @SerializedName("teaching_since")
    protected String teachingSince;

    @DbField
    @SerializedName("user_priority")
    protected int userPriority;

    @DbField
    @SerializedName("user_was_student")
    protected int userWasStudent;

    @DbField
    @SerializedName("refresh_message")
    protected String refreshMessage;

    @SerializedName("refresh_last")
    protected String refreshLast;

    @DbField
    @SerializedName("user_origin")
    protected String userOrigin;

    @DbField
    @SerializedName("user_facebook_id")
    protected String userFacebookId;

    @DbField
    @SerializedName("user_private_key")
    protected String userPrivateKey;

    @DbField
    @SerializedName("user_public_key")
    protected String userPublicKey;

    @DbField
    @SerializedName("user_is_producer")
    protected int userIsProducer;

    @DbField
    @SerializedName("user_currency")
    protected String userCurrency;

    @DbField
    @SerializedName("user_image")
    protected String userImage;

    /**
     * Both lists start empty, but a JSON null replaces them with null. That is why generateFields
     * checks for null as well as emptiness.
     */
    @SerializedName("languages")
    protected List<LanguageModel> languages = new ArrayList<>();

    @SerializedName("certifications")
    protected List<CertificationModel> certifications = new ArrayList<>();

    @SerializedName("country")
    protected CountryModel country;

    @SerializedName("state")
    protected StateModel state;

    @SerializedName("city")
    protected CityModel city;

    /**
     * Delegates to the user id, so callers that go through getId on the base type get userId.
     */
    @Override
    public long getId() {
        return getUserId();
    }

    /**
     * Builds each summary string by appending every name followed by ", ", then trimming the final
     * separator. For example, languages English and Spanish give "English, Spanish, ", which
     * becomes "English, Spanish". A list that is null or empty leaves its string untouched instead
     * of clearing it.
     */
    public void generateFields() {
        if (languages != null && !languages.isEmpty()) {
            languagesString = "";

            // Each language's generateFields runs first and sets that language's id from its
            // languageId. A null languageId throws NullPointerException there, stopping the loop
            // with languagesString only partly built.
            for(LanguageModel language: languages) {
                language.generateFields();
                // A null language name is appended as the text "null".
                languagesString += language.getLanguageName() + ", ";
            }
            // Removes the trailing ", " left after the last entry.
            if(languagesString.length() >= 2)
                languagesString = languagesString.substring(0, languagesString.length() - 2);
        }
        if(certifications != null && !certifications.isEmpty()) {
            certificationsString = "";

            // Unlike languages, certifications get no per-item generateFields call; only their
            // names are read.
            for(CertificationModel certification: certifications) {
                certificationsString += certification.getCertificationName() + ", ";
            }
            if(certificationsString.length() >= 2)
                certificationsString = certificationsString.substring(0, certificationsString.length() - 2);
        }
    }

    public String getLanguagesString() {
        return languagesString;
    }

    public String getCertificationsString() {
        return certificationsString;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserIsInvalid() {
        return userIsInvalid;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public String getUserMd5Password() {
        return userMd5Password;
    }

    public int getUserRoleId() {
        return userRoleId;
    }

    public long getUserMentorId() {
        return userMentorId;
    }

    public long getUserMentorSecondId() {
        return userMentorSecondId;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserFname() {
        return userFname;
    }

    public String getUserLname() {
        return userLname;
    }

    public String getUserFullname() {
        return userFullname;
    }

    public String getUserEmailPrivate() {
        return userEmailPrivate;
    }

    public String getUserAddress1() {
        return userAddress1;
    }

    public String getUserAddress2() {
        return userAddress2;
    }

    public String getUserCity() {
        return userCity;
    }

    public String getUserState() {
        return userState;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserPhonePrivate() {
        return userPhonePrivate;
    }

    public long getUserImageId() {
        return userImageId;
    }

    public String getUserURL() {
        return userURL;
    }

    public String getUserStatement() {
        return userStatement;
    }

    public String getUserQuote() {
        return userQuote;
    }

    public String getUserFbstr() {
        return userFbstr;
    }

    public String getUserTwstr() {
        return userTwstr;
    }

    public String getUserSnailmail() {
        return userSnailmail;
    }

    public String getUserAgreementSigned() {
        return userAgreementSigned;
    }

    public String getDancingSince() {
        return dancingSince;
    }

    public String getTeachingSince() {
        return teachingSince;
    }

    public int getUserPriority() {
        return userPriority;
    }

    public int getUserWasStudent() {
        return userWasStudent;
    }

    public String getRefreshMessage() {
        return refreshMessage;
    }

    public String getRefreshLast() {
        return refreshLast;
    }

    public String getUserIsInvalidChanged() {
        return userIsInvalidChanged;
    }

    public String getUserOrigin() {
        return userOrigin;
    }

    public String getUserFacebookId() {
        return userFacebookId;
    }

    /**
     * Returns the field itself, not a copy, so a caller that modifies the list changes this model.
     */
    public List<Integer> getUserIsInvalidOptions() {
        return userIsInvalidOptions;
    }

    public String getUserMerchantId() {
        return userMerchantId;
    }

    public String getUserPrivateKey() {
        return userPrivateKey;
    }

    public String getUserPublicKey() {
        return userPublicKey;
    }

    public int getUserIsProducer() {
        return userIsProducer;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public String getUserImage() {
        return userImage;
    }

    /**
     * Returns the live list, so callers that change it also change what the next generateFields
     * call produces.
     */
    public List<LanguageModel> getLanguages() {
        return languages;
    }

    public List<CertificationModel> getCertifications() {
        return certifications;
    }

    public CountryModel getCountry() {
        return country;
    }

    public StateModel getState() {
        return state;
    }

    public CityModel getCity() {
        return city;
    }
}
