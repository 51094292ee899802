// Stand-in for the engine's config task: merges the bundle into the engine's config.
package z1;

import android.os.Bundle;

public final class ConfigTask implements Runnable {
    private final SessionEngine engine;
    private final Bundle config;

    public ConfigTask(SessionEngine engine, Bundle config) {
        this.engine = engine;
        this.config = config;
    }

    @Override
    public void run() {
        synchronized (engine.config) {
            engine.config.putAll(config);
        }
    }
}
