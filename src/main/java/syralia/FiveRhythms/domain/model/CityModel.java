/*
 * City record read from JSON and stored with city_id as primary key, carrying its country and
 * state codes and coordinates kept as strings. Every getter returns its field as stored, except
 * getName.
 */
package syralia.FiveRhythms.domain.model;

import com.torrania.restafari.database.DatabaseModel;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class CityModel extends DatabaseModel {

  @SerializedName("city_id")
  @DbField
  @DbPrimaryKey
  protected long id;
  /**
   * Indexed together with stateCode for lookups by region.
   */
  @SerializedName("country_code")
  @DbField
  @DbIndex
  protected String countryCode;
  @SerializedName("city_name")
  @DbField
  protected String name;
  @SerializedName("state_code")
  @DbField
  @DbIndex
  protected String stateCode;
  @SerializedName("city_latitude")
  @DbField
  protected String latitude;
  @SerializedName("city_longitude")
  @DbField
  protected String longitude;

  public long getId() {
    return id;
  }

  public String getCountryCode() {
    return countryCode;
  }

  /**
   * A null name comes back as an empty string, so EventModel.generateFields builds "City, Country"
   * text without the word "null" appearing.
   */
  public String getName() {
    return name != null ? name : "";
  }

  public String getStateCode(){ return this.stateCode; }

  public String getLatitude() {
    return this.latitude;
  }

  public String getLongitude() {
    return this.longitude;
  }
}
