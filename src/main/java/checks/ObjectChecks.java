/* Argument and equality checks shared by the parcelables. */
package checks;

import java.util.Objects;

public final class ObjectChecks {
    public static void requireNonNull(Object value) { Objects.requireNonNull(value); }

    public static boolean areEqual(Object a, Object b) { return Objects.equals(a, b); }
}
