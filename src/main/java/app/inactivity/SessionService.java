/*
 * Declares what a session service offers: identity lookups, a sequence counter, message exchange
 * carried in Bundles, callback registration, configuration, and per-client counts and snapshots
 * keyed by a client id. The interface sets no order in which these calls must be made.
 */
package app.inactivity;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The session service a connection talks to: ids, a sequence, messages, callbacks and config.
 */
public interface SessionService {
    String getCurrentUserId();
    String getSessionToken();
    String getDeviceId();
    long nextSequenceNumber();
    String getPlatformName();
    void sendMessage(String userData, String message, Bundle config);
    void unregisterCallback(String callbackId);
    List<Bundle> getMessages(String clientId, String filter);
    void setConfig(Bundle config);
    int getCount(String clientId);
    Map<String, Object> getSnapshot(String clientId, String config, boolean flag);
    void putMessage(String userData, String deviceData, Bundle sessionData);
    void registerCallback(String receiver);
}
