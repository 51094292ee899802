package app.errors

import androidx.lifecycle.MutableLiveData
import enums.ErrorType

/**
 * The error sink: holds the last error reported, which the editor shows.
 */
class ErrorLog : MutableLiveData<ErrorType?>() {
    fun report(error: Throwable) {
        // Anything other than running out of memory is reported as the IOException type.
        postValue(if (error is OutOfMemoryError) ErrorType.OutOfMemory else ErrorType.IOException)
    }

    fun clear() {
        postValue(null)
    }
}
