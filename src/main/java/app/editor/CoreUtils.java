package app.editor;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class CoreUtils {

    /**
     * Skips adding when both are the same object, since a throwable cannot suppress itself.
     */
    public static final void suppressException(Throwable throwable, Throwable exception) {
        j6.d_2.e(throwable, "$this$addSuppressed");
        j6.d_2.e(exception, "exception");
        if (throwable != exception) {
            o5.b_2.a.a(throwable, exception);
        }
    }

    public static final <T> j5.b_2<T> lazy(t5.a_2<? extends T> initializer) {
        return new j5.e_2<>(initializer, null, 2);
    }


    /**
     * Result always lies in [0, divisor) for a positive divisor; e.g. floorMod(-7, 3): -7 % 3 is
     * -1, plus 3 gives 2.
     */
    public static final int floorMod(int value, int divisor) {
        int remainder = value % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    public static final <R, T> l5.d_2<j5.h_2> createCoroutineUnintercepted(t5.p_2<? super R, ? super l5.d_2<? super T>, ? extends Object> block, R receiver, l5.d_2<? super T> completion) {
        l5.d_2 continuation;
        j6.d_2.e(block, "$this$createCoroutineUnintercepted");
        j6.d_2.e(completion, "completion");
        // Blocks of type n5.a_2 build their own continuation; otherwise a wrapper is picked by
        // whether the completion's context is l5.g_2.m.
        if (block instanceof n5.a_2) {
            continuation = ((n5.a_2) block).a(receiver, completion);
        } else {
            l5.f_2 context = completion.d();
            continuation = context == l5.g_2.m ? new m5.b_2(completion, completion, block, receiver) : new m5.c_2(completion, context, completion, context, block, receiver);
        }
        return continuation;
    }

    /**
     * A failure wrapper is unwrapped and its throwable rethrown as is; any other value returns
     * normally.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof j5.d_2.a_2) {
            throw rethrowUnchecked(((j5.d_2.a_2) result).m);
        }
    }

    public static final Object toFailure(Throwable exception) {
        j6.d_2.e(exception, "exception");
        return new j5.d_2.a_2(exception);
    }

    public static final <T> l5.d_2<T> intercepted(l5.d_2<? super T> continuation) {
        j6.d_2.e(continuation, "$this$intercepted");
        // Only n5.c_2 continuations can be intercepted and cached; any other continuation is
        // returned unchanged.
        n5.c_2 impl = (n5.c_2) (!(continuation instanceof n5.c_2) ? null : continuation);
        if (impl != null) {
            continuation = impl.n;
            // No cached continuation yet: ask the context's interceptor and cache the result.
            if (continuation == null) {
                l5.f_2 context = impl.d();
                int keyMarker = l5.e_2.c;
                l5.e_2 interceptor = context.get(l5.e_2.a_2.m);
                // With no interceptor, or one that returns null, the continuation itself is cached
                // so later calls skip the lookup.
                if (interceptor == null || (continuation = interceptor.v(impl)) == null) {
                    continuation = impl;
                }
                impl.n = (l5.d_2<Object>) continuation;
            }
        }
        return (l5.d_2<T>) continuation;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static void checkState(boolean condition, String message, Object... args) {
        if (!condition) {
            throw new IllegalStateException(String.format(message, args));
        }
    }

    /**
     * Follows g5.b_2 holders through f() until a g5.a_2 is reached; any other holder throws.
     */
    public static <T> T findComponent(Object holder, Class<T> type) {
        if (holder instanceof g5.a_2) {
            return type.cast(holder);
        }
        if (holder instanceof g5.b_2) {
            return findComponent(((g5.b_2) holder).f(), type);
        }
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", holder.getClass(), g5.a_2.class, g5.b_2.class));
    }

    public static Application findApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context context2 = context;
        // Unwraps ContextWrapper layers one by one; a chain ending in a non-wrapper that is not an
        // Application throws.
        while ((context2 instanceof ContextWrapper) && !(context2 instanceof Application)) {
            Context baseContext = ((ContextWrapper) context2).getBaseContext();
            context2 = baseContext;
            if (baseContext instanceof Application) {
                return (Application) context2;
            }
        }
        throw new IllegalStateException("Could not find an Application in the given context: " + context);
    }

    public static Thread mainThread;

    public static void postOnMainLooper(Runnable runnable) {
        // A zero delay still queues the runnable, so it runs after the current main-thread work
        // even when called on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 0);
    }

    /**
     * Capacity that holds size entries under a 0.75 load factor; e.g. 6 gives 6 / 0.75 + 1 = 9.
     * Sizes below 3 get one extra slot, 2^30 and above clamp to Integer.MAX_VALUE, negatives pass
     * through.
     */
    public final static int expandCapacity(int size) {
        if (size >= 0) {
            if (size < 3) {
                return size + 1;
            }
            if (size < 1073741824) {
                return (int) ((((float) size) / 0.75f) + 1.0f);
            }
            return Integer.MAX_VALUE;
        }
        return size;
    }

    public static <T> void requireInjected(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    public static <T> List<T> singletonListOf(T element) {
        List<T> singletonList = Collections.singletonList(element);
        j6.d_2.d(singletonList, "java.util.Collections.singletonList(element)");
        return singletonList;
    }

    public static <T> List<T> listOfItems(T... items) {
        // An empty argument list returns the shared k5.e_2.m instance, not a new list.
        return items.length > 0 ? k5.b_2.q(items) : k5.e_2.m;
    }

    /**
     * Empty lists map to k5.e_2.m and one-element lists to a singleton list; larger lists are
     * returned as the same object, cast.
     */
    public static <T> List<T> normalizeList(List<? extends T> list) {
        int size = list.size();
        if (size != 0) {
            return size != 1 ? (List<T>) list : singletonListOf(list.get(0));
        }
        return k5.e_2.m;
    }
}
