package results

/** Receives a picker's result. */
fun interface ResultCallback {
    /**
     * With PickContract, the result is a PickResult. A fun interface, so a lambda can implement
     * it.
     */
    fun onResult(result: Any?)
}
