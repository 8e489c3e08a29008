// Stand-in for com.alivc.player.AliVcMediaPlayer (AliVC player SDK, not served). It plays nothing: it
// keeps the player's states (2 playing, 4 paused) and reports, on the main thread, prepared after
// prepareToPlay, completed right after play (there is nothing to show), seek completed and stopped.
// Nothing is decoded, so no PCM data, frame info, loop start or error is reported.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

/**
 * Unlike the AliVC player, which decodes and shows the stream, this stub plays nothing. If the
 * player is still playing, play posts completion to the main thread at once. Surface, cache, loop,
 * speed and log settings are ignored, as are the PCM, loop-start, frame-info and error listeners.
 */
public class AliVcMediaPlayer implements MediaPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_STOPPED = 3;
    private static final int STATE_PAUSED = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private int position;
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerStoppedListener stoppedListener;

    public static void init(Context context) {
    }

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void setCirclePlay(boolean circlePlay) {
    }

    public void setRefer(String refer) {
    }

    public void enableNativeLog() {
    }

    public void setPlaySpeed(float speed) {
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setPcmDataListener(MediaPlayerPcmDataListener listener) {
    }

    public void setCircleStartListener(MediaPlayerCircleStartListener listener) {
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }

    public void prepareToPlay(String url) {
        state = STATE_PREPARED;
        position = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void play() {
        if (state != STATE_PREPARED && state != STATE_PAUSED) {
            return;
        }
        state = STATE_PLAYING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_PLAYING) {
                    state = STATE_STOPPED;
                    if (completedListener != null) {
                        completedListener.onCompleted();
                    }
                }
            }
        });
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }

    public void stop() {
        if (state == STATE_IDLE) {
            return;
        }
        state = STATE_STOPPED;
        position = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stoppedListener != null) {
                    stoppedListener.onStopped();
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
    }

    public void seekTo(int msec) {
        position = msec;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getPlayerState() {
        return state;
    }

    public int getCurrentPosition() {
        return position;
    }

    /** Nothing is played, so there is no length and nothing buffered. */
    public int getDuration() {
        return 0;
    }

    public int getBufferPosition() {
        return 0;
    }
}
