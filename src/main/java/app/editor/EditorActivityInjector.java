package app.editor;

import android.content.Context;

import com.tsehsrah.maxdrx.views.EditorActivity;

public class EditorActivityInjector implements d.b_2 {
  public final BaseActivity owner;

  public EditorActivityInjector(BaseActivity owner) {
    this.owner = owner;
  }

  /**
   * Runs when the activity gets a context; the flag keeps repeated calls from injecting twice.
   */
  @Override
  public void a(Context context) {
    BaseActivity owner = this.owner;
    // Inject only once.
    if (!owner.injected) {
      owner.injected = true;
      ((EditorActivityMembersInjector) owner.f()).injectEditorActivity((EditorActivity) owner);
    }
  }
}
