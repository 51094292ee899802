/*
 * Runs with a success flag once a selection has been deleted. It posts a restart request on
 * failure or clears the message on success, then removes the preview at the index from the shared
 * list and marks the model idle.
 */
package app.viewmodel.work

import android.app.Application
import com.tsehsrah.maxdrx.R
import com.tsehsrah.maxdrx.viewmodels.SelectorVM

class DeleteSelectionCallback(private val vm: SelectorVM, private val index: Int): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!value) {
            vm.message.value.postValue(vm.getApplication<Application>().applicationContext.getString(R.string.req_app_restart))
        } else {
            vm.message.value.postValue("")
        }
        // Removal happens whatever the flag is, so the index must lie within the shared previews
        // list.
        SelectorVM.previews.removeAt(index)
        // Nothing left selected: reset the repository's selection
        if (SelectorVM.previews.isEmpty()) {
            try {
                vm.repository.setSelected(vm.getApplication<Application>().applicationContext, -1, true)
            } catch (e: OutOfMemoryError) { vm.handleOutOfMemory("del") }
        }
        vm.markIdle()
    }
}
