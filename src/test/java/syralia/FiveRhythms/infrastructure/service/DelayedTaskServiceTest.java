/*
 * Checks that DelayedTaskService runs queued tasks in insertion order, each only once, and that
 * clear discards whatever is pending.
 */
package syralia.FiveRhythms.infrastructure.service;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DelayedTaskServiceTest {

    /** A login that returns OK runs the queued actions once, in order; a cancelled one drops them. */
    @Test
    public void runsQueuedTasksOnceInOrderAndClearDropsThem() {
        DelayedTaskService service = new DelayedTaskService();
        List<String> ran = new ArrayList<>();
        service.add(() -> ran.add("like"));
        service.add(() -> {
            ran.add("pay");
            // Queued during run, this task is not run in the same pass; it waits for the next run.
            service.add(() -> ran.add("queued while running"));
        });
        service.run();
        assertEquals(List.of("like", "pay"), ran);
        service.run();
        assertEquals(List.of("like", "pay", "queued while running"), ran);
        // A third run finds nothing to do, because tasks leave the queue once they have run.
        service.run();
        assertEquals(3, ran.size());

        service.add(() -> ran.add("after a cancelled login"));
        // clear empties the queue, so the following run does nothing.
        service.clear();
        service.run();
        assertEquals(3, ran.size());
    }
}
