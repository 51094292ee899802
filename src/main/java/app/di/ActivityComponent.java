package app.di;

/**
 * Retained-across-configuration component contract, also exposing the lifecycle entry point.
 */
public abstract class ActivityComponent implements b5.RetainedComponent, e5.ActivityComponentManager.BuilderEntryPoint, e5.RetainedComponentManager.LifecycleEntryPoint, g5.GeneratedComponent {
}
