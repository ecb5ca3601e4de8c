/*
 * Keeps a list of events in memory and mirrors it as a JSON array under one SharedPreferences key.
 * The constructor loads the stored array once. After that, every write goes through set, which
 * rebuilds the JSON from the whole list and replaces the stored string. The list and the stored
 * value stay in step only while callers write through this object rather than through the key
 * directly.
 */
package syralia.FiveRhythms.infrastructure.service.preference;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import syralia.FiveRhythms.domain.model.EventModel;

public class EventsRegisteredPreferences {

    /**
     * Filled by load at construction and replaced by set; isRegistered and getEvents read only
     * this list, never storage.
     */
    protected ArrayList<EventModel> events = new ArrayList<>();
    protected final   SharedPreferences sharedPreferences;
    protected final   String            propertyName;


    public EventsRegisteredPreferences(SharedPreferences prefer, String prop) {
        this.sharedPreferences = prefer;
        this.propertyName = prop;
        load();
    }

    protected void load() {
        String res = sharedPreferences.getString(propertyName, "[]");
        // A missing key reads as "[]" and parses to an empty array; the null check below covers
        // text that Gson parses to null, such as the empty string clear stores.
        EventModel[] array = new Gson().fromJson(res, EventModel[].class);

        if (array != null && array.length > 0) {
            for (EventModel p : array) {
                events.add(p);
            }
        }
    }

    public void set(EventModel models[]) {
        // Builds the array by hand: each model's JSON plus a comma, then the trailing comma is
        // cut, so two models give "[{...},{...}]" and none gives "[]".
        String res = "[";
        events.clear();

        if (models != null && models.length > 0) {
            for (EventModel model : models) {
                String id = new Gson().toJson(model);
                res += id + ",";
                events.add(model);
            }
            //remove last comma
            res = res.substring(0, res.length() - 1);
        }
        res += "]";

        sharedPreferences.edit().putString(propertyName, res).apply();
    }

    public void add(EventModel event) {
        if (events != null) {
            // Appends, then rewrites the whole stored array through set, which also clears and
            // refills events from the copied array.
            this.events.add(event);
            set(events.toArray(new EventModel[events.size()]));
        }
    }

    public EventModel[] getEvents() {
        return events.toArray(new EventModel[events.size()]);
    }

    public boolean isRegistered(EventModel event) {
        boolean liked = false;

        for (EventModel likedEvent : events) {
            // An event counts as registered only when both id and calculated start date match, so
            // the same event on another date is a separate entry.
            if (event.getId() == likedEvent.getId() && event.getStartDateCalculated().equals(likedEvent.getStartDateCalculated())) {
                liked = true;
                break;
            }
        }

        return liked;
    }

    public void clear() {
        events.clear();
        sharedPreferences.edit().putString(propertyName, "").apply();
    }
}
