/*
 * Holds typed references to the views of a heads-up layout whose root is a LinearLayout. bind
 * looks up each child by id under that root and checks that all eight were found before it builds
 * the binding. getRoot returns the same root view.
 */
package com.tsehsrah.maxdrx.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tsehsrah.maxdrx.R;

/**
 * View binding for fragment_heads_up.xml, as the Android build would generate it.
 */
public final class FragmentHeadsUpBinding {
  private final LinearLayout rootView;

  public final ImageView headsUpPreview;

  public final ImageView headsUpReference;

  public final TextView headsUpReferenceText;

  public final ImageView headsUpSecondary;

  public final ImageView headsUpPan;

  public final ImageView headsUpRotate;

  public final ImageView headsUpZoom;

  public final Button headsUpRightRotation;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private FragmentHeadsUpBinding(LinearLayout rootView, ImageView headsUpPreview, ImageView headsUpReference, TextView headsUpReferenceText, ImageView headsUpSecondary, ImageView headsUpPan, ImageView headsUpRotate, ImageView headsUpZoom, Button headsUpRightRotation) {
    this.rootView = rootView;
    this.headsUpPreview = headsUpPreview;
    this.headsUpReference = headsUpReference;
    this.headsUpReferenceText = headsUpReferenceText;
    this.headsUpSecondary = headsUpSecondary;
    this.headsUpPan = headsUpPan;
    this.headsUpRotate = headsUpRotate;
    this.headsUpZoom = headsUpZoom;
    this.headsUpRightRotation = headsUpRightRotation;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHeadsUpBinding bind(View view) {
    // The cast throws ClassCastException if the view passed in is not a LinearLayout, before any
    // lookup runs.
    LinearLayout rootView = (LinearLayout) view;
    // findViewById searches the root and its descendants and returns null for an id it does not
    // find; the check below turns any such null into an error.
    ImageView headsUpPreview = rootView.findViewById(R.id.heads_up_preview);
    ImageView headsUpReference = rootView.findViewById(R.id.heads_up_reference);
    TextView headsUpReferenceText = rootView.findViewById(R.id.heads_up_reference_text);
    ImageView headsUpSecondary = rootView.findViewById(R.id.heads_up_secondary);
    ImageView headsUpPan = rootView.findViewById(R.id.heads_up_pan);
    ImageView headsUpRotate = rootView.findViewById(R.id.heads_up_rotate);
    ImageView headsUpZoom = rootView.findViewById(R.id.heads_up_zoom);
    Button headsUpRightRotation = rootView.findViewById(R.id.heads_up_right_rotation);
    // One missing view fails the whole bind, so no public field is null once a binding exists. The
    // message names the view passed in, not the missing id.
    if (headsUpPreview == null || headsUpReference == null || headsUpReferenceText == null || headsUpSecondary == null || headsUpPan == null || headsUpRotate == null || headsUpZoom == null || headsUpRightRotation == null) {
      throw new NullPointerException("Missing required view in " + view);
    }
    return new FragmentHeadsUpBinding(rootView, headsUpPreview, headsUpReference, headsUpReferenceText, headsUpSecondary, headsUpPan, headsUpRotate, headsUpZoom, headsUpRightRotation);
  }
}
