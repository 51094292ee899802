// Stand-in for Firebase Performance's Timer (the SDK's fields are not served): a point in time, as
// wall-clock microseconds and as a high-resolution reading for durations.
package com.google.firebase.perf.util;

public class Timer {
    public final long timestampMicros = System.currentTimeMillis() * 1000L;
    private final long highResNanos = System.nanoTime();

    public long getDurationMicros(Timer end) {
        return (end.highResNanos - highResNanos) / 1000L;
    }
}
