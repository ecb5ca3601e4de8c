/*
 * Supplies the two event tabs, each an EventsTabFragment that is created on first request and
 * cached by position. Position 0 gets the Classes filter and position 1 the Workshop filter, each
 * passed as an EventType ordinal under the "filter" argument.
 */
package syralia.FiveRhythms.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import syralia.FiveRhythms.domain.datatype.EventType;
import syralia.FiveRhythms.ui.frament.EventsTabFragment;

public class EventsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The fixed length 2 is also what getCount reports.
     */
    EventsTabFragment[] items = new EventsTabFragment[2];

    public EventsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    /**
     * Returns null for a position until getItem has built that tab.
     */
    public EventsTabFragment getEventsTabFragment(int position) {
        return items[position];
    }

    @Override
    public Fragment getItem(int position) {
        if (items[position] == null) {
            Bundle args = new Bundle();
            EventsTabFragment fragment = new EventsTabFragment();
            switch (position) {
                case 0:
                // Any position other than 1 falls into the Classes filter together with 0.
                default:
                    args.putInt("filter", EventType.Classes.ordinal());
                    break;
                case 1:
                    args.putInt("filter", EventType.Workshop.ordinal());
                    break;
            }
            fragment.setArguments(args);
            items[position] = fragment;
        }
        return items[position];
    }
}
