/* A target for the no-op job; it only has to exist. */
package widget;

public class TaskTarget {
}
