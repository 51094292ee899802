package app.di;

/**
 * Activity-level component contract, combining the editor activity injector with the fragment and
 * factory entry points.
 */
public abstract class AppComponent implements app.editor.EditorActivityInjector, d5.FactoryEntryPoint, e5.FragmentComponentManager.BuilderEntryPoint, g5.GeneratedComponent {
}
