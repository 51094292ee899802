package app.viewmodel.work

import android.app.Application
import android.graphics.Bitmap
import com.tsehsrah.maxdrx.viewmodels.SelectorVM

suspend fun updateSelectionList(vm: SelectorVM, index: Int) {
    try {
        // Decoding runs first, so an out-of-memory error leaves the preview list unchanged.
        val bitmap: Bitmap? = vm.repository.decodeBitmap(vm.getApplication<Application>().applicationContext, index, true)
        val model = vm.provider.newPreview()
        model.bitmap = bitmap
        model.name = index.toString()
        val list = SelectorVM.previews
        // Append when the index is one past the end of the selection, otherwise replace
        if (index == SelectorVM.previews.size) list.add(model)
        else list[index] = model
    } catch (e: OutOfMemoryError) { vm.handleOutOfMemory("Updt_lst") }
    vm.markIdle()
}
