/*
 * Abstract per-fragment component type combining the Hilt fragment component with the app's
 * fragment injection and callback interfaces; AppComponentImpl.FragmentBuilder implements it.
 */
package app.di;

import app.editor.EditorInjector;
import app.editor.FragmentCallback;
import app.editor.FragmentReadyListener;
import app.editor.SelectorCallback;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponent implements EditorInjector, FragmentReadyListener, SelectorCallback, FragmentCallback, dagger.hilt.android.components.FragmentComponent, GeneratedComponent {
}
