/*
 * Subclasses ApiClient and, as a JUnit rule, writes itself into ApiClient's private static
 * instance field for the length of a test, then sets the field to null. Every overridden send
 * method appends a Call with a method label, the params and the listener instead of sending
 * anything. last returns the newest Call, so a test can inspect the request and answer it through
 * its listener.
 */
package com.beltera.mcs.views;

import android.content.Context;

import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.ResponseListener;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test helper (a rule): takes ApiClient's place as its single instance and records the requests that the screens send
 * (which ApiClient method, the params, the listener), so that a test can check the request and answer it.
 */
public class RecordingApiClient extends ApiClient implements TestRule {

    /** One sent request. */
    public static class Call {
        public final String method;
        public final Map<String, Object> params;
        public final ResponseListener listener;

        Call(String method, Map<String, Object> params, ResponseListener listener) {
            this.method = method;
            this.params = params;
            this.listener = listener;
        }
    }

    /**
     * Calls are kept in send order and never cleared; each test gets a new rule instance, so the
     * list starts empty.
     */
    public final List<Call> calls = new ArrayList<>();

    /** As a test's rule: takes ApiClient's place as its single instance for the test, then gives it its own back. */
    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                Field field = ApiClient.class.getDeclaredField("instance");
                field.setAccessible(true);
                // With the static field written by reflection, any caller that reaches ApiClient
                // through that field gets this recorder.
                field.set(null, RecordingApiClient.this);
                try {
                    base.evaluate();
                } finally {
                    // The field is set to null in finally, so the recorder is removed even when
                    // the test throws.
                    field.set(null, null);
                }
            }
        };
    }

    public Call last() {
        // With no recorded request the index is -1 and get throws IndexOutOfBoundsException.
        return calls.get(calls.size() - 1);
    }

    private void record(String method, ResponseListener listener, Map<String, Object> params) {
        calls.add(new Call(method, params, listener));
    }

    @Override
    public void sendRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        record("sendRequest", listener, params);
    }

    @Override
    public void sendActionRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        record("sendActionRequest", listener, params);
    }

    @Override
    public void sendStatusUpdate(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        record("sendStatusUpdate", listener, params);
    }

    @Override
    public void sendActivityRequest3(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        record("sendActivityRequest3", listener, params);
    }

    @Override
    public void dispatchActivityPair(String name, String requestName, Context context, ResponseListener listener, Map<String, Object> params) {
        // This override records the requestName it was given as the label, not its own method
        // name.
        record(requestName, listener, params);
    }

    @Override
    public void sendContextNotice2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        record("sendContextNotice2", listener, params);
    }
}
