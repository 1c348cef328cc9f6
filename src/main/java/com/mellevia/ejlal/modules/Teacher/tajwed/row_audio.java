/*
 * Shows one audio item in a list and drives its playback through the shared AudioPlayer singleton.
 * bindViews fills the texts, and for uploaded or external files InitPlayer stores the path, resets
 * the controls and subscribes iAudioPlayerListener. Tapping the play icon runs ll_play, which asks
 * the player to toggle that path. The player then reports play, pause, stop, seek and prepare
 * events to subscribed rows, and each row compares the event's path with its own to decide whether
 * to update its controls or reset them. Attach and detach keep the subscription tied to whether
 * the row is on screen.
 */
package com.mellevia.ejlal.modules.Teacher.tajwed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mellevia.ejlal.AudioPlayer.AudioPlayer;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TContent;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class row_audio extends LinearLayout implements ViewBinder<Object> {

    /**
     * Item set by the latest bindViews. ll_play and the listener read its type, file path and
     * duration, so a click before the first bind would fail.
     */
    TContent tContent;

    @ViewById
    TextView tv_title, tv_date, tv_time;

    @ViewById
    ImageView iv_play;
    @ViewById
    SeekBar seek;
    @ViewById
    ProgressBar progres_view_player;

    /**
     * Set only by InitPlayer. Events whose path this string contains are treated as belonging to
     * this row.
     */
    String path;

    /**
     * Both helpers are recreated on every bind and are used only for ll_play's toast messages.
     */
    Constants constants;
    MyStringsUtils myStringsUtils;

    public row_audio(Context context) {
        super(context);
    }

    public row_audio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_audio(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void bindViews(Object data, int i) {
        tContent = (TContent) data;

        myStringsUtils = new MyStringsUtils();
        constants = new Constants();

        tv_title.setText(tContent.getS_title());
        tv_date.setText(Utils.Ago(tContent.getDt_created_date()));
        tv_time.setText(Utils.formatDuration(getContext(), tContent.getD_duration()));

        // Uploaded and external files get a player setup. Any other type only has its loading
        // spinner hidden, and the play icon is left as it was.
        if (tContent.getI_file_type() == TContent.FILETYPE.UPLOADED.getValue()) {
            InitPlayer(tContent.getS_file_path());
        }
        if (tContent.getI_file_type() == TContent.FILETYPE.External.getValue()) {
            InitPlayer(tContent.getS_file_path());
        }
        if (tContent.getI_file_type() != TContent.FILETYPE.UPLOADED.getValue() && tContent.getI_file_type() != TContent.FILETYPE.External.getValue()) {
            progres_view_player.setVisibility(View.GONE);

        }


    }


    /**
     * Puts the row in its idle state (play icon, empty bar, no spinner) before subscribing, so a
     * recycled row shows nothing of its previous item until the player reports otherwise.
     */
    private void InitPlayer(String path) {

        this.path = path;
        iv_play.setVisibility(View.VISIBLE);
        progres_view_player.setVisibility(View.GONE);
        seek.setProgress(0);
        iv_play.setImageResource(R.drawable.ic_play);
        AudioPlayer.getSinglton().addListner(this.path, iAudioPlayerListener);

        // Block touches on the seek bar until this row's audio is playing
        seek.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // onSeekUpdate sets the bar's max to the reported duration, so the bar's progress is in
        // the player's own position units and can be passed straight to seekTo when a drag ends.
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (AudioPlayer.getSinglton() != null && AudioPlayer.getSinglton().mediaPlayer != null)
                    AudioPlayer.getSinglton().mediaPlayer.seekTo(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });


    }

    /**
     * Only uploaded or external items with a non-empty path reach the player; every other item
     * gets a toast and returns.
     */
    @Click(R.id.iv_play)
    public void ll_play() {


        if (tContent.getI_file_type() != TContent.FILETYPE.UPLOADED.getValue() && tContent.getI_file_type() != TContent.FILETYPE.External.getValue()) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.file_error));
            return;
        }
        if (TextUtils.isEmpty(tContent.getS_file_path())) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.file_not_found));
            return;
        }

        // A spinner replaces the play icon while a new file has to load: either another path is
        // playing, or the player has no path yet. If this same path is playing, the icon stays and
        // the toggle acts on it.
        if (AudioPlayer.getSinglton().isPlaying()) {
            iv_play.setVisibility(View.VISIBLE);
            if (!AudioPlayer.getSinglton().getPath().equalsIgnoreCase(path)) {
                progres_view_player.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.GONE);
            }
        } else if (AudioPlayer.getSinglton().getPath() == null) {
            progres_view_player.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
        }

        AudioPlayer.getSinglton().toggolePlay(path);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes again after a detach, since a row reattached from the cache is not rebound.
        if (path != null) {
            // Reached only after InitPlayer has set a path, so rows whose type has no player never
            // subscribe here.
            AudioPlayer.getSinglton().removeListner(iAudioPlayerListener);
            AudioPlayer.getSinglton().addListner(path, iAudioPlayerListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribes so a row that has left the screen gets no more player callbacks.
        AudioPlayer.getSinglton().removeListner(iAudioPlayerListener);
    }


    /**
     * Receives events for whatever path the singleton is handling, and each handler first checks
     * whether that path belongs to this row.
     */
    AudioPlayer.IAudioPlayerListener iAudioPlayerListener = new AudioPlayer.IAudioPlayerListener() {

        @Override
        public void onStop(AudioPlayer audioPlayer, String Path) {


            // A stop for this row's path also stops the player and returns the controls to the
            // play icon and an empty bar.
            if (!row_audio.this.path.contains(Path)) {
                return;
            }
            Log.d("AudioPlayer", "onStop" + audioPlayer.isPlaying());
            AudioPlayer.getSinglton().stop();
            iv_play.setImageResource(R.drawable.ic_play);
            seek.setProgress(0);
        }


        @Override
        public void onPlay(AudioPlayer audioPlayer, String Path) {
            // When another path starts, this row goes back to idle: empty bar, full duration text,
            // and touches blocked again. On its own path the row gets the pause icon and a touch
            // listener that returns false, so the SeekBar handles drags.
            if (!row_audio.this.path.contains(Path)) {
                seek.setProgress(0);
                tv_time.setText(Utils.formatDuration(getContext(), tContent.getD_duration()));
                seek.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                return;
            }
            Log.d("AudioPlayer", "onPlay");
            iv_play.setImageResource(R.drawable.ic_pause);
            seek.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });


        }

        @Override
        public void onPause(AudioPlayer audioPlayer, String Path) {
            // A pause on another path only clears this row's bar. A pause on its own path swaps
            // back to the play icon and keeps the position.
            if (!row_audio.this.path.contains(Path)) {
                seek.setProgress(0);
                return;
            }
            Log.d("AudioPlayer", "onPause");
            iv_play.setImageResource(R.drawable.ic_play);
        }

        @Override
        public void onError(AudioPlayer audioPlayer, String Path) {
        }

        @Override
        public void onSeekUpdate(AudioPlayer audioPlayer, String Path, int currentPosition, int duration) {


            // While playing, the bar tracks the position and the time text shows what remains with
            // a trailing minus. For example, with duration 60000 and position 15000, the bar sits
            // at 15000 of 60000 and the text is the formatted 45000 followed by "-". A position of
            // 0 only resets the bar.
            if (audioPlayer.isPlaying()) {
                iv_play.setImageResource(R.drawable.ic_pause);

                if (currentPosition > 0) {
                    seek.setMax(duration);
                    seek.setProgress(currentPosition);
                    iv_play.setImageResource(R.drawable.ic_pause);
                }
                tv_time.setText(Utils.formatDuration(getContext(), duration - currentPosition)+"-");
                if (currentPosition == 0)
                    seek.setProgress(0);
            } else {

                // When not playing, a position of -5 restores the play icon and keeps the bar; any
                // other position clears the bar.
                if (currentPosition == -5) {
                    iv_play.setImageResource(R.drawable.ic_play);
                } else {
                    seek.setProgress(0);
                }
            }
        }

        @Override
        public void onPrepared(AudioPlayer mediaPlayer, String Path) {

            // Runs onPlay first so the icon and seek-touch state follow the prepared path. Then
            // the spinner is hidden on every row, and only the matching row shows its play icon
            // again.
            onPlay(mediaPlayer, Path);


            if (row_audio.this.path.contains(Path)) {
                Log.d("AudioPlayer", "onPrepared");
                iv_play.setVisibility(View.VISIBLE);
                progres_view_player.setVisibility(View.GONE);

            } else {
                progres_view_player.setVisibility(View.GONE);
                return;
            }

        }

        @Override
        public String getPath() {
            return path;
        }
    };
}
