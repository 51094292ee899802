package results

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Starts the given picker intent and hands back its result code and data. */
class PickContract : ActivityResultContract<Intent?, PickResult>() {
    /**
     * A null input launches an empty Intent.
     */
    override fun createIntent(context: Context, input: Intent?) = input ?: Intent()

    /**
     * The result code is not checked here, so the receiver must check for RESULT_OK itself.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = PickResult(resultCode, intent)
}
