/*
 * Describes one page from JSON, keyed by id. It holds a name, a path that getUrl joins onto a base
 * URL string resource, an integer mobile flag and a display order.
 */
package syralia.FiveRhythms.domain.model;

import android.content.Context;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.R;

public class PageModel extends BaseModel {

    @DbField
    @DbPrimaryKey
    @SerializedName("id")
    protected long id;

    @DbField
    @SerializedName("page_path")
    protected String path;

    @DbField
    @SerializedName("page_name")
    protected String name;

    @DbField
    @SerializedName("page_mobile")
    protected int isMobile;

    @DbField
    @SerializedName("page_mobile_order")
    protected int order;

    @Override
    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * Any nonzero value counts as mobile, not only 1.
     */
    public boolean isMobile() {
        return (isMobile != 0);
    }

    public int getOrder() {
        return order;
    }

    /**
     * Plain concatenation with no separator added, so the slash between base and path must come
     * from one of the two. A null path appends the text "null".
     */
    public String getUrl(Context context) {
        return context.getString(R.string.pages_base_url) + getPath();
    }
}
