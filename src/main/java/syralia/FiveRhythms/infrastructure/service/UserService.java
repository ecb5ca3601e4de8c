/*
 * Front over the app's stored user state: liked events and instructors, registered events, owned
 * tracks and the client token. Each store is fetched from App's preferences service when an
 * instance is constructed, so App.getInstance() must already work at that point. The client token
 * instead goes through the preferences service on every call. Every method only delegates and adds
 * no checks or caching of its own.
 */
package syralia.FiveRhythms.infrastructure.service;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.infrastructure.service.preference.EventsRegisteredPreferences;
import syralia.FiveRhythms.infrastructure.service.preference.LikeService;

public class UserService {
    protected LikeService<EventModel> eventLikeService = App.getInstance().getPreferencesService().getEventLikeService();
    protected LikeService<InstructorModel> instructorLikeService = App.getInstance().getPreferencesService().getInstructorLikeService();
    protected EventsRegisteredPreferences eventRegisteredService = App.getInstance().getPreferencesService().getEventRegisteredService();
    /**
     * Track ownership reuses the like store type: owning a track is recorded and queried as a like
     * on its id.
     */
    protected LikeService<TrackModel> trackOwnedService = App.getInstance().getPreferencesService().getTrackOwnedService();

    public boolean isEventLiked(long eventId) {
        return eventLikeService.isLiked(eventId);
    }

    public void addEventLike(long eventId) {
        eventLikeService.addLike(eventId);
    }

    public void removeEventLike(long eventId) {
        eventLikeService.removeLike(eventId);
    }

    public void setEventsLike(EventModel[] events) {
        eventLikeService.setLikes(events);
    }

    public long[] getEventsLikes() {
        return eventLikeService.getLikes();
    }


    public boolean isInstructorLiked(long instructorId) {
        return instructorLikeService.isLiked(instructorId);
    }

    public void addInstructorLike(long instructorId) {
        instructorLikeService.addLike(instructorId);
    }

    public void removeInstructorLike(long instructorId) {
        instructorLikeService.removeLike(instructorId);
    }

    public void setInstructorsLike(InstructorModel[] instructors) {
        instructorLikeService.setLikes(instructors);
    }

    public long[] getInstructorsLikes() {
        return instructorLikeService.getLikes();
    }

    public void setClientToken(String value) {
        App.getInstance().getPreferencesService().setClientToken(value);
    }

    public String getClientToken() {
        return App.getInstance().getPreferencesService().getClientToken();
    }

    /**
     * Registration works on whole event models rather than on ids, unlike the like and ownership
     * methods.
     */
    public boolean isEventRegistered(EventModel event) {
        return eventRegisteredService.isRegistered(event);
    }

    public void addEventRegistered(EventModel event) {
        eventRegisteredService.add(event);
    }

    public void setEventsRegistered(EventModel[] events) {
        eventRegisteredService.set(events);
    }

    public EventModel[] getEventsRegistered() {
        return eventRegisteredService.getEvents();
    }

    /**
     * Looks the track up by its id, so a null track fails here.
     */
    public boolean isTrackOwned(TrackModel track) {
        return isTrackOwned(track.getId());
    }

    public boolean isTrackOwned(long trackId) {
        return trackOwnedService.isLiked(trackId);
    }

    /**
     * Tracks can be added or replaced in bulk, but this class has no method to remove a single
     * owned track.
     */
    public void addTrackOwned(long trackId) {
        trackOwnedService.addLike(trackId);
    }

    public void setTracksOwned(TrackModel[] track) {
        trackOwnedService.setLikes(track);
    }

    public long[] getTracksOwned() {
        return trackOwnedService.getLikes();
    }
}
