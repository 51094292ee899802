package app.inactivity;

/**
 * The runtime that services and tasks share; its log writes to the Android log.
 */
public class AppContext {
    private final Log log = new Log();

    public Log getLog() {
        return log;
    }

    public static final class Log {
        /**
         * Verbose and warning are the only levels offered.
         */
        public final Channel verbose = new Channel(android.util.Log.VERBOSE);
        public final Channel warning = new Channel(android.util.Log.WARN);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            // Every channel writes under the tag "Editor" at its own priority.
            android.util.Log.println(priority, "Editor", message);
        }
    }
}
