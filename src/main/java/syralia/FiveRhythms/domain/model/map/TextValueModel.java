package syralia.FiveRhythms.domain.model.map;

import com.google.gson.annotations.SerializedName;

/**
 * A measure as the service sends it: readable text in the requested units and language, and the
 * raw value.
 */
public class TextValueModel {

    @SerializedName("text")
    protected String text;

    /**
     * 0 when the key is missing, since Gson leaves an absent primitive at its default.
     */
    @SerializedName("value")
    protected long value;

    public String getText() {
        return text;
    }

    public long getValue() {
        return value;
    }
}
