/*
 * Sets the activity's shared back-press flag, suspends for 800 milliseconds, then clears it.
 */
package app.editor

import com.tsehsrah.maxdrx.views.EditorActivity
import kotlinx.coroutines.delay

internal class BackPressFlagResetter {
    suspend operator fun invoke() {
        EditorActivity.backPressedOnce = true
        delay(800)
        EditorActivity.backPressedOnce = false
    }
}
