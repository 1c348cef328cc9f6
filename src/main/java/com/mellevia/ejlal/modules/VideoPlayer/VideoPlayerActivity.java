package com.mellevia.ejlal.modules.VideoPlayer;

import android.widget.MediaController;
import android.widget.VideoView;

import com.mellevia.ejlal.modules.base.BaseActivity;

/**
 * Plays an uploaded video lesson (extra path: its URL) in a VideoView with the system controls.
 */
public class VideoPlayerActivity extends BaseActivity {

    String path;
    VideoView video_view;

    void AfterViews() {
        MediaController controller = new MediaController(this);
        controller.setAnchorView(video_view);
        video_view.setMediaController(controller);
        video_view.setVideoPath(path);
        video_view.start();
    }
}
