// Stand-in for Firebase Performance's session message: the id of one session.
package proto;

public final class SessionRecord {
    public final String sessionId;

    public SessionRecord(String sessionId) {
        this.sessionId = sessionId;
    }
}
