/*
 * Shows the home screen: a two-page pager of event lists, two buttons above it acting as tabs, and
 * a settings icon in the toolbar. onViewCreated binds the views, requests the last location with
 * this fragment, and installs the pager adapter and a page listener. The listener restyles the
 * buttons when page 0 or 1 is selected, and each button moves the pager to its page. Permission
 * results are relayed to each tab fragment the adapter holds. pagerItem, when it is not -1 at view
 * creation, selects the starting page.
 */
package syralia.FiveRhythms.ui.frament;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.infrastructure.service.LocationService;
import syralia.FiveRhythms.ui.activity.ConfigurationActivity;
import syralia.FiveRhythms.ui.adapter.EventsPagerAdapter;

public class HomeFragment extends MainFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }

    @Bind(R.id.vp_button_classes) protected TextView btnClasses;
    @Bind(R.id.vp_button_workshops) protected TextView btnWorkshops;
    @Bind(R.id.home_pager) protected ViewPager homePager;

    protected EventsPagerAdapter eventsPagerAdapter;

    protected String title;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ButterKnife.bind(this, getView());

        LocationService locationService = new LocationService();
        // The fragment itself is passed to the last-location request; permission results that
        // reach this fragment are then relayed to the tabs.
        locationService.getLastLocation(this);

        btnClasses.setOnClickListener(classesClick);
        btnWorkshops.setOnClickListener(workshopsClick);

        // The adapter is kept in a field so onRequestPermissionsResult can reach the tab
        // fragments, and the child fragment manager ties those tabs to this fragment.
        homePager.setAdapter(eventsPagerAdapter = new EventsPagerAdapter(getChildFragmentManager()));
        homePager.addOnPageChangeListener(onPageChangeListener);

        // -1 means no preset page. The page listener is added before this call, so selecting a
        // different page here also restyles the buttons; page 0 keeps the styles from the layout.
        if(-1 != pagerItem){
            homePager.setCurrentItem(pagerItem);
        }


        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // eventsPagerAdapter is null until onViewCreated has run, and in that case the result is
        // dropped. Otherwise each tab at index 0 to getCount()-1 receives the same arguments.
        if(eventsPagerAdapter != null){
            if(eventsPagerAdapter.getCount() > 0){
                for(int i = 0; i < eventsPagerAdapter.getCount(); i++){
                    eventsPagerAdapter.getEventsTabFragment(i).onRequestPermissionsResult(requestCode,permissions,grantResults);
                }
            }
        }
    }



    /**
     * The starting page for the pager; it must be set before onViewCreated to take effect.
     */
    protected int pagerItem = -1;

    protected ViewPager.OnPageChangeListener onPageChangeListener  = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions other than 0 and 1 leave the button styling unchanged.
            if(position == 0){
                setClassesPage();
            }else if(1 == position){
                setWorkshopsPage();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    protected View.OnClickListener classesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            homePager.setCurrentItem(0);
        }
    };

    protected View.OnClickListener workshopsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            homePager.setCurrentItem(1);
        }
    };

    /**
     * The active button gets the active background and fontColorBlack text, and the inactive one
     * gets the inactive background and fontColor text; setWorkshopsPage is the mirror image.
     */
    protected void setClassesPage(){
        btnClasses.setBackground(getResources().getDrawable(R.drawable.view_pager_button_left_active));
        btnWorkshops.setBackground(getResources().getDrawable(R.drawable.view_pager_button_right_inactive));

        btnClasses.setTextColor(getResources().getColor(R.color.fontColorBlack));
        btnWorkshops.setTextColor(getResources().getColor(R.color.fontColor));

    }

    protected void setWorkshopsPage(){
        btnClasses.setBackground(getResources().getDrawable(R.drawable.view_pager_button_left_inactive));
        btnWorkshops.setBackground(getResources().getDrawable(R.drawable.view_pager_button_right_active));

        btnClasses.setTextColor(getResources().getColor(R.color.fontColor));
        btnWorkshops.setTextColor(getResources().getColor(R.color.fontColorBlack));

    }

    /**
     * Opens the configuration screen, passing the current title to it.
     */
    protected View.OnClickListener onSettingsClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ConfigurationActivity.newInstance(getActivity(),title);
        }
    };

    @Override
    public void setToolbar() {
        super.setToolbar();
        // title is assigned here rather than in onViewCreated, so it is null until the toolbar has
        // been set up.
        title = getString(R.string.home);
        setToolbarTitle(title);

        // The settings icon and its click handler are installed only when a toolbar provider is
        // available.
        if(getToolbarProvider() != null){
            getToolbarProvider().setIconFirst(R.drawable.ic_settings_white_24dp);
            getToolbarProvider().getIconFirst().setOnClickListener(onSettingsClicked);
        }

    }

}
