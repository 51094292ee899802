// Stand-in for Firebase Performance's Trace, with the fields app.metrics.TraceMapper reads: the
// name, the start and end timers, the counters by name, the subtraces and the sessions.
package com.google.firebase.perf.metrics;

import app.metrics.Counter;
import com.google.firebase.perf.util.Timer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import session.Session;

public class Trace {
    public final String name;
    public Timer startTime;
    public Timer endTime;
    public final Map<String, Counter> counters = new ConcurrentHashMap<>();
    public final List<Trace> subtraces = new ArrayList<>();
    public final List<Session> sessions = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> attributes = new ConcurrentHashMap<>();

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        // A second start restarts the clock here; Firebase ignores it.
        startTime = new Timer();
    }

    public void stop() {
        endTime = new Timer();
    }

    public void putAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
