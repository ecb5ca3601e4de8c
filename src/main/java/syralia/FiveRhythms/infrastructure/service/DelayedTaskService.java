package syralia.FiveRhythms.infrastructure.service;

import java.util.ArrayList;
import java.util.List;

import syralia.FiveRhythms.infrastructure.provider.DelayedTask;

/**
 * Queue of actions waiting for something, e.g. a login, to succeed.
 */
public class DelayedTaskService {

    protected final List<DelayedTask> tasks = new ArrayList<>();

    public void add(DelayedTask task) {
        tasks.add(task);
    }

    /**
     * Runs the queued tasks in order and empties the queue; a task queued while they run is kept
     * for the next run.
     */
    public void run() {
        // The loop runs over a copy, so add() called from inside a task cannot change the list
        // being iterated.
        List<DelayedTask> queued = new ArrayList<>(tasks);
        tasks.clear();
        for (DelayedTask task : queued) {
            task.run();
        }
    }

    /**
     * Drops the queued tasks without running them.
     */
    public void clear() {
        tasks.clear();
    }
}
