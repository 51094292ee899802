package app.errors

/**
 * Routes suppressed exceptions through Throwable.addSuppressed, so the secondary throwable stays
 * attached to the primary one.
 */
open class ThrowableSuppressor : o5.a_2() {
    override fun a(s: Throwable, t: Throwable) {
        s.addSuppressed(t)
    }
}
