/* How uploads are scheduled: one SchedulerConfigValue per Priority. */
package scheduling;

import java.util.Map;

import support.DefaultHelper;

import transport.Priority;

public final class SchedulerConfig {
    public final DefaultHelper helper;
    /**
     * The EmojiSupport tests expect every Priority to be a key here, each with its own delay and
     * flags.
     */
    public final Map<Priority, SchedulerConfigValue> values;

    public SchedulerConfig(DefaultHelper helper, Map<Priority, SchedulerConfigValue> values) {
        this.helper = helper;
        this.values = values;
    }
}
