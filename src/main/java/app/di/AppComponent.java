/*
 * Abstract per-activity component type joining the Hilt activity component with entry points for
 * view-model factories, fragment component builders and ActivityReadyListener;
 * AppComponentImpl.ActivityBuilder implements it.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppComponent implements app.editor.ActivityReadyListener, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.components.ActivityComponent, GeneratedComponent {
}
