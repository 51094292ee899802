/*
 * A task whose run either drops an idle service connection or logs a backlog warning, with the
 * choice fixed by the mode passed to the constructor.
 */
package app.inactivity;

public final class InactivityTask extends ManagedTask {
    public final int mode;
    public final ServiceHandle service;

    public InactivityTask(ServiceHandle service, AppContext context, int mode) {
        super(context);
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        // Mode 0 checks for inactivity; any other mode reports a long-queued task backlog.
        switch (mode) {
            case 0:
                // Runs on every mode-0 call, even when the service is already disconnected.
                service.verifyState();
                if (service.isConnected()) {
                    service.runtime.getLog().verbose.log("Inactivity, disconnecting from the service");
                    service.disconnect();
                }
                break;
            // Covers every nonzero mode, negative values included.
            default:
                service.runtime.getLog().warning.log("Tasks have been queued for a long time");
        }
    }
}
