/* The helper a SchedulerConfig is built with; it holds nothing yet. */
package support;

public class DefaultHelper {
}
