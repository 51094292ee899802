/*
 * Starts a system content picker for any image type once storage permission is held, showing a
 * hint toast first; the chosen image returns through the caller's launcher.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import decoding.Decoder
import com.tsehsrah.maxdrx.R

object ImagePickerImpl : ImagePicker {
    override fun launchImagePicker(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent?>,
        factory: Decoder) {
        // Without permission a request is issued instead and nothing launches, so the caller must
        // start again.
        if (factory.permissionRequester().ensureStoragePermission(context, 118)) {
            Toast.makeText(context, context.getText(R.string.select_image_toast), Toast.LENGTH_SHORT).show()
            val intent = Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
            }
            resultLauncher.launch(intent, null)
        }
    }
}
