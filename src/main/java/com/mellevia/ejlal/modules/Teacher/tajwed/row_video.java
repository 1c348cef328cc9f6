/*
 * Shows one video item in a list and opens it in a player on tap. bindViews stores the file path,
 * fills in the duration, title and relative date, and loads a thumbnail while showing its progress
 * bar. iv_play then starts the native video screen for uploaded files, or the YouTube screen for
 * any other type, passing the stored path.
 */
package com.mellevia.ejlal.modules.Teacher.tajwed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TContent;
import com.mellevia.ejlal.modules.VideoPlayer.VideoPlayerActivity_;
import com.mellevia.ejlal.modules.YoutubePlayer.YoutubePlayerActivity_;
import com.mellevia.recycleview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@EViewGroup
public class row_video extends LinearLayout implements ViewBinder<Object> {

    TContent tContent;

    @ViewById
    TextView tv_date, tv_duration, tv_title;
    @ViewById
    ImageView iv_image;
    /**
     * Copied from the item on each bind; both the thumbnail choice and the player launch use it.
     */
    String path;
    @ViewById
    ProgressBar progress_bar;

    public row_video(Context context) {
        super(context);
    }

    public row_video(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_video(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindViews(Object data, int i) {
        tContent = (TContent) data;

        path = tContent.getS_file_path();

        int seconds = tContent.getD_duration();

        String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(seconds),
                TimeUnit.MILLISECONDS.toMinutes(seconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(seconds)),
                TimeUnit.MILLISECONDS.toSeconds(seconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(seconds))
        );

        tv_duration.setText(Utils.formatDuration(getContext(), tContent.getD_duration()));
        tv_title.setText(tContent.getS_title());
        // External items take their thumbnail from the YouTube image host, using the id that
        // Utils.getYoutubeVideoId extracts from the path. Other items use their stored image
        // address.
        String image = tContent.getI_file_type() == TContent.FILETYPE.External.getValue() ? "http://img.youtube.com/vi/" + Utils.getYoutubeVideoId(path) + "/0.jpg" : tContent.getS_video_image();
        MainApplication.BindImage(image, iv_image, progress_bar);

        tv_date.setText(Utils.Ago(tContent.getDt_created_date()));
    }


    @Click
    public void iv_play() {
        // Only the uploaded type opens the native player. Every other type goes to the YouTube
        // player, including types that are neither uploaded nor external.
        if (tContent.getI_file_type() == TContent.FILETYPE.UPLOADED.getValue())
            VideoPlayerActivity_.intent(getContext()).path(path).start();
        else
            YoutubePlayerActivity_.intent(getContext()).path(path).start();
    }


}
