/*
 * Runs InactivityTask directly and reads what it logged under the "Editor" tag through ShadowLog.
 * Mode 0 disconnects a connected ServiceHandle and logs once at verbose level; mode 3 only logs a
 * warning.
 */
package app.inactivity

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import z1.SessionEngine

@RunWith(RobolectricTestRunner::class)
class InactivityTaskTest {
    private val runtime = AppContext()
    private fun logged() = ShadowLog.getLogsForTag("Editor").map { it.type to it.msg }

    @Test
    fun inactivityDisconnectsAConnectedService() {
        // The executor lambda runs every task at once on the calling thread.
        val handle = ServiceHandle(runtime, app.session.SessionServiceAdapter(SessionEngine({ it.run() }, "d", "p")))
        InactivityTask(handle, runtime, 0).run()
        assertFalse(handle.isConnected)
        assertEquals(listOf(Log.VERBOSE to "Inactivity, disconnecting from the service"), logged())

        InactivityTask(handle, runtime, 0).run()
        // A second run on the already disconnected handle adds no log entry.
        assertEquals(1, logged().size)
    }

    @Test
    fun otherModesWarnOfTheBacklog() {
        // A handle built without an adapter is not connected to begin with.
        val handle = ServiceHandle(runtime, null)
        InactivityTask(handle, runtime, 3).run()
        assertEquals(listOf(Log.WARN to "Tasks have been queued for a long time"), logged())
        assertTrue(!handle.isConnected)
    }
}
