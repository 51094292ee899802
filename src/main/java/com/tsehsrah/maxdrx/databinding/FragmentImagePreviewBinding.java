/*
 * Gives typed access to the preview layout under a FrameLayout root: the preview image, a heads-up
 * text and a progress bar. bind finds all three by id and throws NullPointerException if any is
 * missing, so a built binding holds no null view.
 */
package com.tsehsrah.maxdrx.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tsehsrah.maxdrx.R;

/**
 * View binding for fragment_image_preview.xml, as the Android build would generate it.
 */
public final class FragmentImagePreviewBinding {
  private final FrameLayout rootView;

  public final ImageView imgvwPrvw;

  public final TextView userHeadsUp;

  public final ProgressBar procPrgrsBr;

  /**
   * Reached only through bind, after its null check.
   */
  private FragmentImagePreviewBinding(FrameLayout rootView, ImageView imgvwPrvw, TextView userHeadsUp, ProgressBar procPrgrsBr) {
    this.rootView = rootView;
    this.imgvwPrvw = imgvwPrvw;
    this.userHeadsUp = userHeadsUp;
    this.procPrgrsBr = procPrgrsBr;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentImagePreviewBinding bind(View view) {
    // Throws ClassCastException when the view passed to bind is not a FrameLayout.
    FrameLayout rootView = (FrameLayout) view;
    ImageView imgvwPrvw = rootView.findViewById(R.id.imgvw_prvw);
    TextView userHeadsUp = rootView.findViewById(R.id.user_heads_up);
    ProgressBar procPrgrsBr = rootView.findViewById(R.id.proc_prgrs_br);
    if (imgvwPrvw == null || userHeadsUp == null || procPrgrsBr == null) {
      throw new NullPointerException("Missing required view in " + view);
    }
    return new FragmentImagePreviewBinding(rootView, imgvwPrvw, userHeadsUp, procPrgrsBr);
  }
}
