// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/** The host app's view factory; the stand-in leaves every view to the inflater. */
public class InflaterFactory implements LayoutInflater.Factory {
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
