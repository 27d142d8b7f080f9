/*
 * Hosts a single VideoViewFragment built from this activity's own intent extras, which
 * createIntent fills with the given State under a key from StringLookup.
 */
package com.beltera.mcs.views.aow;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.videoview.VideoViewFragment;

public class OnboardValuePropFragmentActivity extends BaseActivity {

    static final String VIDEO_FRAGMENT = "video";

    public static Intent createIntent(Context context, State state) {
        return new Intent(context, OnboardValuePropFragmentActivity.class)
                .putExtra(StringLookup.decode(1505, ""), state);
    }

    @Override
    public void setupContent() {
        // The tag lookup keeps a second fragment from being added when setupContent runs while one
        // with this tag is already in the manager, for example one restored after recreation.
        if (getSupportFragmentManager().findFragmentByTag(VIDEO_FRAGMENT) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, VideoViewFragment.newInstance(getIntent().getExtras()), VIDEO_FRAGMENT)
                    .commit();
        }
    }
}
