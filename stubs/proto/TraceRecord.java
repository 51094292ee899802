// Stand-in for Firebase Performance's trace message and its builder, in the protobuf-lite manner:
// the builder edits its instance, and copyOnWrite copies an instance that build() handed out.
package proto;

import com.google.protobuf.MapFieldLite;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TraceRecord {
    private String name = "";
    private long startTimeUs;
    private long durationUs;
    private MapFieldLite<String, Long> counters = MapFieldLite.<String, Long>emptyMapField().mutableCopy();
    private List<TraceRecord> subtraces = new ArrayList<>();
    private MapFieldLite<String, String> attributes = MapFieldLite.<String, String>emptyMapField().mutableCopy();
    private List<SessionRecord> sessions = new ArrayList<>();

    public String getName() { return name; }
    public long getStartTimeUs() { return startTimeUs; }
    public long getDurationUs() { return durationUs; }
    public Map<String, Long> getCountersMap() { return Collections.unmodifiableMap(counters); }
    public List<TraceRecord> getSubtracesList() { return Collections.unmodifiableList(subtraces); }
    public Map<String, String> getAttributesMap() { return Collections.unmodifiableMap(attributes); }
    public List<SessionRecord> getSessionsList() { return Collections.unmodifiableList(sessions); }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void addSubtrace(TraceRecord record, TraceRecord subtrace) {
        record.subtraces.add(subtrace);
    }

    public static MapFieldLite<String, String> getMutableAttributes(TraceRecord record) {
        return record.attributes;
    }

    public static void addAllSessions(TraceRecord record, Iterable<? extends SessionRecord> sessions) {
        for (SessionRecord session : sessions) {
            record.sessions.add(session);
        }
    }

    private TraceRecord copy() {
        TraceRecord copy = new TraceRecord();
        copy.name = name;
        copy.startTimeUs = startTimeUs;
        copy.durationUs = durationUs;
        copy.counters.putAll(counters);
        copy.subtraces.addAll(subtraces);
        copy.attributes.putAll(attributes);
        copy.sessions.addAll(sessions);
        return copy;
    }

    public static final class Builder {
        public TraceRecord instance = new TraceRecord();
        private boolean built;

        public void copyOnWrite() {
            if (built) {
                instance = instance.copy();
                built = false;
            }
        }

        public Builder setName(String name) {
            copyOnWrite();
            instance.name = name;
            return this;
        }

        public Builder setStartTimeUs(long value) {
            copyOnWrite();
            instance.startTimeUs = value;
            return this;
        }

        public Builder setDurationUs(long value) {
            copyOnWrite();
            instance.durationUs = value;
            return this;
        }

        public Builder putCounter(String key, long value) {
            copyOnWrite();
            instance.counters.put(key, value);
            return this;
        }

        /**
         * build() only flags the instance so that the next setter copies it first; unlike
         * protobuf-lite, it does not make the instance's lists and maps immutable, so the static
         * helpers above still change a built record's own collections.
         */
        public TraceRecord build() {
            built = true;
            return instance;
        }
    }
}
