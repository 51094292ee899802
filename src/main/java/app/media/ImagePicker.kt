/*
 * Contract for starting image selection through an activity result launcher, with the Decoder
 * supplying the storage permission check.
 */
package app.media

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import decoding.Decoder

interface ImagePicker {
    fun launchImagePicker(context: Context,
                          resultLauncher: ActivityResultLauncher<Intent?>,
                          factory: Decoder)
}
