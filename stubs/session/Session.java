// Stand-in for Firebase Performance's session: an id, turned into session messages for a trace.
package session;

import java.util.List;
import proto.SessionRecord;

public final class Session {
    public final String id;

    public Session(String id) {
        this.id = id;
    }

    /** One message per session, in order; null when there is none. */
    public static SessionRecord[] buildProtos(List<Session> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }
        SessionRecord[] records = new SessionRecord[sessions.size()];
        for (int i = 0; i < records.length; i++) {
            records[i] = new SessionRecord(sessions.get(i).id);
        }
        return records;
    }
}
