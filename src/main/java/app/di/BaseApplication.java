package app.di;

import android.app.Application;

import com.tsehsrah.maxdrx.ApplicationLevel;

/**
 * Base application that owns the generated component; subclasses must be ApplicationLevel or the
 * cast in injectLevel fails.
 */
public abstract class BaseApplication extends Application implements g5.ComponentManager {

  public final e5.ApplicationComponentManager hiltHolder =
    new e5.ApplicationComponentManager(new e5.ComponentSupplier() {
    });

  private void injectLevel() {
    ((AppInitializer) hiltHolder.getGeneratedComponent()).initialize((ApplicationLevel)this);
  }

  @Override
  public final Object getGeneratedComponent() {
    return hiltHolder.getGeneratedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate so the component exists before any framework callbacks
    // use it.
    injectLevel();
    super.onCreate();
  }
}
