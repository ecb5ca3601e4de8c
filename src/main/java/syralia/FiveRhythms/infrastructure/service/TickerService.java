/*
 * Runs a Runnable over and over, every interval milliseconds, on an Android Handler until stopped.
 * The Handler is created in the constructor, so ticks run on the constructing thread's Looper.
 * start posts the first tick, the wrapping delegate reschedules after each tick while ticking is
 * true, and stop removes the pending post.
 */
package syralia.FiveRhythms.infrastructure.service;

import android.os.Handler;

public class TickerService {
    private Runnable tickHandler;
    private Runnable delegate;
    private boolean ticking;
    private Handler handler;
    private int interval;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int delay) {
        this.interval = delay;
    }

    public boolean isTicking() {
        return ticking;
    }

    /**
     * Construction schedules nothing; the first tick comes only after start.
     */
    public TickerService(int interval, Runnable onTickHandler) {
        this.interval = interval;
        this.setOnTickHandler(onTickHandler);
        handler = new Handler();
    }

    /**
     * Ignored while already ticking, so a running ticker keeps its old interval and handler; call
     * stop first to change them.
     */
    public void start(int interval, Runnable onTickHandler) {
        if (!ticking) {
            this.interval = interval;
            this.setOnTickHandler(onTickHandler);
            handler.postDelayed(delegate, this.interval);
            ticking = true;
        }
    }

    public void start() {
        if (!ticking) {
            handler.postDelayed(delegate, interval);
            ticking = true;
        }
    }

    public void stop() {
        handler.removeCallbacks(delegate);
        ticking = false;
    }

    /**
     * A null argument is ignored, which leaves the previous handler and delegate in place.
     */
    public void setOnTickHandler(Runnable onTickHandler) {
        if (onTickHandler != null) {
            tickHandler = onTickHandler;
            delegate = new Runnable() {
                public void run() {
                    if (tickHandler != null) {
                        tickHandler.run();
                        // The runnable reschedules itself after each tick unless the tick stopped
                        // it, and reads interval afresh so setInterval takes effect on the next tick.
                        if (ticking) {
                            handler.postDelayed(delegate, interval);
                        }
                    }
                }
            };
        }
    }
}
