/*
 * Holds one language entry from JSON. generateFields replaces the JSON-supplied id with
 * languageId.hashCode(), so the primary key depends on that call having been made.
 */
package syralia.FiveRhythms.domain.model;

import com.torrania.restafari.database.DatabaseModel;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class LanguageModel extends DatabaseModel {
    @DbField
    @DbPrimaryKey
    @SerializedName("id")
    protected long id;

    @DbField
    @SerializedName("language_id")
    protected String languageId;

    @DbField
    @SerializedName("language_name")
    protected String languageName;

    /**
     * Requires a non-null languageId. The int hash widens to long, so a negative hash gives a
     * negative id.
     */
    public void generateFields() {
        this.id = languageId.hashCode();
    }

    public long getId() {
        return id;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getLanguageName() {
        return languageName;
    }
}
