/*
 * Tests CoreUtils.createCoroutineUnintercepted and CoreUtils.intercepted with a one-argument
 * suspend block started on "ab". The block parks its continuation in pending through
 * suspendCoroutine, then adds the resumed value to the argument's length. Completion records the
 * final Result, and Recorder counts interception requests and collects released continuations.
 */
package app.coroutines

import app.editor.CoreUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineStartTest {
    /**
     * result stays null until the coroutine finishes, which lets a test tell "suspended" from
     * "done".
     */
    private class Completion(override val context: CoroutineContext) : Continuation<Any?> {
        var result: Result<Any?>? = null
        override fun resumeWith(result: Result<Any?>) { this.result = result }
    }

    /**
     * Delegates everything to inner but is a distinct object, so identity checks can tell it apart
     * from the raw continuation.
     */
    private class Wrapped<T>(val inner: Continuation<T>) : Continuation<T> by inner

    private class Recorder : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
        var asked = 0
        val released = mutableListOf<Continuation<*>>()
        override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
            asked++
            return Wrapped(continuation)
        }
        /**
         * The interceptor receives the continuation it returned earlier, which is how the test
         * checks for the release.
         */
        override fun releaseInterceptedContinuation(continuation: Continuation<*>) { released += continuation }
    }

    /**
     * Overwritten each time the block suspends; the tests resume it by hand.
     */
    private var pending: Continuation<Int>? = null

    /**
     * The cast exposes the hidden continuation parameter of the suspend lambda, which the helper
     * takes as a plain Function2.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(completion: Completion, block: suspend (String) -> Int) =
        CoreUtils.createCoroutineUnintercepted(block as Function2<String, Continuation<Any?>, Any?>, "ab", completion)

    /**
     * With "ab" the block returns the resumed value plus 2.
     */
    private val suspending: suspend (String) -> Int = { r -> suspendCoroutine<Int> { pending = it } + r.length }

    @Test
    fun suspendedBlockDeliversItsValueUnderTheEmptyContext() {
        val done = Completion(EmptyCoroutineContext)
        // Resuming with Unit runs the block up to suspendCoroutine, so no result exists yet.
        start(done, suspending).resume(Unit)
        assertNull(done.result)
        pending!!.resume(40)
        assertEquals(42, done.result!!.getOrThrow())
    }

    @Test
    fun interceptorIsAskedOnceAndReleasedWhenTheBlockEnds() {
        val recorder = Recorder()
        val done = Completion(recorder)
        val coroutine = start(done, suspending)
        val first = CoreUtils.intercepted(coroutine)
        // The intercepted continuation is cached: a second call returns the same object, and the
        // interceptor has been asked only once.
        assertSame(first, CoreUtils.intercepted(coroutine))
        assertEquals(1, recorder.asked)
        first.resume(Unit)
        pending!!.resume(1)
        // The resumed value 1 plus length 2 gives 3.
        assertEquals(3, done.result!!.getOrThrow())
        assertTrue(recorder.released.contains(first))
    }

    @Test
    fun failuresReachTheCompletion() {
        val thrown = Completion(EmptyCoroutineContext)
        // A throw before any suspension still reaches the completion as a failure.
        start(thrown) { throw IllegalStateException("no") }.resume(Unit)
        assertEquals("no", thrown.result!!.exceptionOrNull()!!.message)

        val resumedWithFailure = Completion(EmptyCoroutineContext)
        start(resumedWithFailure, suspending).resume(Unit)
        // Resuming with an exception throws it at the suspension point, which ends the block with
        // that failure.
        pending!!.resumeWithException(ArithmeticException("late"))
        assertTrue(resumedWithFailure.result!!.exceptionOrNull() is ArithmeticException)
    }
}
