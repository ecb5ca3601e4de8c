/*
 * Holds one state record from JSON, keyed by state_id into id. Alongside its name and code it
 * stores the code of the country it belongs to.
 */
package syralia.FiveRhythms.domain.model;

import com.torrania.restafari.database.DatabaseModel;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class StateModel extends DatabaseModel {
    @DbField
    @DbPrimaryKey
    @SerializedName("state_id")
    protected long id;

    @DbField
    @SerializedName("state_name")
    protected String stateName;

    @DbField
    @SerializedName("state_code")
    protected String stateCode;

    @DbField
    @DbIndex
    @SerializedName("country_code")
    protected String countryCode;

    @SerializedName("state_is_hidden")
    protected int stateIsHidden;

    public long getId() {
        return id;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getStateIsHidden() {
        return stateIsHidden;
    }
}
