/*
 * Holds one video record from JSON, keyed by video_id. Its type and order are raw ints that this
 * class does not interpret, and getUri parses the stored URL on every call.
 */
package syralia.FiveRhythms.domain.model;

import android.net.Uri;

import com.torrania.restafari.database.DatabaseModel;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

public class VideoModel extends DatabaseModel {
    @DbField
    @DbPrimaryKey
    @SerializedName("video_id")
    protected long id;

    @DbField
    @SerializedName("video_type")
    protected int type;

    @DbField
    @SerializedName("video_name")
    protected String name;

    @DbField
    @SerializedName("video_url")
    protected String url;

    @DbField
    @SerializedName("video_code")
    protected String code;

    @DbField
    @SerializedName("video_order")
    protected int order;

    @DbField
    @SerializedName("video_thumbnail")
    protected String thumbnail;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    public int getOrder() {
        return order;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Uri.parse does not validate its input, so a malformed URL still yields a Uri object. A null
     * url makes it throw NullPointerException.
     */
    public Uri getUri() {
        return Uri.parse(getUrl());
    }
}
