/*
 * Connects a language row in a fragment's view to LanguageSelectActivity and keeps both the chosen
 * ids and their codes. A click opens the picker with the title, selection type, current ids and
 * the addAll flag. The fragment must forward onActivityResult here; an OK result updates the label
 * and codes and turns a selection led by id 0 into no selection.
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
import syralia.FiveRhythms.ui.activity.LanguageSelectActivity;

public class SelectLanguageService{


    protected Fragment fragment;
    protected String leftTitle;
    protected SelectionType selectionType;
    protected View languageSelector;
    protected TextView languageText;
    protected ImageView languageMore;

    /**
     * Null means no specific languages: it starts that way, and it returns to null after the entry
     * with id 0 is picked.
     */
    protected long[] languagesSelected = null;
    /**
     * Passed unchanged to the picker on every launch.
     */
    protected boolean addAll;

    protected String languageCodes;

    public SelectLanguageService(Fragment frag, SelectionType selectionType, String leftTitle, boolean addAll) {
        this.fragment = frag;
        this.leftTitle = leftTitle;
        this.selectionType = selectionType;
        this.addAll = addAll;

        View view = fragment.getView();
        // Without a view nothing is bound, and clicks are never handled.
        if (view != null) {
            languageSelector = view.findViewById(R.id.language_container);
            languageText = (TextView) view.findViewById(R.id.language_text);
            languageMore = (ImageView) view.findViewById(R.id.language_more);

            languageSelector.setOnClickListener(onLanguageSelectClick);
        }
    }

    protected View.OnClickListener onLanguageSelectClick = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            LanguageSelectActivity.newInstance(fragment, leftTitle, selectionType, languagesSelected, addAll);
        }
    };


    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch ( requestCode){
            case LanguageSelectActivity.REQUEST_CODE_LANGUAGE_SELECT:
                if (Activity.RESULT_OK == resultCode) {
                    languagesSelected = data.getExtras().getLongArray("selectedIds");

                    // An id of 0 in first place is treated as every language: {0} or {0,3} becomes
                    // null, while {3,7} is kept and sent back as the preselection on the next
                    // launch.
                    if (languagesSelected != null && languagesSelected.length> 0 && languagesSelected[0] == 0){
                        languagesSelected = null;
                    }

                    languageText.setText(data.getExtras().getString("selectedString"));
                    // Codes arrive as one string from the picker; they stay null until the first
                    // OK result.
                    this.languageCodes = data.getExtras().getString("selectedCodes");
                }
                break;
        }
    }


    public String getLanguageCodes() {
        return languageCodes;
    }
}
