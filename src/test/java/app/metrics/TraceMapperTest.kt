/*
 * Checks that TraceMapper turns a started and stopped Trace into a record that keeps its name,
 * start time, duration, counters, nested subtraces, attributes and sessions. It also checks that a
 * Counter written to a Parcel reads back with the same label and count. Every trace is built
 * through the trace helper, so it has a start and a stop before it is mapped.
 */
package app.metrics

import android.os.Parcel
import com.google.firebase.perf.metrics.Trace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.Session

@RunWith(RobolectricTestRunner::class)
class TraceMapperTest {
    /**
     * Starting and stopping at once gives each trace a start time and a duration. The test
     * compares the record's startTimeUs with the start time and only requires durationUs to be
     * non-negative, since the gap between the two calls is not fixed.
     */
    private fun trace(name: String) = Trace(name).apply { start(); stop() }

    @Test
    fun traceBecomesARecordWithEverythingItHolds() {
        val inner = trace("inner")
        // The nesting is two levels deep (main, middle, inner), so the mapping must reach
        // subtraces of subtraces as well as the first level.
        val middle = trace("middle").apply { subtraces.add(inner) }
        val main = trace("main").apply {
            counters["frames"] = Counter("frames").apply { count.set(3) }
            subtraces.add(middle)
            putAttribute("tool", "invert")
            // The null between the two sessions must be dropped, and the record keeps s1 and s2 in
            // the order they were added.
            sessions.addAll(listOf(Session("s1"), null, Session("s2")))
        }
        val record = TraceMapper(main).toMetric()
        assertEquals("main", record.name)
        assertEquals(main.startTime.timestampMicros, record.startTimeUs)
        assertTrue(record.durationUs >= 0)
        // Counter values come back as Long, so the expected map uses 3L and not 3.
        assertEquals(mapOf("frames" to 3L), record.countersMap)
        assertEquals("inner", record.subtracesList.single().subtracesList.single().name)
        assertEquals(mapOf("tool" to "invert"), record.attributesMap)
        assertEquals(listOf("s1", "s2"), record.sessionsList.map { it.sessionId })
    }

    @Test
    fun withoutSessionsTheRecordHasNone() {
        // A session list that holds only null must map to an empty sessionsList, not to a list
        // with a blank entry.
        val main = trace("main").apply { sessions.add(null) }
        assertTrue(TraceMapper(main).toMetric().sessionsList.isEmpty())
    }

    @Test
    fun counterSurvivesAParcel() {
        val parcel = Parcel.obtain()
        Counter("saves").apply { count.set(7) }.writeToParcel(parcel, 0)
        // The read position must be moved back to 0 before reading, or createFromParcel would
        // start after the data just written.
        parcel.setDataPosition(0)
        val copy = Counter.CREATOR.createFromParcel(parcel)
        assertEquals("saves", copy.label)
        assertEquals(7, copy.getCount())
    }
}
