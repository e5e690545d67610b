/* A device condition that a scheduled upload waits for. */
package scheduling;

public enum SchedulerFlag {
    NETWORK_UNMETERED,
    DEVICE_IDLE
}
