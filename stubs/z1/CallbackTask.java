// Stand-in for the engine's callback task: mode 0 unregisters the id, mode 1 registers it.
package z1;

public final class CallbackTask implements Runnable {
    private final SessionEngine engine;
    private final String id;
    private final int mode;

    public CallbackTask(SessionEngine engine, String id, int mode) {
        this.engine = engine;
        this.id = id;
        this.mode = mode;
    }

    @Override
    public void run() {
        synchronized (engine.callbacks) {
            if (mode == 0) {
                engine.callbacks.remove(id);
            } else {
                engine.callbacks.add(id);
            }
        }
    }
}
