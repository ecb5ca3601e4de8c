package syralia.FiveRhythms.domain.table;

import android.content.Loader;
import android.database.Cursor;

import com.torrania.restafari.database.Table;

import syralia.FiveRhythms.domain.model.PageModel;

/**
 * Web pages; the mobile ones are listed in the app menu.
 */
public class PageTable extends Table<PageModel> {

    public PageTable() {
        super("pages", PageModel.class);
    }

    /**
     * Pages with page_mobile set, by page_mobile_order.
     */
    public Loader<Cursor> getMobilePages() {
        // Rows with a NULL page_mobile are left out too, because NULL != 0 is not true in SQL.
        return getLoader("page_mobile != 0", null, "page_mobile_order");
    }
}
