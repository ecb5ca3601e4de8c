/*
 * Certification record filled from JSON through Gson serialized names and stored by the database
 * layer with certificationId as primary key; its two getters return the fields unchanged.
 */
package syralia.FiveRhythms.domain.model;

import com.torrania.restafari.database.DatabaseModel;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class CertificationModel extends DatabaseModel {

  @SerializedName("certification_id")
  @DbField
  @DbPrimaryKey
  protected long certificationId;
  @SerializedName("certification_name")
  @DbField
  protected String certificationName;

  public long getCertificationId() {
    return this.certificationId;
  }

  public String getCertificationName() {
    return this.certificationName;
  }
}
