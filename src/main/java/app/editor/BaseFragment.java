/*
 * Hilt base for fragments that builds a fragment component lazily and wraps the fragment's context
 * so that inflation and getContext() go through the component's wrapper. It injects the fragment
 * as a HeadsUpFragment. Both onAttach overloads call initContext() and then inject(), and the
 * injected flag blocks repeat injection across attaches. contextWrapper is created once and
 * reused, so the Activity overload rejects a later attach to a different activity.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  // Component manager. Created lazily on first access.
  public volatile FragmentComponentManager componentManager;

  // Used to ensure thread safe init of the component.
  public final Object componentLock;

  // Indicates whether the injector has run.
  public boolean injected;

  // ContextWrapper created around the base context. Null until initContext() runs.
  public ContextWrapper contextWrapper;

  public BaseFragment(int contentLayoutId) {
    super(contentLayoutId);
    componentLock = new Object();
    injected = false;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper parentContext = this.contextWrapper;
    // The first attach passes because contextWrapper is still null. Later attaches must resolve to
    // the same activity, or an IllegalStateException is thrown.
    CoreUtils.checkState(parentContext == null || FragmentComponentManager.findActivity(parentContext) == activity,
       "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.initContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no host context and no wrapper was ever made. Once a wrapper
    // exists, it is returned even when super.getContext() is null.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector runs. The cast means any subclass other than
      // HeadsUpFragment fails here with ClassCastException.
      injected = true;
      ((EditorInjector) generatedComponent()).injectHeadsUpFragment((HeadsUpFragment) this);
    }
  }
}
