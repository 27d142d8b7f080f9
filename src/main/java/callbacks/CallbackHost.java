package callbacks;

import android.view.MotionEvent;

/**
 * An activity that hands the events that only activities receive to its fragment's {@link Callback}.
 */
public final class CallbackHost {

    private CallbackHost() {
    }

    /** A fragment that receives the back press and the touch events of its activity. */
    public interface Callback {
        void onBackPressed();

        boolean dispatchTouchEvent(MotionEvent ev);
    }
}
