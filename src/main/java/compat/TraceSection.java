/* Begins and ends android.os.Trace sections. */
package compat;

import android.os.Trace;

public final class TraceSection {
    public static void begin(String name) {
        Trace.beginSection(name);
    }

    /**
     * Each end closes the latest begin on the same thread, so begins and ends must pair on one
     * thread.
     */
    public static void end() {
        Trace.endSection();
    }
}
