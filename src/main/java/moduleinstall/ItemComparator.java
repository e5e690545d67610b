/*
 * Shared comparator used by ItemSet.combine for sorting and de-duplication. Only name and
 * getVersion() take part, so two features that match in both are treated as one.
 */
package moduleinstall;

import features.FeatureInfo;

import java.util.Comparator;

/** Orders features by name, then by version. */
public final class ItemComparator implements Comparator {
    public static final ItemComparator INSTANCE = new ItemComparator();

    @Override
    public final int compare(Object left, Object right) {
        FeatureInfo first = (FeatureInfo) left;
        FeatureInfo second = (FeatureInfo) right;
        // Same names fall back to versions: versions 3 and 5 give -1. Long.compare avoids the
        // overflow that subtraction could cause.
        return !first.name.equals(second.name) ? first.name.compareTo(second.name) : Long.compare(first.getVersion(), second.getVersion());
    }
}
