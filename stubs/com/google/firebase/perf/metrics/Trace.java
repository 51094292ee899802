// Stand-in for Firebase Performance's Trace, with the fields app.metrics.TraceMapper reads: p the
// name, w / x the start and end timers, q the counters by name, t the subtraces, s_3 the sessions.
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
    public final String p;
    public Timer w;
    public Timer x;
    public final Map<String, Counter> q = new ConcurrentHashMap<>();
    public final List<Trace> t = new ArrayList<>();
    public final List<Session> s_3 = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> attributes = new ConcurrentHashMap<>();

    public Trace(String name) {
        p = name;
    }

    public void start() {
        w = new Timer();
    }

    public void stop() {
        x = new Timer();
    }

    public void putAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
