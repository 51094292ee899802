/*
 * Bundle of the executor, store, status listener and loader handed together to task code; the
 * fields are final and set only in the constructor.
 */
package app.task;

import i1.Store;
import j1.Loader;

import java.util.concurrent.Executor;

public class TaskContext {
    public final Executor executor;
    public final Store store;
    public final StatusListener listener;
    public final Loader loader;

    public TaskContext(Executor executor, Store store, StatusListener listener, Loader loader) {
        this.executor = executor;
        this.store = store;
        this.listener = listener;
        this.loader = loader;
    }
}
