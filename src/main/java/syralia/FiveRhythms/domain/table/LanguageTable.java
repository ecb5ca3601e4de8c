/*
 * Gives loaders over the languages table, sorted by language_name.
 */
package syralia.FiveRhythms.domain.table;

import android.content.Loader;
import android.database.Cursor;

import com.torrania.restafari.database.Table;

import syralia.FiveRhythms.domain.model.LanguageModel;

/**
 * Languages, listed by name.
 */
public class LanguageTable extends Table<LanguageModel> {

    public LanguageTable() {
        super("languages", LanguageModel.class);
    }

    /**
     * Null search = all rows; otherwise names containing the text.
     */
    public Loader<Cursor> getAll(String search) {
        if (search == null) {
            return getLoader(null, null, "language_name");
        }
        // Wildcards on both sides make this a contains match. An empty search matches every
        // non-null name.
        return getLoader("language_name LIKE ?", new String[]{"%" + search + "%"}, "language_name");
    }
}
