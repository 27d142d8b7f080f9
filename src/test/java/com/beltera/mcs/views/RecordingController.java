/*
 * Records the action name and params of each handleAction call made on a screen's controller, then
 * forwards the call to an optional wrapped controller. install builds the recorder for a screen
 * and writes it into BaseActivity's private controller field by reflection. Because of that,
 * install has to run on the activity before its lifecycle starts. Tests then drive the screen and
 * read the public action and params fields.
 */
package com.beltera.mcs.views;

import android.app.Activity;

import com.beltera.mcs.controller.BaseActionController;

import java.util.Map;

/**
 * Test double for a screen's controller: keeps the last action and params that the screen sent, then hands them on
 * to the screen's own controller where one is given. Without one it stands in for the connector, which stops on a
 * hidden string (ApiConnector.execute).
 */
public class RecordingController extends BaseActionController {

    /**
     * Name of the last action received; null until the first call, and tests set it back to null
     * so a later assertion proves a new call arrived.
     */
    public String action;
    public Map<String, Object> params;
    /**
     * Controller that each recorded call is passed on to; when null, calls are only recorded.
     */
    private BaseActionController own;

    public RecordingController(Activity activity) {
        // The same activity is passed as Activity and as BaseActivity, so an activity that is not
        // a BaseActivity fails here with ClassCastException.
        super(activity, (BaseActivity) activity, null);
    }

    public static RecordingController install(BaseActivity screen) {
        return install(screen, null);
    }

    /** Puts the controller on the screen before the screen creates its own. */
    public static RecordingController install(BaseActivity screen, BaseActionController own) {
        RecordingController controller = new RecordingController(screen);
        controller.own = own;
        try {
            // A renamed or missing field shows up as an AssertionError at install time rather than
            // as a wrong result later in the test.
            java.lang.reflect.Field field = BaseActivity.class.getDeclaredField("controller");
            field.setAccessible(true);
            field.set(screen, controller);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return controller;
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> actionParams) {
        action = actionName;
        params = actionParams;
        if (own != null) {
            own.handleAction(actionName, actionParams);
        }
    }
}
