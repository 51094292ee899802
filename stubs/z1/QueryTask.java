// Stand-in for the engine's query: kind 0 device id, 1 session token, 2 next sequence number,
// 3 platform name, 4 current user id, read from the engine into the future.
package z1;

public final class QueryTask implements Runnable {
    private final SessionEngine engine;
    private final ResultFuture future;
    private final int kind;

    public QueryTask(SessionEngine engine, ResultFuture future, int kind) {
        this.engine = engine;
        this.future = future;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: future.set(engine.deviceId); break;
            case 1: future.set(engine.sessionToken); break;
            case 2: future.set(engine.nextSequence()); break;
            case 3: future.set(engine.platformName); break;
            default: future.set(engine.currentUserId);
        }
    }
}
