package app.inactivity;

/**
 * A task run for a service within the shared runtime.
 */
public abstract class ManagedTask implements Runnable {
    /**
     * Subclasses reach the shared log through this context.
     */
    public final AppContext context;

    public ManagedTask(AppContext context) {
        this.context = context;
    }
}
