/*
 * Static helpers for the editor: Kotlin exception and Result handling, coroutine creation and
 * interception, Hilt component and Application lookup, posting to the main looper, a
 * capacity-sizing rule, and list normalisation. The methods do not depend on each other. No method
 * here reads or writes the public mainThread field.
 */
package app.editor;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import app.coroutine.SuspendLambda1;
import app.coroutine.SuspendLambda2;
import app.coroutines.ContinuationBase;
import app.coroutines.IntercepedContinuation;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.ExceptionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public class CoreUtils {

    public static final void suppressException(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "$this$addSuppressed");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable refuses to add itself as its own suppressed exception, so the same instance is
        // skipped.
        if (throwable != exception) {
            ExceptionsKt.addSuppressed(throwable, exception);
        }
    }

    public static final <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }


    /**
     * For a positive divisor, the result always lies in [0, divisor). Example: floorMod(-7, 3)
     * computes -7 % 3 = -1, then -1 + 3 = 2, while floorMod(7, 3) gives 1. A zero divisor throws
     * ArithmeticException.
     */
    public static final int floorMod(int value, int divisor) {
        int remainder = value % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    public static final <R, T> Continuation<Unit> createCoroutineUnintercepted(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion) {
        Continuation continuation;
        Intrinsics.checkNotNullParameter(block, "$this$createCoroutineUnintercepted");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Blocks of type ContinuationBase build their own continuation; otherwise a wrapper is
        // picked by whether the completion's context is EmptyCoroutineContext.
        if (block instanceof ContinuationBase) {
            continuation = ((ContinuationBase) block).create(receiver, completion);
        } else {
            CoroutineContext context = completion.getContext();
            continuation = context == EmptyCoroutineContext.INSTANCE ? new SuspendLambda1((Continuation) completion, (Continuation) completion, (Function2) block, receiver) : new SuspendLambda2((Continuation) completion, context, (Continuation) completion, context, (Function2) block, receiver);
        }
        return continuation;
    }

    public static final void throwOnFailure(Object result) {
        // Any object that is not a Result.Failure counts as success and passes silently. A failure
        // rethrows its stored exception unchanged, whether checked or not.
        if (result instanceof Result.Failure) {
            throw rethrowUnchecked(((Result.Failure) result).exception);
        }
    }

    public static final Object toFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    public static final <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "$this$intercepted");
        // Only IntercepedContinuation instances can be intercepted and cached; any other
        // continuation is returned unchanged.
        IntercepedContinuation impl = (IntercepedContinuation) (!(continuation instanceof IntercepedContinuation) ? null : continuation);
        if (impl != null) {
            continuation = impl.intercepted;
            // No cached continuation yet: ask the context's interceptor and cache the result.
            if (continuation == null) {
                CoroutineContext context = impl.getContext();
                ContinuationInterceptor interceptor = context.get(ContinuationInterceptor.Key);
                // Falls back to the continuation itself when the context has no interceptor or the
                // interceptor returns null, so the cache is filled after the first call.
                if (interceptor == null || (continuation = interceptor.interceptContinuation(impl)) == null) {
                    continuation = impl;
                }
                impl.intercepted = (Continuation<Object>) continuation;
            }
        }
        return (Continuation<T>) continuation;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is. The
        // declared RuntimeException return only lets callers write throw, and that throw never
        // runs.
        throw (T) throwable;
    }

    public static void checkState(boolean condition, String message, Object... args) {
        if (!condition) {
            // message is a String.format pattern, so a literal percent sign must be doubled or
            // formatting fails.
            throw new IllegalStateException(String.format(message, args));
        }
    }

    /**
     * Follows GeneratedComponentManager holders through generatedComponent() until a
     * GeneratedComponent is reached; any other holder throws.
     */
    public static <T> T findComponent(Object holder, Class<T> type) {
        if (holder instanceof GeneratedComponent) {
            // type.cast throws ClassCastException if the component does not implement the
            // requested type.
            return type.cast(holder);
        }
        if (holder instanceof GeneratedComponentManager) {
            return findComponent(((GeneratedComponentManager<?>) holder).generatedComponent(), type);
        }
        // A null holder matches neither check and fails here with NullPointerException from
        // getClass().
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", holder.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
    }

    public static Application findApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context context2 = context;
        // Unwraps base contexts one level at a time. A chain that ends in a context that is
        // neither a wrapper nor an Application leaves the loop and throws.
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
        // Even with a zero delay, the runnable is queued behind pending messages, so it never runs
        // inline, not even on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 0);
    }

    /**
     * Sizes 0 to 2 get one extra slot. From 3 up to 2^30 - 1, the size is divided by 0.75 and
     * incremented: 12 gives 12 / 0.75 + 1 = 17. Sizes of 2^30 and above saturate at
     * Integer.MAX_VALUE, and negative sizes are returned unchanged.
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
        // type is used only to build the message. Any non-null value passes, whatever its class.
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    public static <T> List<T> singletonListOf(T element) {
        List<T> singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "java.util.Collections.singletonList(element)");
        return singletonList;
    }

    public static <T> List<T> listOfItems(T... items) {
        // An empty argument list returns the shared empty list instance, not a new list.
        return items.length > 0 ? ArraysKt.asList(items) : CollectionsKt.emptyList();
    }

    /**
     * Empty lists map to the shared empty list and one-element lists to a singleton list; larger lists are
     * returned as the same object, cast.
     */
    public static <T> List<T> normalizeList(List<? extends T> list) {
        int size = list.size();
        if (size != 0) {
            // Example: a one-element list becomes an immutable singleton holding that element, so
            // later changes to the input list are not seen.
            return size != 1 ? (List<T>) list : singletonListOf(list.get(0));
        }
        return CollectionsKt.emptyList();
    }
}
