/*
 * A namespace holding Callback, an interface for back presses and touch-event dispatch.
 */
package callbacks;

import android.view.MotionEvent;

public final class CallbackHost {

    private CallbackHost() {
    }

    public interface Callback {
        void onBackPressed();

        boolean dispatchTouchEvent(MotionEvent ev);
    }
}
