/*
 * Checks that TickerService, started with a 100 ms period, calls its handler on the main looper,
 * and that calling stop from inside the handler prevents any further tick.
 */
package syralia.FiveRhythms.infrastructure.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TickerServiceTest {

    /** A tick handler that stops the ticker ends the ticking: no tick follows. */
    @Test
    public void stopFromTheTickEndsTheTicking() {
        List<Long> ticks = new ArrayList<>();
        // A one-element array so the handler lambda can reach the ticker it is passed to.
        TickerService[] ticker = new TickerService[1];
        ticker[0] = new TickerService(100, () -> {
            ticks.add(System.currentTimeMillis());
            if (ticks.size() == 2) {
                ticker[0].stop();
            }
        });
        ticker[0].start();
        // Advances the Robolectric main looper a full second, enough time for about ten ticks, so
        // exactly two proves the stop took effect.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, ticks.size());
        assertFalse(ticker[0].isTicking());
    }
}
