/*
 * Wraps a session service together with the thread that built the handle. verifyState throws
 * IllegalStateException on any other thread, and disconnect drops the service so that isConnected
 * returns false.
 */
package app.inactivity;

/**
 * A connection to a session service, used from the thread that made it.
 */
public class ServiceHandle {
    public final AppContext runtime;
    private final Thread owner = Thread.currentThread();
    private SessionService service;

    public ServiceHandle(AppContext runtime, SessionService service) {
        this.runtime = runtime;
        this.service = service;
    }

    public void verifyState() {
        if (Thread.currentThread() != owner) {
            throw new IllegalStateException("Service handle used off its own thread");
        }
    }

    public boolean isConnected() {
        return service != null;
    }

    public void disconnect() {
        service = null;
    }
}
