/* One priority's schedule: delay between runs, the longest allowed delay and the required flags. */
package scheduling;

import java.util.Set;

public final class SchedulerConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<SchedulerFlag> flags;

    public SchedulerConfigValue(long delta, long maxAllowedDelay, Set<SchedulerFlag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
