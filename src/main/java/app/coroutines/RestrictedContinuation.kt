package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Represent a coroutine continuation with a restricted suspension. As such, it uses
 * the [EmptyCoroutineContext].
 */
public abstract class RestrictedContinuation (completion: Continuation<Any?>?) : ContinuationBase (completion) {
    init {
        // A null completion is accepted. Any other completion must carry exactly the
        // EmptyCoroutineContext instance, compared by identity.
        require (completion == null || completion.context === EmptyCoroutineContext){
            ("Coroutines with restricted suspension must have EmptyCoroutineContext")
        }
    }

    /**
     * Fixed regardless of completion, matching the check above.
     */
    override val context : CoroutineContext
        get() = EmptyCoroutineContext
}
