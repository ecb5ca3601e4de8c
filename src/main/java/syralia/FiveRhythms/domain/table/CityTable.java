/*
 * Gives cursor loaders over the cities table through the Table base class. It also gives
 * count-based checks for whether any city matches a country, or a country and state.
 */
package syralia.FiveRhythms.domain.table;

import android.content.Loader;
import android.database.Cursor;
import android.text.TextUtils;

import com.torrania.restafari.database.Table;

import java.util.ArrayList;
import java.util.List;

import syralia.FiveRhythms.domain.model.CityModel;

/**
 * Cities, filtered by country and state code, listed by name.
 */
public class CityTable extends Table<CityModel> {

    public CityTable() {
        super("cities", CityModel.class);
    }

    public boolean hasCity(String countryCode) {
        return count("country_code = ?", countryCode) > 0;
    }

    public boolean hasCity(String countryCode, String stateCode) {
        return count("country_code = ? AND state_code = ?", countryCode, stateCode) > 0;
    }

    /**
     * A null or empty code is no filter on it; a null search is no text filter.
     */
    public Loader<Cursor> getAll(String countryCode, String stateCode, String search) {
        // The clause list and the argument list grow in step, so each ? stays matched to its
        // argument in order.
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        if (!TextUtils.isEmpty(countryCode)) {
            where.add("country_code = ?");
            args.add(countryCode);
        }
        if (!TextUtils.isEmpty(stateCode)) {
            where.add("state_code = ?");
            args.add(stateCode);
        }
        // An empty search still adds LIKE "%%", which matches every non-null name.
        if (search != null) {
            where.add("city_name LIKE ?");
            args.add("%" + search + "%");
        }
        // With no filter the selection is null and the argument array is empty, so all cities
        // load. Country "US" with search "ab" gives "country_code = ? AND city_name LIKE ?" with
        // ["US", "%ab%"].
        return getLoader(where.isEmpty() ? null : TextUtils.join(" AND ", where), args.toArray(new String[args.size()]), "city_name");
    }
}
