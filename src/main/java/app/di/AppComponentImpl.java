package app.di;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.k_2;

import com.tsehsrah.maxdrx.ApplicationLevel;
import com.tsehsrah.maxdrx.viewmodels.EditorVM;
import com.tsehsrah.maxdrx.viewmodels.SelectorVM;
import com.tsehsrah.maxdrx.viewmodels.ViewModelRefSlct;
import com.tsehsrah.maxdrx.views.EditorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.editor.HeadsUpFragment;
import app.editor.ImagePreviewFragment;
import app.editor.ImageSelectFragment;
import app.editor.ToolsFragment;

import s0.MapBuilder;
import s0.SavedState;
import s0.ViewModel;

/**
 * Root component: holds the application module and the one shared repository provider that every
 * view model receives.
 */
public final class AppComponentImpl extends ViewModelComponent {
  public final f5.ApplicationContextModule application;

  public final AppComponentImpl self = this;

  public i5.Provider<app.gallery.Repository> initializerProvider;

  public AppComponentImpl(f5.ApplicationContextModule applicationParam) {
    this.application = applicationParam;
    // The index 0 is ignored; get() always builds an ImageRepo.
    i5.Provider provider = new SingletonProvider<>(this, 0);
    Object uninitialized = h5.CachingProvider.UNINITIALIZED;
    // wrap in a caching provider unless it already is one
    this.initializerProvider = !(provider instanceof h5.CachingProvider) ? new h5.CachingProvider<>(provider) : provider;
  }

  @Override
  public c5.RetainedComponentBuilder retainedComponentBuilder() {
    return new ViewModelBuilder(self);
  }

  @Override
  public void initialize(ApplicationLevel app) {
  }

  public static final class ViewModelBuilder implements c5.RetainedComponentBuilder {
    public final AppComponentImpl appComponent;

    public ViewModelBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Per view-model-scope component; each get() on its providers builds a new view model, unlike
   * the cached repository.
   */
  public static final class ViewModelComponentImpl extends ServiceComponent {
    public final ViewModelComponentImpl viewModelComponent = this;

    public final AppComponentImpl appComponent;

    public final ActivityComponentImpl activityComponent;

    public i5.Provider<EditorVM> editorVMProvider;

    public i5.Provider<SelectorVM> selectorVMProvider;

    public i5.Provider<ViewModelRefSlct> viewModelRefSlctProvider;

    public ViewModelComponentImpl(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent, SavedState savedState) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;

      initialize();

    }

    /**
     * Indices 0 to 2 must match the switch cases in ViewModelCProvider.get().
     */
    private void initialize() {
      this.editorVMProvider = new ViewModelCProvider<EditorVM>(appComponent, activityComponent, viewModelComponent, 0);
      this.selectorVMProvider = new ViewModelCProvider<SelectorVM>(appComponent, activityComponent, viewModelComponent, 1);
      this.viewModelRefSlctProvider = new ViewModelCProvider<ViewModelRefSlct>(appComponent, activityComponent, viewModelComponent, 2);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, i5.Provider<ViewModel>> viewModelMap() {
      // The keys must be the fully qualified class names, matching the set returned by
      // factoryParams, or lookups will miss.
      MapBuilder builder = new MapBuilder(3);
      ((Map) builder.map).put("com.tsehsrah.maxdrx.viewmodels.EditorVM", editorVMProvider);
      ((Map) builder.map).put("com.tsehsrah.maxdrx.viewmodels.SelectorVM", selectorVMProvider);
      ((Map) builder.map).put("com.tsehsrah.maxdrx.viewmodels.ViewModelRefSlct", viewModelRefSlctProvider);
      // The map is never empty after three puts; the result cannot be modified by callers.
      return builder.map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(builder.map);
    }

    /**
     * One provider class serves all three view models, dispatched on id; any other id throws
     * AssertionError.
     */
    public static final class ViewModelCProvider<T> implements i5.Provider<T> {
      public final ViewModelComponentImpl viewModelComponent;

      public final int id;

      public ViewModelCProvider(AppComponentImpl appComponent,
          ActivityComponentImpl activityComponent, ViewModelComponentImpl viewModelComponent, int id) {
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // Each call builds a fresh EditorVM but passes it the shared cached repository.
          return (T) new EditorVM(l4.ApplicationFactory.provideApplication(viewModelComponent.appComponent.application), l4.BinaryDecoder.INSTANCE, viewModelComponent.appComponent.initializerProvider.get());
          case 1:
          return (T) new SelectorVM(l4.ApplicationFactory.provideApplication(viewModelComponent.appComponent.application), l4.BinaryDecoder.INSTANCE, viewModelComponent.appComponent.initializerProvider.get());
          case 2:
          return (T) new ViewModelRefSlct(l4.ApplicationFactory.provideApplication(viewModelComponent.appComponent.application));
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Uncached on its own; only the CachingProvider wrapper in the constructor makes its result
   * shared.
   */
  public static final class SingletonProvider<T> implements i5.Provider<T> {
    public SingletonProvider(AppComponentImpl appComponent, int id) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      return (T) new app.gallery.ImageRepo(l4.BinaryDecoder.INSTANCE);
    }
  }

  /**
   * Activity-retained component; its lifecycle object is created once and cached.
   */
  public static final class ActivityComponentImpl extends ActivityComponent {
    public final ActivityComponentImpl activityComponent = this;

    public final AppComponentImpl appComponent;

    public i5.Provider provider;

    public ActivityComponentImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;

      initialize();

    }

    private void initialize() {
      i5.Provider activityProvider = new ActivityProvider<>(appComponent, activityComponent, 0);
      Object uninitialized = h5.CachingProvider.UNINITIALIZED;
      // wrap in a caching provider unless it already is one
      this.provider = !(activityProvider instanceof h5.CachingProvider) ? new h5.CachingProvider<>(activityProvider) : activityProvider;
    }

    @Override
    public c5.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentHolder(appComponent, activityComponent);
    }

    @Override
    public a5.RetainedLifecycle retainedLifecycle() {
      // Raw provider, so the cast is unchecked; it holds because ActivityProvider only builds
      // Lifecycle objects.
      return (a5.RetainedLifecycle) provider.get();
    }

    public static final class ActivityProvider<T> implements i5.Provider<T> {
      public ActivityProvider(AppComponentImpl appComponent,
          ActivityComponentImpl activityComponent, int id) {
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) new e5.RetainedComponentManager.Lifecycle();
      }
    }
  }

  public static final class ActivityComponentHolder implements c5.ActivityComponentBuilder {
    public Activity activity;

    public final AppComponentImpl appComponent;

    public final ActivityComponentImpl activityComponent;

    public ActivityComponentHolder(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;

    }
  }

  public static final class ViewModelHolder implements c5.ViewModelComponentBuilder {
    public SavedState owner;

    public final AppComponentImpl appComponent;

    public final ActivityComponentImpl activityComponent;

    public ViewModelHolder(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;

    }
  }

  /**
   * Component for one activity; the activity argument is accepted but not stored.
   */
  public static final class ActivityBuilder extends AppComponent {
    public final AppComponentImpl appComponent;

    public final ActivityComponentImpl activityComponent;

    public final ActivityBuilder activityBuilder = this;

    public ActivityBuilder(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent, Activity activity) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;

    }

    @Override
    public void injectEditorActivity(EditorActivity view) {
      // Each injected activity gets its own new fragment factory; the decoder is the shared
      // singleton.
      view.fragmentFactory = new app.editor.PreviewFragmentFactory();
      view.binaryDecoder = l4.BinaryDecoder.INSTANCE;
    }

    @Override
    public c5.FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentHolder(appComponent, activityComponent, activityBuilder);
    }

    @Override
    public d5.FactoryParams factoryParams() {
      Application application = l4.ApplicationFactory.provideApplication(appComponent.application);
      ArrayList<String> list = new ArrayList<>(3);
      list.add("com.tsehsrah.maxdrx.viewmodels.EditorVM");
      list.add("com.tsehsrah.maxdrx.viewmodels.SelectorVM");
      list.add("com.tsehsrah.maxdrx.viewmodels.ViewModelRefSlct");
      // With three names this always takes the unmodifiable HashSet branch; the set must match the
      // viewModelMap keys.
      Set<String> name = list.isEmpty() ? Collections.<String>emptySet()
              : list.size() == 1 ? Collections.singleton(list.get(0))
              : Collections.unmodifiableSet(new HashSet<>(list));
      ViewModelHolder vm = new ViewModelHolder(appComponent, activityComponent);
      return new d5.FactoryParams(application, name, vm);
    }
  }

  /**
   * Fragment component; every fragment that uses injection receives the same BinaryDecoder
   * singleton.
   */
  public static final class FragmentBuilder extends FragmentComponent {
    public final ActivityBuilder activityBuilder;

    public FragmentBuilder(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent, ActivityBuilder activityBuilder, k_2 fragment) {
      this.activityBuilder = activityBuilder;

    }

    @Override
    public void injectImagePreviewFragment(ImagePreviewFragment view) {
      view.settingsProvider = l4.BinaryDecoder.INSTANCE;
    }

    @Override
    public void injectImageSelectFragment(ImageSelectFragment view) {
    }

    @Override
    public void injectHeadsUpFragment(HeadsUpFragment view) {
      view.layerState = l4.BinaryDecoder.INSTANCE;
    }

    @Override
    public void injectToolsFragment(ToolsFragment view) {
      view.toolFactory = l4.BinaryDecoder.INSTANCE;
    }
  }

  public static final class FragmentComponentHolder implements c5.FragmentComponentBuilder {
    public k_2 fragment;

    public final AppComponentImpl appComponent;

    public final ActivityComponentImpl activityComponent;

    public final ActivityBuilder activityBuilder;

    public FragmentComponentHolder(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent, ActivityBuilder activityBuilder) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
      this.activityBuilder = activityBuilder;

    }
  }
}
