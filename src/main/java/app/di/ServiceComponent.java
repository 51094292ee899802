package app.di;

/**
 * Supplies the map from view model class name to provider used by the view model factory.
 */
public abstract class ServiceComponent implements d5.ViewModelFactory.ViewModelMapProvider, g5.GeneratedComponent {
}
