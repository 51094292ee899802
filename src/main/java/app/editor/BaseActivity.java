/*
 * Gives activities a lazily built Hilt activity component and injects them once a context is
 * available. The constructor registers an EditorActivityInjector, and that listener calls
 * generatedComponent(). The componentManager field and the injected flag are therefore shared
 * between this class and the listener. generatedComponent() uses double-checked locking on
 * componentLock over a volatile field, so concurrent first calls create only one
 * ActivityComponentManager. The view-model factory override looks up the Hilt factory through the
 * component and returns the activity factory built around the default one.
 */
package app.editor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  // Component manager. Created lazily on first access.
  public volatile ActivityComponentManager componentManager;

  // Used to ensure thread safe init of the component.
  public final Object componentLock = new Object();
  // Tracks whether we've injected yet or not.
  public boolean injected = false;

  public BaseActivity() {
    addOnContextAvailableListener(new EditorActivityInjector(this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultViewModelProviderFactory =
        super.getDefaultViewModelProviderFactory();
    // Wraps the default view-model factory with the component's one.
    DefaultViewModelFactories.InternalFactoryFactory viewModelFactory =
        CoreUtils.findComponent(this, DefaultViewModelFactories.ActivityEntryPoint.class).getHiltInternalFactoryFactory();
    Objects.requireNonNull(viewModelFactory);
    return DefaultViewModelFactories.getActivityFactory(this, defaultViewModelProviderFactory);
  }
}
