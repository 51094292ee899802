/*
 * Context-available listener that injects its BaseActivity at most once through the activity's
 * generated component. The component must implement ActivityReadyListener and the owner must be an
 * EditorActivity, or the casts throw.
 */
package app.editor;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.tsehsrah.maxdrx.views.EditorActivity;

public class EditorActivityInjector implements OnContextAvailableListener {
  public final BaseActivity owner;

  public EditorActivityInjector(BaseActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    BaseActivity owner = this.owner;
    // Inject only once.
    if (!owner.injected) {
      owner.injected = true;
      ((ActivityReadyListener) owner.generatedComponent()).injectEditorActivity((EditorActivity) owner);
    }
  }
}
