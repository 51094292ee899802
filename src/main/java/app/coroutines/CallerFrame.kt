/*
 * Links each frame to its calling frame; frames chain through this nullable reference.
 */
package app.coroutines

public interface CallerFrame {
    public val callerFrame : CallerFrame?
}
