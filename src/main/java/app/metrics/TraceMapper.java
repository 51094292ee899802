/*
 * Converts a Trace into a TraceRecord. It copies the name, start time and duration, each counter's
 * current count, the attributes and the non-null sessions. Subtraces are converted by recursive
 * calls, so the record matches the shape of the trace tree.
 */
package app.metrics;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import proto.SessionRecord;
import proto.TraceRecord;
import session.Session;

public class TraceMapper {

    public final Trace trace;

    public TraceMapper(Trace trace) {
        this.trace = trace;
    }


    public TraceRecord toMetric() {
        TraceRecord.Builder traceB = TraceRecord.newBuilder();
        traceB.setName(trace.name);
        traceB.setStartTimeUs(trace.startTime.timestampMicros);
        traceB.setDurationUs(trace.startTime.getDurationMicros(trace.endTime));

        for (Counter c : trace.counters.values()) {
            traceB.putCounter(c.label, c.getCount());
        }

        List<Trace> subtraces = trace.subtraces;
        if (!subtraces.isEmpty()) {
            for (Trace timer : subtraces) {
                TraceMapper tm = new TraceMapper(timer);
                TraceRecord subMetric = tm.toMetric();
                // copyOnWrite comes before each direct write to the builder's instance, so that
                // instance can be changed safely by TraceRecord's static mutators.
                traceB.copyOnWrite();
                TraceRecord.addSubtrace(traceB.instance, subMetric);
            }
        }

        Map<String, String> attr = trace.getAttributes();
        traceB.copyOnWrite();
        TraceRecord.getMutableAttributes(traceB.instance).putAll(attr);

        List<Session> taList = trace.sessions;
        // The session list is read under its own lock and copied without nulls, so the protos are
        // built from a fixed snapshot.
        synchronized (taList) {
            ArrayList arrayList = new ArrayList();

            for (Session ta : taList) {
                if (ta != null) {
                    arrayList.add(ta);
                }
            }

            taList = Collections.unmodifiableList(arrayList);
        }

        SessionRecord[] perfSessions = Session.buildProtos(taList);
        // When buildProtos returns null, the record is built without any sessions.
        if (perfSessions != null) {
            List sessionList = Arrays.asList(perfSessions);
            traceB.copyOnWrite();
            TraceRecord.addAllSessions(traceB.instance, sessionList);
        }

        return traceB.build();
    }

}
