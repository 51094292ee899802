/*
 * LiveData observer that shows each non-null Bitmap it receives in its ImageView. A null value
 * leaves the current image unchanged.
 */
package app.editor;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapCallback implements Observer<Object> {

    public final int mode;
    public final ImageView target;

    public BitmapCallback(ImageView imageView, int i) {
        this.mode = i;
        this.target = imageView;
    }

    @Override
    public final void onChanged(Object obj) {
        // Mode 0 and every other mode take the same steps. They differ only in the parameter name
        // reported when the view is null.
        switch (mode) {
            case 0:
                ImageView imageView = target;
                Bitmap bitmap = (Bitmap) obj;
                Intrinsics.checkNotNullParameter(imageView, "$preview");
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            default:
                ImageView imageView2 = target;
                Bitmap bitmap2 = (Bitmap) obj;
                Intrinsics.checkNotNullParameter(imageView2, "$secondary");
                if (bitmap2 != null) {
                    imageView2.setImageBitmap(bitmap2);
                    return;
                }
                return;
        }
    }
}
