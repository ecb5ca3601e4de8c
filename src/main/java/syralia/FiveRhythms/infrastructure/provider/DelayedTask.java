/*
 * Single-method callback for work that is run at a later point.
 */
package syralia.FiveRhythms.infrastructure.provider;

public interface DelayedTask {
    void run();
}
