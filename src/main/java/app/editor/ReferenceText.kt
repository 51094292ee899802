package app.editor

import android.widget.TextView
import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope

/** The text follows the reference source. */
fun collectReferenceText(fragment: HeadsUpFragment, view: TextView): suspend CoroutineScope.() -> Unit = {
    fragment.editorVM.editorState.asFlow().collect { view.text = it.name.lowercase() }
}
