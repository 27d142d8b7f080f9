package com.beltera.mcs.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beltera.mcs.api.connector.ApiConnector;
import com.beltera.mcs.interfaces.AppStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen's action goes through ApiClient to ApiConnector; the connector's answers come back to
 * the screen's AppStateListener.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleActionControllerTest {

    @Test
    public void actionReachesTheConnectorAndAnswersReachTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingScreen screen = new RecordingScreen();
        SimpleActionController controller = new SimpleActionController(activity, screen, "cardList");
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", "42");

        // The request is handed to ApiConnector.execute, which reads an emptied literal
        // (Integer.parseInt("")) before it picks a connector: the call stops there, and no progress is shown.
        NumberFormatException stop = assertThrows(NumberFormatException.class,
                () -> controller.handleAction("cardList", params));
        StackTraceElement where = firstAppFrame(stop);
        assertEquals(ApiConnector.class.getName(), where.getClassName());
        assertEquals("execute", where.getMethodName());
        assertTrue(screen.events.isEmpty());

        Map<String, Object> answer = new HashMap<>();
        answer.put("status", "ok");
        controller.onResponse(answer);
        assertSame(answer, screen.data);

        controller.onError(500, "server down");
        controller.onMessage("done");
        assertEquals(List.of("onError", "onUpdateComplete", "onUpdateComplete"), screen.events);
    }

    private static StackTraceElement firstAppFrame(Throwable t) {
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().startsWith("com.beltera.mcs")) {
                return e;
            }
        }
        throw new AssertionError("no app frame", t);
    }

    private static class RecordingScreen implements AppStateListener {
        final List<String> events = new ArrayList<>();
        Map<String, Object> data;

        @Override
        public void onData(Map<String, Object> jsonData) {
            data = jsonData;
        }

        @Override
        public void onQuit() {
            events.add("onQuit");
        }

        @Override
        public void onReady() {
            events.add("onReady");
        }

        @Override
        public void onError() {
            events.add("onError");
        }

        @Override
        public void onUpdateProgress() {
            events.add("onUpdateProgress");
        }

        @Override
        public void onUpdateComplete(String version) {
            events.add("onUpdateComplete");
        }

        @Override
        public void updateApplicationInfo() {
        }

        @Override
        public void onNetworkError(String error) {
        }
    }
}
