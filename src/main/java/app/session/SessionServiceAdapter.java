/*
 * Implements SessionService by forwarding to a SessionEngine. Each query submits a QueryTask with
 * a numeric selector to the engine's executor and blocks on a ResultFuture for a bounded wait.
 * Config, put and callback changes are queued as tasks without waiting. sendMessage, getMessages,
 * getCount and getSnapshot call the engine directly on the caller's thread.
 */
package app.session;

import android.os.Bundle;

import app.inactivity.SessionService;

import java.util.List;
import java.util.Map;
import java.util.Random;

import z1.CallbackTask;
import z1.ConfigTask;
import z1.PutTask;
import z1.QueryTask;
import z1.ResultFuture;
import z1.SessionEngine;

public final class SessionServiceAdapter implements SessionService {

    public final SessionEngine service;

    public SessionServiceAdapter(final SessionEngine service) {
        this.service = service;
    }

    @Override
    public final String getCurrentUserId() {
        final ResultFuture future = new ResultFuture();
        // Selector values used here: 0 device id, 1 session token, 2 sequence number, 3 platform
        // name, 4 user id.
        service.executor.execute(new QueryTask(service, future, 4));
        return future.awaitString(500);
    }

    @Override
    public final String getSessionToken() {
        final ResultFuture future = new ResultFuture();
        service.executor.execute(new QueryTask(service, future, 1));
        // The token query waits 50, one tenth of the 500 used by the other queries.
        return future.awaitString(50);
    }

    @Override
    public final String getDeviceId() {
        final ResultFuture future = new ResultFuture();
        service.executor.execute(new QueryTask(service, future, 0));
        return future.awaitString(500);
    }

    @Override
    public final long nextSequenceNumber() {
        final ResultFuture future = new ResultFuture();
        service.executor.execute(new QueryTask(service, future, 2));
        // The result is read as a Long; a null here selects the fallback below.
        final Long seqId = ResultFuture.cast(future.awaitResult(500), Long.class);
        // without a result in time, fall back to a random value plus a local counter
        return (seqId == null)
                ? new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong() + ++service.sequenceCounter
                : seqId;
    }

    @Override
    public final String getPlatformName() {
        final ResultFuture future = new ResultFuture();
        service.executor.execute(new QueryTask(service, future, 3));
        return future.awaitString(500);
    }

    @Override
    public final void sendMessage(final String userData, final String message, final Bundle config) {
        // The three trailing arguments are always true, true and null for calls made through this
        // adapter.
        service.sendMessage(userData, message, config, true, true, null);
    }

    @Override
    public final void unregisterCallback(final String callbackId) {
        // Mode 0 in CallbackTask is used for unregistering, and mode 1 for registering.
        service.executor.execute(new CallbackTask(service, callbackId, 0));
    }

    @Override
    public final List<Bundle> getMessages(final String clientId, final String filter) {
        // Runs on the calling thread, unlike the queued tasks.
        return service.getMessages(clientId, filter);
    }

    @Override
    public final void setConfig(final Bundle config) {
        service.executor.execute(new ConfigTask(service, config));
    }

    @Override
    public final int getCount(final String clientId) {
        return service.getCount(clientId);
    }

    @Override
    public final Map<String, Object> getSnapshot(final String clientId, final String config, final boolean flag) {
        return service.getSnapshot(clientId, config, flag);
    }

    @Override
    public final void putMessage(final String userData, final String deviceData, final Bundle sessionData) {
        service.executor.execute(new PutTask(service, userData, deviceData, sessionData));
    }

    @Override
    public final void registerCallback(final String receiver) {
        service.executor.execute(new CallbackTask(service, receiver, 1));
    }
}
