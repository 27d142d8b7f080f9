/*
 * Plays the user guide video whose address comes from a string resource, with standard media
 * controls, and closes the screen when playback completes. An empty address leaves an empty video
 * view under the title bar.
 */
package com.beltera.mcs.views;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.beltera.mcs.R;

public class UserGuideVideoPlay extends BaseActivity {

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.menu_login_learn_more));
        VideoView videoView = new VideoView(this);
        replaceContent(videoView);
        String videoUrl = getString(R.string.app_userGuide_videoUrl_value);
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setMediaController(new MediaController(this));
            // Ending playback finishes the activity, so the user returns to the previous screen.
            videoView.setOnCompletionListener(player -> finish());
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
    }
}
