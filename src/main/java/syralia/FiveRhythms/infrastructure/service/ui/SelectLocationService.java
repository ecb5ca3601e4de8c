/*
 * Drives a cascade of country, state and city rows in a fragment's view, each opening its own
 * picker activity. The host must forward onActivityResult here. Each result stores that level's
 * code and resets the levels below it. The country result also decides whether the state and city
 * rows are open: it shows "--" and hides the arrow for rows that cannot be chosen. The click
 * handlers read the arrows' visibility to decide between opening the next picker and showing an
 * error dialog, so arrow visibility is the state that links results to later clicks.
 */
package syralia.FiveRhythms.infrastructure.service.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.domain.table.StateTable;
import syralia.FiveRhythms.infrastructure.util.StringUtils;
import syralia.FiveRhythms.ui.activity.CitySelectActivity;
import syralia.FiveRhythms.ui.activity.CountrySelectActivity;
import syralia.FiveRhythms.ui.activity.StateSelectActivity;

public class SelectLocationService {


    protected Fragment fragment;
    protected String leftTitle;
    /**
     * The constructor overwrites this. Only the city picker uses it; the country and state pickers
     * are always launched as Single.
     */
    protected SelectionType selectionType = SelectionType.Single;
    /**
     * False unless the four-argument constructor sets it; every picker receives its negation.
     */
    protected boolean unique;

    protected View countrySelector;
    protected View stateSelector;
    protected View citySelector;

    protected TextView countryText;
    protected TextView stateText;
    protected TextView cityText;

    protected ImageView stateMore;
    protected ImageView cityMore;

    /**
     * Codes returned by the pickers; each one is null until chosen and is reset to null when a
     * level above changes.
     */
    protected String countryCode;
    protected String stateCode;
    protected String cityCode;

    public SelectLocationService(Fragment frag, SelectionType selectionType, String leftTitle) {
        this.fragment = frag;
        this.leftTitle = leftTitle;
        this.selectionType = selectionType;

        View view = fragment.getView();
        // Without a view nothing is bound, and none of the three rows reacts to clicks.
        if (view != null) {
            countrySelector = view.findViewById(R.id.country_selector);
            stateSelector = view.findViewById(R.id.state_selector);
            citySelector = view.findViewById(R.id.city_selector);

            countryText = (TextView) view.findViewById(R.id.country_text);
            stateText = (TextView) view.findViewById(R.id.state_text);
            cityText = (TextView) view.findViewById(R.id.city_text);

            stateMore = (ImageView) view.findViewById(R.id.state_more);
            cityMore = (ImageView) view.findViewById(R.id.city_more);

            countrySelector.setOnClickListener(onCountrySelectClick);
            stateSelector.setOnClickListener(onStateSelectClick);
            citySelector.setOnClickListener(onCitySelectClick);
        }
    }

    public SelectLocationService(Fragment frag, SelectionType selectionType, String leftTitle, boolean unique) {

        // The listeners are already bound when unique is set here; this works because they read it
        // only at click time.
        this(frag , selectionType, leftTitle);
        this.unique = unique;
    }

    protected View.OnClickListener onCountrySelectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CountrySelectActivity.newInstance(fragment, SelectionType.Single, leftTitle, !unique);
        }
    };

    protected View.OnClickListener onStateSelectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The check needs both a non-empty country label and a visible state arrow. The
            // country result hides the arrow when a state cannot be chosen, so clicking then shows
            // the dialog instead of opening the picker.
            if (countryText.length() > 0 && stateMore.getVisibility() == View.VISIBLE) {
                StateSelectActivity.newInstance(fragment, SelectionType.Single, countryCode, leftTitle, !unique);
            } else {
                new MaterialDialog.Builder(fragment.getActivity())
                        .title(R.string.error)
                        .content(R.string.select_a_country_first)
                        .positiveText(R.string.ok)
                        .show();
            }
        }
    };

    protected View.OnClickListener onCitySelectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same gate one level down: a state label must be present and the city arrow visible,
            // and the picker receives both parent codes.
            if (stateText.length() > 0 && cityMore.getVisibility() == View.VISIBLE) {
                CitySelectActivity.newInstance(fragment, selectionType, countryCode, stateCode, leftTitle, !unique);
            } else {
                new MaterialDialog.Builder(fragment.getActivity())
                        .title(R.string.error)
                        .content(R.string.select_a_state_first)
                        .positiveText(R.string.ok)
                        .show();
            }
        }
    };


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CountrySelectActivity.REQUEST_CODE_COUNTRY_SELECT:
                if (Activity.RESULT_OK == resultCode) {
                    long[] countryIds = data.getExtras().getLongArray("selectedIds");
                    String name = data.getExtras().getString("selectedString");
                    countryText.setText(name);
                    countryText.setTag(countryIds);

                    countryCode = data.getExtras().getString("selectedCodes");
                    // The state and city picked under the old country no longer apply.
                    stateCode = null;
                    cityCode = null;

                    if (countryIds != null && countryIds.length > 0) {

                        // The table lookup runs only for one real country. A non-null hasState
                        // result is kept as stateCode and, below, closes the state row.
                        if (countryIds[0] != 0L && countryIds.length == 1) {
                            StateTable stateTable = new StateTable();
                            stateCode = stateTable.hasState(countryCode);
                        }

                        // Example: ids {0} (all countries) or {4,9} show "--" with the arrow
                        // hidden; ids {4} with a null hasState result clear the label and show the
                        // arrow.
                        if (countryIds[0] == 0L || (countryIds.length > 1) || stateCode != null) {
                            stateText.setText("--");
                            stateMore.setVisibility(View.INVISIBLE);
                        } else {
                            stateText.setText("");
                            stateMore.setVisibility(View.VISIBLE);
                        }

                        // The city row is open only for one real country that hasCity reports
                        // cities for.
                        if (countryIds[0] == 0L || (countryIds.length > 1) || !(new CityTable().hasCity(countryCode))) {
                            cityText.setText("--");
                            cityMore.setVisibility(View.INVISIBLE);
                        } else {
                            cityText.setText("");
                            cityMore.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A null or empty id array leaves both lower rows cleared and open.
                        stateText.setText("");
                        stateMore.setVisibility(View.VISIBLE);
                        cityText.setText("");
                        cityMore.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case StateSelectActivity.REQUEST_CODE_STATE_SELECT:
                if (Activity.RESULT_OK == resultCode) {
                    long[] stateIds = data.getExtras().getLongArray("selectedIds");
                    String name = data.getExtras().getString("selectedString");
                    stateText.setText(name);
                    stateText.setTag(stateIds);

                    stateCode = data.getExtras().getString("selectedCodes");
                    // A new state invalidates any city picked under the old one.
                    cityCode = null;

                    if (stateIds != null && stateIds.length > 0) {
                        // The city row opens only for one non-zero state that hasCity(countryCode,
                        // stateCode) confirms; "all", several states or no cities give "--".
                        if (stateIds[0] == 0L || (stateIds.length > 1) || !(new CityTable().hasCity(countryCode, stateCode))) {
                            cityText.setText("--");
                            cityMore.setVisibility(View.INVISIBLE);
                        } else {
                            cityText.setText("");
                            cityMore.setVisibility(View.VISIBLE);
                        }

                    } else {
                        cityText.setText("");
                        cityMore.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case CitySelectActivity.REQUEST_CODE_CITY_SELECT:
                if (Activity.RESULT_OK == resultCode) {
                    long[] cityIds = data.getExtras().getLongArray("selectedIds");
                    String name = data.getExtras().getString("selectedString");
                    cityText.setText(name);
                    cityText.setTag(cityIds);

                    // The city picker gives no codes: the chosen ids are the city code; "All" (id 0) is none.
                    cityCode = cityIds.length > 0 && cityIds[0] != 0L ? StringUtils.join(cityIds, ',') : "";
                }
                break;
        }

    }

    /**
     * Views are exposed so the host can prefill or restyle the rows; changing an arrow's
     * visibility also changes whether that row's click opens its picker.
     */
    public TextView getCountryText() {
        return countryText;
    }

    public TextView getStateText() {
        return stateText;
    }

    public TextView getCityText() {
        return cityText;
    }

    public ImageView getStateMore() {
        return stateMore;
    }

    public ImageView getCityMore() {
        return cityMore;
    }

    public View getCountrySelector() {
        return countrySelector;
    }

    public View getStateSelector() {
        return stateSelector;
    }

    public View getCitySelector() {
        return citySelector;
    }

    /**
     * Null before a choice or after a parent level changes; cityCode is an empty string when "All"
     * or no city was picked.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getCityCode() {
        return cityCode;
    }

}
