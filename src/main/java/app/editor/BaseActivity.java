package app.editor;

import java.util.Objects;

public abstract class BaseActivity extends h.e_2 implements g5.b_2 {
  // Component manager. Created lazily on first access.
  public volatile e5.a_2 componentManager;

  // Used to ensure thread safe init of the component.
  public final Object componentLock = new Object();
  // Tracks whether we've injected yet or not.
  public boolean injected = false;

  public BaseActivity() {
    m(new EditorActivityInjector(this));
  }

  /**
   * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
   * and the lock ensures only one is created.
   */
  @Override
  public final Object f() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new e5.a_2(this);
        }
      }
    }
    return componentManager.f();
  }

  @Override
  public s0.u_2.b_2 o() {
    s0.u_2.b_2 defaultViewModelProviderFactory =
        super.o();
    // Wraps the default view-model factory with the component's one, passing the intent extras
    // when there is an intent.
    d5.b_2 viewModelFactory =
        CoreUtils.findComponent(this, d5.a_2.class).a();
    Objects.requireNonNull(viewModelFactory);
    return viewModelFactory.a(this, getIntent() != null ? getIntent().getExtras() : null, defaultViewModelProviderFactory);
  }
}
