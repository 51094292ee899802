package app.editor;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows each new bitmap in its image view; mode only picks which view name is checked.
 */
public final class BitmapCallback implements s0.n_2 {

    public final int mode;
    public final ImageView target;

    public BitmapCallback(ImageView imageView, int i) {
        this.mode = i;
        this.target = imageView;
    }

    @Override
    public final void g(Object obj) {
        switch (mode) {
            case 0:
                ImageView imageView = target;
                Bitmap bitmap = (Bitmap) obj;
                boolean skip = HeadsUpFragment.skipProgressChange;
                j6.d_2.e(imageView, "$preview");
                // Null bitmaps are ignored, so the view keeps its last image.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            default:
                ImageView imageView2 = target;
                Bitmap bitmap2 = (Bitmap) obj;
                boolean skip2 = HeadsUpFragment.skipProgressChange;
                j6.d_2.e(imageView2, "$secondary");
                if (bitmap2 != null) {
                    imageView2.setImageBitmap(bitmap2);
                    return;
                }
                return;
        }
    }
}
