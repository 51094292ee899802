/*
 * Hand-wired dependency graph for the app, nested by scope. AppComponentImpl lives for the
 * application, holds the application module and a cached image-repository provider, and hands out
 * ViewModelBuilder, whose build makes an ActivityComponentImpl. That component yields
 * ActivityComponentHolder, then ActivityBuilder per activity, which injects EditorActivity and
 * creates FragmentComponentHolder/FragmentBuilder for fragments and
 * ViewModelHolder/ViewModelComponentImpl for view models. Every nested component keeps references
 * to its parents, so the one cached repository reaches all view models. Each holder expects its
 * setter (activity, fragment, savedStateHandle) before build, or null is passed on.
 */
package app.di;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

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

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import decoding.BinaryDecoder;
import javax.inject.Provider;

public final class AppComponentImpl extends ViewModelComponent {
  /**
   * Source of the Application object; provideApplication reads it each time a view model or the
   * view-model factory needs the application.
   */
  public final ApplicationContextModule application;

  /**
   * Same object as this, handed to builders so nested components reach application-level state.
   */
  public final AppComponentImpl self = this;

  /**
   * Cached provider whose object is shared by every EditorVM and SelectorVM built in this
   * application.
   */
  public Provider<app.gallery.MediaSaver> initializerProvider;

  public AppComponentImpl(ApplicationContextModule applicationParam) {
    this.application = applicationParam;
    // SingletonProvider builds a new ImageRepo on every get, so the DoubleCheck wrapper below is
    // what keeps one instance for the whole application.
    Provider provider = new SingletonProvider<>(this, 0);
    // wrap in a caching provider unless it already is one
    this.initializerProvider = DoubleCheck.provider(provider);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a fresh builder, and each of its build calls creates a separate
    // ActivityComponentImpl with its own retained lifecycle.
    return new ViewModelBuilder(self);
  }

  /**
   * Reached from BaseApplication.onCreate through AppInitializer; it sets no fields, so that
   * call's only effect is that the component gets created.
   */
  @Override
  public void initialize(ApplicationLevel app) {
  }

  /**
   * Builds the activity-retained component, not a view model; it just carries the application
   * component into ActivityComponentImpl.
   */
  public static final class ViewModelBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponentImpl appComponent;

    public ViewModelBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityComponentImpl build() {
      return new ActivityComponentImpl(appComponent);
    }
  }

  /**
   * One instance per view-model component built by ViewModelHolder; it creates three uncached
   * providers and exposes them by class name to Hilt's view-model factory. The SavedStateHandle
   * argument is not stored.
   */
  public static final class ViewModelComponentImpl extends ServiceComponent {
    public final ViewModelComponentImpl viewModelComponent = this;

    public final AppComponentImpl appComponent;

    public final ActivityComponentImpl activityComponent;

    public Provider<EditorVM> editorVMProvider;

    public Provider<SelectorVM> selectorVMProvider;

    public Provider<ViewModelRefSlct> viewModelRefSlctProvider;

    public ViewModelComponentImpl(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent, SavedStateHandle savedState) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;

      // Providers must be set here, before getHiltViewModelMap runs, or the map would hold nulls.
      initialize();

    }

    private void initialize() {
      // The ids 0, 1 and 2 pick the branch in ViewModelCProvider.get, so each id must match the
      // type of its field.
      this.editorVMProvider = new ViewModelCProvider<EditorVM>(appComponent, activityComponent, viewModelComponent, 0);
      this.selectorVMProvider = new ViewModelCProvider<SelectorVM>(appComponent, activityComponent, viewModelComponent, 1);
      this.viewModelRefSlctProvider = new ViewModelCProvider<ViewModelRefSlct>(appComponent, activityComponent, viewModelComponent, 2);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names and must equal the names listed in
      // ActivityBuilder.getHiltInternalFactoryFactory, since the factory matches requested view
      // models by that name.
      MapBuilder builder = MapBuilder.newMapBuilder(3);
      builder.put("com.tsehsrah.maxdrx.viewmodels.EditorVM", editorVMProvider);
      builder.put("com.tsehsrah.maxdrx.viewmodels.SelectorVM", selectorVMProvider);
      builder.put("com.tsehsrah.maxdrx.viewmodels.ViewModelRefSlct", viewModelRefSlctProvider);
      return builder.build();
    }

    /**
     * Builds a fresh view model on every get, choosing the type by id; only viewModelComponent is
     * kept, and parents are reached through it.
     */
    public static final class ViewModelCProvider<T> implements Provider<T> {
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
          // EditorVM and SelectorVM get the same cached object from initializerProvider, while
          // ViewModelRefSlct receives only the Application.
          return (T) new EditorVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponent.appComponent.application), BinaryDecoder.INSTANCE, viewModelComponent.appComponent.initializerProvider.get());
          case 1:
          return (T) new SelectorVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponent.appComponent.application), BinaryDecoder.INSTANCE, viewModelComponent.appComponent.initializerProvider.get());
          case 2:
          return (T) new ViewModelRefSlct(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponent.appComponent.application));
          // An id outside 0 to 2 fails immediately with the id as the message.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Ignores its constructor arguments; get returns a new ImageRepo each time, relying on the
   * caller's caching wrapper for single-instance use.
   */
  public static final class SingletonProvider<T> implements Provider<T> {
    public SingletonProvider(AppComponentImpl appComponent, int id) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      return (T) new app.gallery.ImageRepo(BinaryDecoder.INSTANCE);
    }
  }

  /**
   * Activity-retained component: one per ViewModelBuilder.build, owning a single cached
   * retained-lifecycle object and creating activity component builders.
   */
  public static final class ActivityComponentImpl extends ActivityComponent {
    public final ActivityComponentImpl activityComponent = this;

    public final AppComponentImpl appComponent;

    public Provider provider;

    public ActivityComponentImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;

      initialize();

    }

    private void initialize() {
      // ActivityProvider makes a new lifecycle on each get; DoubleCheck makes
      // getActivityRetainedLifecycle return the same object for this component's whole life.
      Provider activityProvider = new ActivityProvider<>(appComponent, activityComponent, 0);
      // wrap in a caching provider unless it already is one
      this.provider = DoubleCheck.provider(activityProvider);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentHolder(appComponent, activityComponent);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The provider field is raw, so the result must be cast.
      return (ActivityRetainedLifecycle) provider.get();
    }

    public static final class ActivityProvider<T> implements Provider<T> {
      public ActivityProvider(AppComponentImpl appComponent,
          ActivityComponentImpl activityComponent, int id) {
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
      }
    }
  }

  /**
   * Builder for one activity: call activity(...) before build; the stored activity goes to
   * ActivityBuilder's constructor, which does not keep it.
   */
  public static final class ActivityComponentHolder implements ActivityComponentBuilder {
    public Activity activity;

    public final AppComponentImpl appComponent;

    public final ActivityComponentImpl activityComponent;

    public ActivityComponentHolder(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;

    }

    @Override
    public ActivityComponentHolder activity(Activity activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public ActivityBuilder build() {
      return new ActivityBuilder(appComponent, activityComponent, activity);
    }
  }

  /**
   * Builder handed to Hilt's view-model factory: savedStateHandle(...) then build; if the setter
   * was skipped, owner stays null and null is passed on.
   */
  public static final class ViewModelHolder implements ViewModelComponentBuilder {
    public SavedStateHandle owner;

    public final AppComponentImpl appComponent;

    public final ActivityComponentImpl activityComponent;

    public ViewModelHolder(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;

    }

    @Override
    public ViewModelHolder savedStateHandle(SavedStateHandle handle) {
      this.owner = handle;
      return this;
    }

    @Override
    public ViewModelComponentImpl build() {
      return new ViewModelComponentImpl(appComponent, activityComponent, owner);
    }
  }

  /**
   * Per-activity component: injects EditorActivity and creates fragment builders and the
   * view-model factory, all sharing this activity's parents.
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
      // Each injection gets a new PreviewFragmentFactory; the service locator is the shared
      // BinaryDecoder.INSTANCE.
      view.fragmentFactory = new app.editor.PreviewFragmentFactory();
      view.serviceLocator = BinaryDecoder.INSTANCE;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentHolder(appComponent, activityComponent, activityBuilder);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.application);
      ArrayList<String> list = new ArrayList<>(3);
      list.add("com.tsehsrah.maxdrx.viewmodels.EditorVM");
      list.add("com.tsehsrah.maxdrx.viewmodels.SelectorVM");
      list.add("com.tsehsrah.maxdrx.viewmodels.ViewModelRefSlct");
      // With the three names above, the list is neither empty nor of size 1, so the third branch
      // yields an unmodifiable HashSet of all three.
      Set<String> name = list.isEmpty() ? Collections.<String>emptySet()
              : list.size() == 1 ? Collections.singleton(list.get(0))
              : Collections.unmodifiableSet(new HashSet<>(list));
      // A new holder per call, so every view model requested through this factory gets its own
      // ViewModelComponentImpl.
      ViewModelHolder vm = new ViewModelHolder(appComponent, activityComponent);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, name, vm);
    }
  }

  /**
   * Per-fragment component; of its arguments only the activity builder is stored, and each inject
   * method sets at most serviceLocator.
   */
  public static final class FragmentBuilder extends FragmentComponent {
    public final ActivityBuilder activityBuilder;

    public FragmentBuilder(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent, ActivityBuilder activityBuilder, Fragment fragment) {
      this.activityBuilder = activityBuilder;

    }

    @Override
    public void injectImagePreviewFragment(ImagePreviewFragment view) {
      view.serviceLocator = BinaryDecoder.INSTANCE;
    }

    @Override
    public void injectImageSelectFragment(ImageSelectFragment view) {
    }

    @Override
    public void injectHeadsUpFragment(HeadsUpFragment view) {
      view.serviceLocator = BinaryDecoder.INSTANCE;
    }

    @Override
    public void injectToolsFragment(ToolsFragment view) {
      view.serviceLocator = BinaryDecoder.INSTANCE;
    }
  }

  /**
   * Builder for one fragment: call fragment(...) before build, otherwise FragmentBuilder receives
   * null.
   */
  public static final class FragmentComponentHolder implements FragmentComponentBuilder {
    public Fragment fragment;

    public final AppComponentImpl appComponent;

    public final ActivityComponentImpl activityComponent;

    public final ActivityBuilder activityBuilder;

    public FragmentComponentHolder(AppComponentImpl appComponent,
        ActivityComponentImpl activityComponent, ActivityBuilder activityBuilder) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
      this.activityBuilder = activityBuilder;

    }

    @Override
    public FragmentComponentHolder fragment(Fragment fragment) {
      this.fragment = fragment;
      return this;
    }

    @Override
    public FragmentBuilder build() {
      return new FragmentBuilder(appComponent, activityComponent, activityBuilder, fragment);
    }
  }
}
