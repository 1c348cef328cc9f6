/*
 * Plays one audio source at a time through a single shared MediaPlayer and reports its state to
 * registered listeners. A play call with a new path resets the player and prepares it
 * asynchronously, onPrepared starts playback, and a Timer posts progress to the main thread every
 * 100 ms. Prepare, completion and error callbacks, and progress ticks, reach only listeners whose
 * getPath matches the current path ignoring case, while onPlay and onPause go to every listener.
 * stop releases the player, so the next play builds a fresh one.
 */
package com.mellevia.ejlal.AudioPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mellevia.ejlal.app.MainApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
  Context context;
  /**
   * Progress ticks run on the Timer thread and are posted through this handler, so listeners
   * receive them on the main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private Timer timer = new Timer();
  public MediaPlayer mediaPlayer = new MediaPlayer();
  private static AudioPlayer sAudioPlayer;
  private ArrayList<IAudioPlayerListener> audioPlayerListeners = new ArrayList<>();
  String path;
  String fallbackPath;
  String secondaryPath;
  private TimerTask timerTask;
  /**
   * Set only in onPrepared, and cleared when a new path is loaded or on stop; a null-path play
   * resumes only while it is true.
   */
  private boolean prepared = false;

  public boolean isPlaying() {
    if (mediaPlayer == null) {
      return false;
    }
    return mediaPlayer.isPlaying();
  }

  public String getPath() {
    return path;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    Log.d("AudioPlayer", "onCompletion" + mediaPlayer.isPlaying());

    for (IAudioPlayerListener listener : audioPlayerListeners) {
      if (path != null && path.equalsIgnoreCase(listener.getPath())) {
        listener.onStop(sAudioPlayer, sAudioPlayer.path);
      }
    }
  }

  @Override
  public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
    for (IAudioPlayerListener listener : audioPlayerListeners) {
      if (path.equalsIgnoreCase(listener.getPath())) {
        listener.onError(sAudioPlayer, sAudioPlayer.path);
      }
    }
    // Returning false marks the error as not handled, which in MediaPlayer leads to a call of any
    // completion listener already set.
    return false;
  }

  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {
    // Playback begins here, not in play; if no listener's path matches the loaded path, the track
    // is prepared but never started and no completion listener is set.
    prepared = true;
    for (IAudioPlayerListener listener : audioPlayerListeners) {
      if (path.equalsIgnoreCase(listener.getPath())) {
        mediaPlayer.start();

        mediaPlayer.setOnCompletionListener(this);

        listener.onPrepared(sAudioPlayer, sAudioPlayer.path);
      }
    }
  }

  public interface IAudioPlayerListener {
    void onSeekUpdate(AudioPlayer audioPlayer, String mAudioPath, int position, int duration);

    void onError(AudioPlayer audioPlayer, String mAudioPath);

    void onPlay(AudioPlayer audioPlayer, String mAudioPath);

    void onPrepared(AudioPlayer audioPlayer, String mAudioPath);

    void onPause(AudioPlayer audioPlayer, String mAudioPath);

    void onStop(AudioPlayer audioPlayer, String mAudioPath);

    String getPath();
  }

  private IAudioPlayerListener iAudioPlayerListener = null;

  public void onDestroy() {
    stop();
  }

  public void addListner(String path, IAudioPlayerListener iAudioPlayerListener) {
    // Duplicate registrations are ignored, so each listener gets one callback per event; matching
    // later uses the listener's own getPath.
    if (audioPlayerListeners.contains(iAudioPlayerListener))
      return;
    audioPlayerListeners.add(iAudioPlayerListener);
  }

  public void removeListner(IAudioPlayerListener iAudioPlayerListener) {
    if (!audioPlayerListeners.contains(iAudioPlayerListener))
      return;
    audioPlayerListeners.remove(iAudioPlayerListener);
  }

  private AudioPlayer() {

  }

  public static AudioPlayer getSinglton() {
    // Created lazily on first call; all callers share this instance, and every callback passes it
    // as the player.
    if (sAudioPlayer == null) {
      sAudioPlayer = new AudioPlayer();
    }


    return sAudioPlayer;
  }

  boolean found = false;


  // a null path resumes the current track
  public void play(Context context, String path) {
    this.context = context;

    if (context == null) {
      return;
    }
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }

    if (path == null) {
      if (prepared) {
        mediaPlayer.start();
      }
    } else {
      // A non-null path restarts from scratch: reset clears the old source so setDataSource is
      // allowed again, and prepareAsync returns at once with start deferred to onPrepared.
      this.path = path;
      mediaPlayer.reset();
      prepared = false;

      try {
        mediaPlayer.setOnPreparedListener(this);

        mediaPlayer.setOnErrorListener(this);

        mediaPlayer.setDataSource(path);
        mediaPlayer.prepareAsync();
      } catch (IOException e) {
        e.printStackTrace();
        // On a bad source no listener hears onPlay and the timer is not restarted.
        return;
      }
    }
    // onPlay goes to every listener, whatever its path, before preparation has finished.
    for (IAudioPlayerListener listener : audioPlayerListeners) {
      listener.onPlay(this, this.path);
    }
    // Each play replaces the timer with a fresh one that ticks every 100 ms, starting immediately.
    timer.cancel();
    timer = new Timer();
    timer.schedule(getNewTask(), 0, 100);
  }

  private TimerTask getNewTask() {
    timerTask = new TimerTask() {
      public void run() {
        handler.post(new Runnable() {
          public void run() {
            for (IAudioPlayerListener listener : audioPlayerListeners) {
              if (path != null && path.equalsIgnoreCase(listener.getPath())) {
                if (mediaPlayer == null)
                  continue;
                // Position -5 signals playback at the end or not running; after a 10000 ms track
                // completes, each tick reports (-5, 10000).
                if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration() || !mediaPlayer.isPlaying()) {
                  listener.onSeekUpdate(sAudioPlayer, sAudioPlayer.path, -5, mediaPlayer.getDuration());
                } else
                  listener.onSeekUpdate(sAudioPlayer, sAudioPlayer.path, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
              }
            }
          }
        });
      }
    };
    return timerTask;
  }

  public void play() throws IOException {
    // Replays the stored path, which reloads and prepares it from the start rather than resuming;
    // after stop the path is null, so nothing is loaded.
    play(context, path);
  }

  public void pause() {
    mediaPlayer.pause();
    // Cancelling the timer stops progress ticks; the next play call creates a new timer.
    timer.cancel();

    for (IAudioPlayerListener listener : audioPlayerListeners) {
      listener.onPause(this, path);
    }
  }

  public void stop() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      // Nulling the player makes later play or toggolePlay calls build a new MediaPlayer; clearing
      // path means ticks and completion match no listener.
      mediaPlayer = null;
      path = null;
      prepared = false;
    }
    if (timerTask != null)
      timerTask.cancel();
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * Matching uses contains, not equality: with current path "/music/a.mp3" and mAudioPath "a.mp3",
   * a playing track is paused, a paused one resumes and path becomes "a.mp3". A non-matching path
   * while playing stops the current track and plays the new one.
   */
  public void toggolePlay(String mAudioPath) {
    if (mediaPlayer == null)
      mediaPlayer = new MediaPlayer();

    if (isPlaying()) {
      pause();
      if (getPath() != null && !getPath().contains(mAudioPath)) {
        if (mediaPlayer != null) {
          stop();
        }

        play(MainApplication.sContext, mAudioPath);
      }
    } else {
      if (getPath() != null && getPath().contains(mAudioPath)) {
        path = mAudioPath;
        play(MainApplication.sContext, null);
      } else {
        play(MainApplication.sContext, mAudioPath);
      }
    }
  }
}
