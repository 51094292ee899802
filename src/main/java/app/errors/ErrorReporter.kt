package app.errors

import android.util.Log
import enums.ErrorType

object ErrorReporter {
    /** Posts the error to the sink and logs where it came from. */
    @JvmStatic
    fun report(sink: ErrorLog, type: ErrorType, error: Throwable? = null, message: String? = null, tag: String? = null) {
        // A null tag or message logs as empty text.
        Log.w("Editor", "$type ${tag ?: ""} ${message ?: ""}", error)
        sink.postValue(type)
    }

    /** The form the Java callers use: Kotlin's default-argument mask comes last. */
    @JvmStatic
    fun report(sink: ErrorLog, type: ErrorType, error: Throwable?, message: String?, tag: String?, mask: Int) =
        report(sink, type, error.takeIf { mask and 2 == 0 }, message.takeIf { mask and 4 == 0 }, tag.takeIf { mask and 8 == 0 })
}
