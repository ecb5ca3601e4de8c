package syralia.FiveRhythms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.infrastructure.service.ui.SelectDistanceService;

/**
 * Settings screen: the search distance used for nearby events, saved as soon as it is picked.
 */
public class ConfigurationActivity extends AppActivity {

    protected SelectDistanceService selectDistanceService;

    public static void newInstance(Activity activity, String leftTitle) {
        Intent intent = new Intent(activity, ConfigurationActivity.class);
        intent.putExtra(LEFT_TITLE, leftTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);
        toolbarInit();
        setBackButton();
        setToolbarTitle(R.string.settings);
        processExtras();
        // Looks up distance_selector and distance_text in this layout and shows the stored
        // distance.
        selectDistanceService = new SelectDistanceService(this, getString(R.string.settings));
    }

    /**
     * The distance picker is started from this activity, so its result (code 108) arrives here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the stored distance unchanged.
        if (requestCode == DistanceSelectActivity.REQUEST_CODE_DISTANCE_SELECT && resultCode == RESULT_OK) {
            selectDistanceService.onActivityResult(requestCode, resultCode, data);
            // Read after the service has taken the result, so the saved value is the newly picked
            // one.
            App.getInstance().getPreferencesService().setDistanceConfig(selectDistanceService.getSelectedDistance());
        }
    }
}
