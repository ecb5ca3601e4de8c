/*
 * Binds one instructor search row, showing the instructor's full name and certifications. Both
 * setData overloads end in the model overload, and a cursor row is first read into a new
 * InstructorModel.
 */
package syralia.FiveRhythms.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.InstructorModel;

public class InstructorSearchHolder extends BaseHolder<InstructorModel> {

    TextView instructorName;
    TextView instructorCertification;

    public InstructorSearchHolder(View itemview) {
        super(itemview);
        instructorName = (TextView) itemview.findViewById(R.id.item_instructor_name);
        instructorCertification = (TextView) itemview.findViewById(R.id.item_instructor_certification);
    }

    @Override
    public void setData(Context context, Cursor cursor) {
        InstructorModel instructor = new InstructorModel();
        instructor.fromCursor(cursor);
        setData(context, instructor);
    }

    @Override
    public void setData(Context context, InstructorModel instructor) {
        instructorName.setText(instructor.getUserFullname());
        // Certifications appear as the single string the model builds, not as separate views.
        instructorCertification.setText(instructor.getCertificationsString());
    }
}
