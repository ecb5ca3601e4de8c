/*
 * Sets the contract for list row holders that bind either a database cursor row or a typed model
 * to a row's views.
 */
package syralia.FiveRhythms.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

public abstract class BaseHolder<Model> {
    BaseHolder(View view) {
    }

    public abstract void setData(Context context, Cursor cursor);
    public abstract void setData(Context context, Model model);
}
