/*
 * Callback contract that hands an EditorActivity to its implementer.
 */
package app.editor;

import com.tsehsrah.maxdrx.views.EditorActivity;

public interface ActivityReadyListener {

    void injectEditorActivity(EditorActivity activity);
}
