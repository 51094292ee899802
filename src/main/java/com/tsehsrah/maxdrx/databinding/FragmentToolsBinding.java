/*
 * Gives typed access to the tools layout under a LinearLayout root: a RecyclerView for the tools,
 * two seek bars and two buttons. bind resolves the five children by id and builds the binding only
 * when all of them exist. getRoot returns the root it was given.
 */
package com.tsehsrah.maxdrx.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.tsehsrah.maxdrx.R;

/**
 * View binding for fragment_tools.xml, as the Android build would generate it.
 */
public final class FragmentToolsBinding {
  private final LinearLayout rootView;

  public final RecyclerView rcyclrToolSlct;

  public final SeekBar toolSeekbar1;

  public final SeekBar toolSeekbar2;

  public final Button toolsUp;

  public final Button toolsApply;

  /**
   * Private, so every instance has passed bind's checks.
   */
  private FragmentToolsBinding(LinearLayout rootView, RecyclerView rcyclrToolSlct, SeekBar toolSeekbar1, SeekBar toolSeekbar2, Button toolsUp, Button toolsApply) {
    this.rootView = rootView;
    this.rcyclrToolSlct = rcyclrToolSlct;
    this.toolSeekbar1 = toolSeekbar1;
    this.toolSeekbar2 = toolSeekbar2;
    this.toolsUp = toolsUp;
    this.toolsApply = toolsApply;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentToolsBinding bind(View view) {
    // A root of any other class throws ClassCastException here, before any child lookup.
    LinearLayout rootView = (LinearLayout) view;
    RecyclerView rcyclrToolSlct = rootView.findViewById(R.id.rcyclr_tool_slct);
    SeekBar toolSeekbar1 = rootView.findViewById(R.id.tool_seekbar1);
    SeekBar toolSeekbar2 = rootView.findViewById(R.id.tool_seekbar2);
    Button toolsUp = rootView.findViewById(R.id.tools_up);
    Button toolsApply = rootView.findViewById(R.id.tools_apply);
    // All five lookups must succeed; a single null is enough to throw, and the message names the
    // root view.
    if (rcyclrToolSlct == null || toolSeekbar1 == null || toolSeekbar2 == null || toolsUp == null || toolsApply == null) {
      throw new NullPointerException("Missing required view in " + view);
    }
    return new FragmentToolsBinding(rootView, rcyclrToolSlct, toolSeekbar1, toolSeekbar2, toolsUp, toolsApply);
  }
}
