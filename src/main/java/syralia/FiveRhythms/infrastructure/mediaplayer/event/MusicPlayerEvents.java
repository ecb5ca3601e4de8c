package syralia.FiveRhythms.infrastructure.mediaplayer.event;

/**
 * EventBus events between the player bar and the music player.
 */
public class MusicPlayerEvents {

    /**
     * Asks the player to pause (also sent by the bar's stop).
     */
    public static class doPause {
    }

    /**
     * Asks the player to resume the paused track.
     */
    public static class doResume {
    }

    /**
     * Posted by the player when a track starts playing.
     */
    public static class onPlay {
    }
}
