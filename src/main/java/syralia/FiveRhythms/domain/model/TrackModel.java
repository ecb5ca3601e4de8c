/*
 * Represents one track from JSON, keyed by track_id, with price, artist, album, URL and artwork.
 * The purchase and deletion flags are exposed both as raw ints and as booleans, and price decides
 * isFree. isDownloaded checks the device filesystem at the location PathUtil derives from the
 * track URL.
 */
package syralia.FiveRhythms.domain.model;

import android.content.Context;
import android.net.Uri;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.io.File;

import syralia.FiveRhythms.infrastructure.util.PathUtil;

public class TrackModel extends BaseModel {

    @DbField
    @DbPrimaryKey
    @SerializedName("track_id")
    protected long id;

    @DbField
    @SerializedName("track_name")
    protected String name;

    @DbField
    @SerializedName("track_price")
    protected double price;

    @DbField
    @SerializedName("track_artist")
    protected String artist;

    @DbField
    @SerializedName("track_album")
    protected String album;

    @DbField
    @SerializedName("track_description")
    protected String description;

    @DbField
    @SerializedName("track_url")
    protected String url;

    @DbField
    @SerializedName("track_artwork")
    protected String artwork;

    @DbField
    @SerializedName("purchased")
    protected int purchased;

    @DbField
    @SerializedName("track_deleted")
    protected int deleted;

    @Override
    public long getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getArtwork() {
        return artwork;
    }

    public int getDeleted() {
        return deleted;
    }

    public int getPurchased() {
        return purchased;
    }

    /**
     * Nonzero means true for both flags, so a stored 2 still reads as deleted or purchased.
     */
    public boolean isDeleted() {
        return (deleted != 0);
    }

    public boolean isPurchased() {
        return (purchased != 0);
    }

    /**
     * An exact comparison with zero: a price of 0.0 is free, while 0.99, or any rounding residue
     * such as 0.0001, is not.
     */
    public boolean isFree() {
        return (0 == price);
    }

    /**
     * Checks the filesystem on every call, so the answer reflects whether the file exists at that
     * moment.
     */
    public boolean isDownloaded(Context context) {
        Uri songUri = PathUtil.getSongPath(context, getUrl());
        // new File throws NullPointerException if the returned Uri has no path component.
        File songPath = new File(songUri.getPath());
        return songPath.exists();
    }
}
