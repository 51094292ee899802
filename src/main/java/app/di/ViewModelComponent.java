package app.di;

/**
 * Application-level contract: runs AppInitializer and can build retained components.
 */
public abstract class ViewModelComponent implements AppInitializer, e5.RetainedComponentManager.BuilderEntryPoint, g5.GeneratedComponent {
}
