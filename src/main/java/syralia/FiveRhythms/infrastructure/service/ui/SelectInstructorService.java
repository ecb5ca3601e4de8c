/*
 * Connects an instructor row in a fragment's view to InstructorSelectActivity and keeps the ids
 * chosen there. A click opens the picker with the selection type, title and current ids. The
 * fragment must forward onActivityResult here so the returned ids and label are stored and shown.
 */
package syralia.FiveRhythms.infrastructure.service.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.ui.activity.InstructorSelectActivity;

public class SelectInstructorService {


    protected Fragment fragment;
    protected String leftTitle;
    protected SelectionType selectionType;

    protected View instructorSelector;
    protected TextView instructorText;
    protected ImageView instructorMore;
    /**
     * Null until the first OK result, so the first picker launch passes null as the current
     * selection.
     */
    protected long instructorId[];

    public SelectInstructorService(Fragment frag, SelectionType selectionType, String leftTitle) {
        this.fragment = frag;
        this.leftTitle = leftTitle;
        this.selectionType = selectionType;

        View view = fragment.getView();
        // Without a view nothing is bound, and clicks are never handled.
        if (view != null) {
            instructorSelector = view.findViewById(R.id.teacher_selector);
            instructorText = (TextView) view.findViewById(R.id.teacher_text);
            instructorMore = (ImageView) view.findViewById(R.id.teacher_more);

            instructorSelector.setOnClickListener(onInstructorSelectClick);
        }
    }

    protected View.OnClickListener onInstructorSelectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InstructorSelectActivity.newInstance(fragment, selectionType, leftTitle, instructorId);
        }
    };


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case InstructorSelectActivity.REQUEST_CODE_INSTRUCTOR_SELECT:
                if (Activity.RESULT_OK == resultCode) {
                    // A cancelled result leaves the previous ids and label in place.
                    instructorId = data.getExtras().getLongArray("selectedIds");
                    String name = data.getExtras().getString("selectedString");
                    instructorText.setText(name);
                    // The ids are also kept as the text view's tag, so code holding only the view
                    // can read them.
                    instructorText.setTag(instructorId);
                }
                break;
        }
    }

    public long[] getInstructorId() {
        return instructorId;
    }

}
