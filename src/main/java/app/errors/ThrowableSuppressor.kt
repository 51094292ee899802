/*
 * Attaches t to s as a suppressed throwable; subclasses may override this behaviour.
 */
package app.errors

open class ThrowableSuppressor {
    open fun addSuppressed(s: Throwable, t: Throwable) {
        s.addSuppressed(t)
    }
}
