/*
 * Applies the current edit through the view model's engine and stores the outcome. It marks the
 * model busy, sets the thread count, prepares, processes, inserts any result bitmap, and then
 * posts a done event and a timing message before marking idle.
 */
package app.viewmodel.work

import app.errors.ErrorReporter
import enums.ErrorType
import com.tsehsrah.maxdrx.R
import com.tsehsrah.maxdrx.viewmodels.EditorVM
import java.io.IOException

suspend fun applyChanges(vm: EditorVM) {
    vm.markBusy()
    val startTime = System.currentTimeMillis()
    // Use two worker threads per available core
    vm.engine().setThreadCount(Runtime.getRuntime().availableProcessors()*2)
    vm.engine().prepare(1f)
    vm.doProcess()
    val bitmap = vm.engine().resultBitmap()
    // A null result skips the insert, but the done event and the timing message are still posted.
    if(bitmap != null) {
        try {vm.repository.insertImage(vm.provider.contextOf(vm), bitmap, null)}
        catch (e: IOException) { ErrorReporter.report(vm.provider.errorLog(), ErrorType.IOException) }
    }
    val endTime = System.currentTimeMillis()
    // This is wall-clock milliseconds: a start of 1000 and an end of 1450 give "450 ms." in the
    // message.
    val elapsedTime = endTime - startTime
    vm.doneEvent.postValue(Unit)
    vm.message.postValue("${vm.provider.contextOf(vm).getString(R.string.finished_in)}$elapsedTime ms.")
    vm.markIdle()
}
