/*
 * Lists the user's registered events that are still in the future and opens an event when it is
 * tapped. setEvents filters the user service's registered events, stores them in events, wraps
 * them in a new adapter and toggles the empty-state container. It runs when the view is created
 * and again on every resume, so the list follows changes. If no one is logged in, the navigation
 * drawer is asked for a login tied to this entry. The empty-state buttons navigate to the
 * find-class and find-workshop screens.
 */
package syralia.FiveRhythms.ui.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.util.ArrayList;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.ui.activity.EventActivity;
import syralia.FiveRhythms.ui.adapter.EventsSearchAdapter;

public class MyClassesFragment extends MainFragment {
    @Bind(R.id.events_favorite_list_view) protected ListView listView;
    @Bind(R.id.loader) protected View loader;
    @Bind(R.id.no_favorites_events_container) protected View noEventsContainer;

    protected EventsSearchAdapter adapter;
    protected EventModel[] events;
    protected String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_events_favorite, container, false);
    }

    @Override
    public void setToolbar() {
        super.setToolbar();
        // title is stored so that onItemClick can pass it to EventActivity.
        title = this.getString(R.string.nav_my_classes);
        setToolbarTitle(title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, getView());
        super.onViewCreated(view, savedInstanceState);
        // The events are still loaded after a login is requested, so the list shows whatever the
        // user service returns at this point.
        if (!App.getInstance().getLoginService().isLogged()) {
            getNavigationDrawerProvider().requestLogin(R.id.nav_my_classes);
        }
        setEvents();
    }

    protected EventModel[] getFutureEvents() {
        // Order is kept: from three registered events where the second is past, the result holds
        // the first and third, and an empty input gives an empty array.
        EventModel[] allEvents = App.getInstance().getUserService().getEventsRegistered();
        ArrayList<EventModel> futureEvents = new ArrayList<>();
        for (EventModel event : allEvents) {
            if (event.isFutureEvent()) futureEvents.add(event);
        }
        return futureEvents.toArray(new EventModel[futureEvents.size()]);
    }

    protected void setEvents() {
        events = getFutureEvents();
        // The adapter is rebuilt on each call, so it shows the events array that taps index.
        adapter = new EventsSearchAdapter(getActivity(), R.layout.item_event_search, events);
        if (events == null || events.length == 0) {
            noEventsContainer.setVisibility(View.VISIBLE);
        } else {
            noEventsContainer.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        setEvents();
        super.onResume();
    }

    @OnItemClick(R.id.events_favorite_list_view)
    protected void onItemClick(int position) {
        // The check keeps a position outside the current events array from being used as an index.
        if (events != null && position < events.length) {
            long eventId = events[position].getEventId();
            EventActivity.newInstance(getActivity(), eventId, title);
        }
    }

    @OnClick(R.id.find_a_class_button)
    protected void onFindAClassClick(View view) {
        getNavigationDrawerProvider().navigateTo(R.id.nav_find_class);
    }

    @OnClick(R.id.find_a_workshop_button)
    protected void onFindAWorkshopClick(View view) {
        getNavigationDrawerProvider().navigateTo(R.id.nav_find_workshop);
    }
}
