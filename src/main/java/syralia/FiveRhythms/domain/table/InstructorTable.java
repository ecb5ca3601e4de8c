package syralia.FiveRhythms.domain.table;

import android.content.Loader;
import android.database.Cursor;

import com.torrania.restafari.database.Table;

import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.infrastructure.util.SQLUtils;

/**
 * Teachers, listed by full name.
 */
public class InstructorTable extends Table<InstructorModel> {

    public InstructorTable() {
        super("instructors", InstructorModel.class);
    }

    /**
     * Null search = all rows; otherwise full names containing the text.
     */
    public Loader<Cursor> getAll(String search) {
        if (search == null) {
            return getLoader(null, null, "user_fullname");
        }
        // Wildcards in the search are not escaped, and an empty search matches every row.
        return getLoader("user_fullname LIKE ?", new String[]{"%" + search + "%"}, "user_fullname");
    }

    public Loader<Cursor> getLoaderFromId(long userId) {
        return getLoader("user_id = ?", new String[]{String.valueOf(userId)}, null);
    }

    /**
     * The teachers with these ids; no ids give no rows.
     */
    public android.support.v4.content.Loader<Cursor> getFromIds(long[] ids) {
        String where = SQLUtils.getOr("user_id", ids);
        // "0" is a condition that is never true, so no ids give no rows instead of every teacher.
        return getSupportLoader(where.isEmpty() ? "0" : where, null, "user_fullname");
    }
}
