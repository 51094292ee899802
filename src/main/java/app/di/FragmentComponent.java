package app.di;

import app.editor.EditorInjector;
import app.editor.FragmentCallback;
import app.editor.PreviewCallback;
import app.editor.SelectorCallback;

/**
 * Fragment-level contract: one inject method for each editor fragment type and its callbacks.
 */
public abstract class FragmentComponent implements EditorInjector, PreviewCallback, SelectorCallback, FragmentCallback, g5.GeneratedComponent {
}
