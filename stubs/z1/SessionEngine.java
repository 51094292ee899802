// Stand-in for the measurement engine behind app.session.SessionServiceAdapter: it keeps the ids the
// queries read, a sequence, the messages sent or put, the registered callbacks and the config, and
// runs queued work on its executor.
package z1;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

public class SessionEngine {
    public final Executor executor;
    public long sequenceCounter;
    public String deviceId;
    public String platformName;
    public String currentUserId;
    public final String sessionToken = UUID.randomUUID().toString();
    public final Set<String> callbacks = new LinkedHashSet<>();
    public final Bundle config = new Bundle();
    private final AtomicLong sequence = new AtomicLong();
    private final List<Bundle> messages = new ArrayList<>();

    public SessionEngine(Executor executor, String deviceId, String platformName) {
        this.executor = executor;
        this.deviceId = deviceId;
        this.platformName = platformName;
    }

    public long nextSequence() {
        return sequence.incrementAndGet();
    }

    /** Records a message from origin; the flags and the client id are kept with it. */
    public synchronized void sendMessage(String origin, String name, Bundle params, boolean fromApp,
                                         boolean checked, String clientId) {
        Bundle message = new Bundle();
        message.putString("origin", origin);
        message.putString("name", name);
        message.putBundle("params", params);
        message.putBoolean("from_app", fromApp);
        message.putBoolean("checked", checked);
        message.putString("client_id", clientId);
        messages.add(message);
    }

    /** The messages of an origin (all with a null one) whose name starts with the filter. */
    public synchronized List<Bundle> getMessages(String origin, String filter) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle message : messages) {
            if ((origin == null || origin.equals(message.getString("origin")))
                    && (filter == null || message.getString("name", "").startsWith(filter))) {
                found.add(message);
            }
        }
        return found;
    }

    public int getCount(String origin) {
        return getMessages(origin, null).size();
    }

    /** Message counts by name for an origin and name prefix; with all, the config entries too. */
    public Map<String, Object> getSnapshot(String origin, String prefix, boolean all) {
        Map<String, Object> snapshot = new HashMap<>();
        for (Bundle message : getMessages(origin, prefix)) {
            snapshot.merge(message.getString("name"), 1, (a, b) -> (Integer) a + (Integer) b);
        }
        if (all) {
            synchronized (config) {
                for (String key : config.keySet()) {
                    snapshot.put(key, config.get(key));
                }
            }
        }
        return snapshot;
    }
}
