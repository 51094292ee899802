// Stand-in for the engine's one-shot result: set once by a task, awaited with a time limit.
package z1;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ResultFuture {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Object result;

    public void set(Object value) {
        result = value;
        done.countDown();
    }

    /** The result, or null when none came within the limit. */
    public Object awaitResult(long millis) {
        try {
            done.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    public String awaitString(long millis) {
        return cast(awaitResult(millis), String.class);
    }

    public static <T> T cast(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
