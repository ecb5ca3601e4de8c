/*
 * Country record mapped from JSON and persisted with country_id as primary key; it holds a code, a
 * name and a hidden flag stored as an int.
 */
package syralia.FiveRhythms.domain.model;

import com.torrania.restafari.database.DatabaseModel;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class CountryModel  extends DatabaseModel {

  @SerializedName("country_id")
  @DbField
  @DbPrimaryKey
  protected long id;
  @SerializedName("country_code")
  @DbField
  protected String code;
  @SerializedName("country_name")
  @DbField
  protected String name;
  @SerializedName("country_is_hidden")
  @DbField
  protected int isHidden;

  public int getIsHidden() {
    return isHidden;
  }

  public long getId() {
    return id;
  }

  /**
   * A null name is returned as an empty string, which keeps the location text built in EventModel
   * free of "null".
   */
  public String getName() {
    return name != null ? name : "";
  }

  public String getCode() {
    return code;
  }
}
