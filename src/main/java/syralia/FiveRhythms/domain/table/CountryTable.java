/*
 * Gives loaders over the countries table through the Table base class, always sorted by
 * country_name.
 */
package syralia.FiveRhythms.domain.table;

import android.content.Loader;
import android.database.Cursor;

import com.torrania.restafari.database.Table;

import syralia.FiveRhythms.domain.model.CountryModel;

/**
 * Countries, listed by name.
 */
public class CountryTable extends Table<CountryModel> {

    public CountryTable() {
        super("countries", CountryModel.class);
    }

    /**
     * Null search = all rows; otherwise names containing the text.
     */
    public Loader<Cursor> getAll(String search) {
        if (search == null) {
            return getLoader(null, null, "country_name");
        }
        // The search text is wrapped in % wildcards and bound as an argument, so "an" matches any
        // name containing "an".
        return getLoader("country_name LIKE ?", new String[]{"%" + search + "%"}, "country_name");
    }
}
