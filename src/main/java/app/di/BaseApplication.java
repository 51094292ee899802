/*
 * Application base that lazily creates one AppComponentImpl through ApplicationComponentManager
 * and exposes it to Hilt via generatedComponent. In onCreate it runs the component's
 * AppInitializer hook before the superclass's onCreate.
 */
package app.di;

import android.app.Application;

import com.tsehsrah.maxdrx.ApplicationLevel;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

  /**
   * The supplier runs when the component is first requested; ApplicationComponentManager keeps
   * that instance for later calls.
   */
  public final ApplicationComponentManager hiltHolder =
    new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return new AppComponentImpl(new ApplicationContextModule(BaseApplication.this));
      }
    });

  /**
   * Both casts must hold: the component must implement AppInitializer and this application must be
   * an ApplicationLevel, or a ClassCastException follows.
   */
  private void injectLevel() {
    ((AppInitializer) hiltHolder.generatedComponent()).initialize((ApplicationLevel)this);
  }

  @Override
  public final Object generatedComponent() {
    return hiltHolder.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Runs first so the component exists and its initializer has run before the superclass's
    // onCreate.
    injectLevel();
    super.onCreate();
  }
}
