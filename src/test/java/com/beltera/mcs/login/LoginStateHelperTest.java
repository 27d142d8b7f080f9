/*
 * Builds sign-in state requests with LoginStateHelper.buildStateRequest, once for a state and once
 * for no state. It then checks LoginIntentFactory.requiresFingerprint on a null state, a
 * parameterless state and a state with an empty parameter list. The request keys are not spelled
 * out here, so the test finds them by value through keyOf.
 */
package com.beltera.mcs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in state machine: the request for the next step carries the current state's id and its
 * parameters (none for a state without parameters); without a state it carries only an empty entry.
 * A state without parameters never asks for the fingerprint screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStateHelperTest {

    @Test
    public void stateRequestCarriesTheStateIdAndItsParameters() {
        Context context = RuntimeEnvironment.getApplication();
        State state = new State();
        state.setStateId(7);

        HashMap<String, Object> request = LoginStateHelper.buildStateRequest(context, state, null);
        // Two entries: the state id 7 and an empty map built for the state's unset parameter list.
        assertEquals(2, request.size());
        assertTrue(request.containsValue(7));
        assertTrue(request.containsValue(new HashMap<String, Object>()));

        // With no state, the request has a single entry whose value is null.
        HashMap<String, Object> first = LoginStateHelper.buildStateRequest(context, null, null);
        assertEquals(1, first.size());
        Map.Entry<String, Object> entry = first.entrySet().iterator().next();
        assertNull(entry.getValue());
        // That entry's key differs from the key holding the state id, so the no-state request is
        // not just a state request with a null id.
        assertNotEquals(entry.getKey(), keyOf(request, 7));

        assertFalse(LoginIntentFactory.requiresFingerprint(null));
        assertFalse(LoginIntentFactory.requiresFingerprint(state));
        // An empty parameter list behaves like no list at all: still no fingerprint screen.
        state.setStateParameterList(new ArrayList<>());
        assertFalse(LoginIntentFactory.requiresFingerprint(state));
    }

    /**
     * Returns the key of the first entry equal to value, or null when none matches. A HashMap has
     * no set order, so this suits only values that occur once.
     */
    private static String keyOf(Map<String, Object> map, Object value) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (value.equals(e.getValue())) {
                return e.getKey();
            }
        }
        return null;
    }
}
