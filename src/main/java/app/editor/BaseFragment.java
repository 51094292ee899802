package app.editor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BaseFragment extends androidx.fragment.app.k_2 implements g5.b_2 {
  // Component manager. Created lazily on first access.
  public volatile e5.f_2 componentManager;

  // Used to ensure thread safe init of the component.
  public final Object componentLock;

  // Indicates whether the injector has run.
  public boolean injected;

  // ContextWrapper created around the base context. Null until initContext() runs.
  public ContextWrapper contextWrapper;

  public BaseFragment(int contentLayoutId) {
    this.e0 = contentLayoutId;
    componentLock = new Object();
    injected = false;
  }

  @Override
  public void J(Activity activity) {
    O = true;
    ContextWrapper parentContext = this.contextWrapper;
    // A fragment reattached to a different activity must fail here rather than keep a wrapper for
    // the old one.
    CoreUtils.checkState(parentContext == null || e5.f_2.c(parentContext) == activity,
       "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.initContext();
    inject();
  }

  @Override
  public void K(Context context) {
    super.K(context);
    this.initContext();
    inject();
  }

  @Override
  public LayoutInflater M(Bundle savedInstanceState) {
    LayoutInflater inflater = super.M(savedInstanceState);
    // Wraps the inflater so views inflated by this fragment can reach its component.
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public Context j() {
    // Returns null before attachment, when no base context exists to wrap.
    if (super.j() == null && contextWrapper == null) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public final Object f() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new e5.f_2(this);
        }
      }
    }
    return componentManager.f();
  }

  public final void initContext() {
    // The wrapper is built once and reused for the rest of the fragment's life.
    if (contextWrapper == null) {
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.j(), this);
    }
  }

  /**
   * Both attach paths call this; the flag limits injection to one call, and it casts this to
   * HeadsUpFragment, so only that subclass can be injected.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((EditorInjector) f()).injectHeadsUpFragment((HeadsUpFragment) this);
    }
  }
}
