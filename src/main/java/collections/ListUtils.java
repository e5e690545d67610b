/* List helpers. */
package collections;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    /** A copy of list. */
    public static <T> List<T> toList(List<T> list) {
        return new ArrayList<>(list);
    }
}
