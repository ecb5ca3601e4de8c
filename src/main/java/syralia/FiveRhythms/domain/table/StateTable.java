package syralia.FiveRhythms.domain.table;

import android.content.Loader;
import android.database.Cursor;
import android.text.TextUtils;

import com.torrania.restafari.database.Table;

import java.util.ArrayList;
import java.util.List;

import syralia.FiveRhythms.domain.model.StateModel;

/**
 * States of the countries that have them, listed by name.
 */
public class StateTable extends Table<StateModel> {

    public StateTable() {
        super("states", StateModel.class);
    }

    /**
     * Null when the country has states to pick; otherwise "" (no state filter).
     */
    public String hasState(String countryCode) {
        // The "" can be passed as the state code to CityTable.getAll, where empty means no state
        // filter.
        return count("country_code = ?", countryCode) > 0 ? null : "";
    }

    /**
     * States of the country (all when the code is null or empty) whose names contain the search
     * text (null = no text filter).
     */
    public Loader<Cursor> getAll(String countryCode, String search) {
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        // Each clause adds its argument in the same order as its placeholder. With no filters the
        // selection is null and the argument array is empty.
        if (!TextUtils.isEmpty(countryCode)) {
            where.add("country_code = ?");
            args.add(countryCode);
        }
        if (search != null) {
            where.add("state_name LIKE ?");
            args.add("%" + search + "%");
        }
        return getLoader(where.isEmpty() ? null : TextUtils.join(" AND ", where), args.toArray(new String[args.size()]), "state_name");
    }
}
