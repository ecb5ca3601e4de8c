/*
 * A holder for a selectable list entry: an id, a display name, an optional code, a checked flag
 * that stays mutable after construction, and an opaque tag object.
 */
package syralia.FiveRhythms.domain.model;

/**
 * One row of a picker list. Name and code are never null; items built without a code get "".
 */
public class ItemModel {

    protected long id;

    protected String name;

    protected String code;

    protected boolean checked;

    protected Object tag;

    public ItemModel(long id, String name, String code, boolean checked) {
        this.id = id;
        this.name = name != null ? name : "";
        this.code = code != null ? code : "";
        this.checked = checked;
    }

    /**
     * Delegates with an empty code, for items that have none.
     */
    public ItemModel(long id, String name, boolean checked) {
        this(id, name, "", checked);
    }

    /**
     * Delegates with checked set to false, so the item starts unselected.
     */
    public ItemModel(long id, String name, String code) {
        this(id, name, code, false);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
