/*
 * Drives WorkflowController through its static create, its onResponse and onError callbacks, and
 * its static hasInstance and clearAll. Each test checks that a failed server step, a transport
 * error or an answer without a status hands the result to the WorkflowListener and ends the flow.
 * create registers a process-wide instance, and each failure path removes it. tearDown clears it
 * as well, so no test sees another's controller. The ApiService passed in only records the
 * operation names it is asked to send.
 */
package com.beltera.mcs.dynamicworkflow.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.utils.JsonHelper;
import com.beltera.mcs.dynamicworkflow.network.ApiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server-driven workflow: the controller ends the flow and hands the answer to its listener when the server
 * reports a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkflowControllerTest {

    /**
     * A state-machine answer whose responseCode is filled in by String.format. Its data list names
     * next state 7 with parameters, yet with code 5 the test expects no request to be sent.
     */
    private static final String STATE_MACHINE_ANSWER = "{\"opId\":\"stateMachine\","
            + "\"responseStatus\":{\"responseCode\":%d,\"messageCode\":\"E42\",\"userMessage\":\"Try later\"},"
            + "\"responseDataList\":[{\"operationCompleted\":true,\"nextStateId\":7,"
            + "\"nextStateParams\":{\"12\":\"abc\"},\"finalStatus\":\"DONE\",\"fiToken\":\"fi-1\"}]}";

    /**
     * The controller instance is static, so clearing it after every test keeps a flow left open by
     * a failed assertion out of the next test.
     */
    @After
    public void tearDown() {
        WorkflowController.clearAll();
    }

    @Test
    public void aFailedStepEndsTheFlowAndReachesTheListener() {
        List<String> sent = new ArrayList<>();
        // The lambda records operation names instead of calling a server; an empty list afterwards
        // shows no further step was requested.
        ApiService api = (name, request, listener) -> sent.add(name);
        RecordingListener listener = new RecordingListener();
        WorkflowController controller = WorkflowController.create(RuntimeEnvironment.getApplication(), null, null,
                api, null, listener);
        assertTrue(WorkflowController.hasInstance());

        // Formatting with 5 gives a responseCode of 5, which the controller must treat as a
        // failure.
        Map<String, Object> failed = JsonHelper.parseJsonToMap(String.format(STATE_MACHINE_ANSWER, 5));
        controller.onResponse(failed);

        // assertSame checks that the very parsed map is forwarded to the listener, not a copy or a
        // rebuilt answer.
        assertSame(failed, listener.response);
        assertFalse("the failed flow is ended", WorkflowController.hasInstance());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void transportErrorsAndUnreadableAnswersEndTheFlowAndReachTheListener() {
        RecordingListener listener = new RecordingListener();
        WorkflowController controller = WorkflowController.create(RuntimeEnvironment.getApplication(), null, null,
                (name, request, l) -> { }, null, listener);
        // A transport error passes through unchanged: status 503 and its message reach the
        // listener's onError(int, String).
        controller.onError(503, "unavailable");
        assertEquals(503, listener.statusCode);
        assertEquals("unavailable", listener.message);
        assertFalse(WorkflowController.hasInstance());

        // A second create is needed because the error above ended the first flow; a fresh listener
        // keeps the two paths' results apart.
        RecordingListener second = new RecordingListener();
        WorkflowController next = WorkflowController.create(RuntimeEnvironment.getApplication(), null, null,
                (name, request, l) -> { }, null, second);
        // An answer with no responseStatus at all takes the failure path: it is forwarded as is
        // and the flow ends.
        Map<String, Object> noStatus = JsonHelper.parseJsonToMap("{\"opId\":\"x\"}");
        next.onResponse(noStatus);
        assertSame(noStatus, second.response);
        assertFalse(WorkflowController.hasInstance());
    }

    /**
     * Keeps the last map and the last status and message it received. progressedToNextState and
     * the McsApiResponse onError do nothing, because no assertion reads them.
     */
    private static class RecordingListener implements WorkflowListener {
        Map<String, Object> response;
        int statusCode;
        String message;

        @Override
        public void progressedToNextState(String stateName) {
        }

        @Override
        public void onError(McsApiResponse<?> response) {
        }

        @Override
        public void onError(int statusCode, String message) {
            this.statusCode = statusCode;
            this.message = message;
        }

        @Override
        public void onResponse(Map<String, Object> response) {
            this.response = response;
        }
    }
}
