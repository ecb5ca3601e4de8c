package syralia.FiveRhythms.domain.table;

import android.content.Loader;
import android.database.Cursor;

import com.torrania.restafari.database.Table;

import syralia.FiveRhythms.domain.model.CertificationModel;

/**
 * Certifications (map levels), kept in the order the server sent them.
 */
public class CertificationTable extends Table<CertificationModel> {

    public CertificationTable() {
        super("certifications", CertificationModel.class);
    }

    /**
     * Null search = all rows; otherwise names containing the text.
     */
    public Loader<Cursor> getAll(String search) {
        if (search == null) {
            // Ordered by ID to keep the order the server sent.
            return getLoader(null, null, ID);
        }
        // The search is not escaped, so % and _ in it act as wildcards. An empty search matches
        // every row, and SQLite LIKE ignores ASCII case.
        return getLoader("certification_name LIKE ?", new String[]{"%" + search + "%"}, ID);
    }
}
