// Stand-in for the engine's put task: records the session data as a message from the user.
package z1;

import android.os.Bundle;

public final class PutTask implements Runnable {
    private final SessionEngine engine;
    private final String user;
    private final String device;
    private final Bundle data;

    public PutTask(SessionEngine engine, String user, String device, Bundle data) {
        this.engine = engine;
        this.user = user;
        this.device = device;
        this.data = data;
    }

    @Override
    public void run() {
        engine.sendMessage(user, device, data, false, false, null);
    }
}
