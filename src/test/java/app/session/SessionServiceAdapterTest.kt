/*
 * Checks that SessionServiceAdapter answers queries from a SessionEngine and passes sequence
 * numbers, callback registration, config and messages through to it. The shared engine runs its
 * work on a single-thread executor, so calls reach it one after another in the order the test
 * makes them. A second engine, whose executor never runs its tasks, shows what the adapter returns
 * when no answer comes.
 */
package app.session

import android.os.Bundle
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import z1.SessionEngine

@RunWith(RobolectricTestRunner::class)
class SessionServiceAdapterTest {
    /**
     * currentUserId is set on the engine directly, so the adapter's getter can be compared with a
     * known value.
     */
    private val engine = SessionEngine(Executors.newSingleThreadExecutor(), "device-1", "android").apply { currentUserId = "ann" }
    private val adapter = SessionServiceAdapter(engine)

    @Test
    fun queriesAnswerFromTheEngine() {
        assertEquals("device-1", adapter.deviceId)
        assertEquals(engine.sessionToken, adapter.sessionToken)
        assertEquals("android", adapter.platformName)
        assertEquals("ann", adapter.currentUserId)
        // Sequence numbers start at 1 and rise by one on each call.
        assertEquals(1L, adapter.nextSequenceNumber())
        assertEquals(2L, adapter.nextSequenceNumber())
    }

    @Test
    fun anEngineThatDoesNotAnswerInTimeGivesTheFallback() {
        // The executor lambda ignores every task it gets, so no work sent to this engine ever
        // runs.
        val stalled = SessionEngine({ }, "device-1", "android")
        val stalledAdapter = SessionServiceAdapter(stalled)
        stalledAdapter.nextSequenceNumber()
        // The counter still reaches 1 although the executor ran nothing, while the token comes
        // back null, which is the fallback the test expects.
        assertEquals(1L, stalled.sequenceCounter)
        assertNull(stalledAdapter.sessionToken)
    }

    @Test
    fun callbacksConfigAndMessagesReachTheEngineInOrder() {
        adapter.registerCallback("a")
        adapter.registerCallback("b")
        adapter.unregisterCallback("a")
        adapter.setConfig(Bundle().apply { putString("level", "high") })
        adapter.putMessage("ann", "saved", Bundle())
        // A query between the two messages must not change their order or their count.
        adapter.deviceId
        adapter.sendMessage("ann", "opened", Bundle())
        assertEquals(setOf("b"), engine.callbacks)
        assertEquals(listOf("saved", "opened"), adapter.getMessages("ann", null).map { it.getString("name") })
        assertEquals(2, adapter.getCount("ann"))
        // Of the two message names, only "opened" shows up in this snapshot, next to the config's
        // "level" entry; "saved" is left out.
        assertEquals(mapOf("opened" to 1, "level" to "high"), adapter.getSnapshot("ann", "o", true))
    }
}
