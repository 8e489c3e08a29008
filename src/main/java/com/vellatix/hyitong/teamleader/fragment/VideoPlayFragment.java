/*
 * Plays one video through the AliVcMediaPlayer SDK on a SurfaceView, showing a cover image and a
 * play overlay until playback starts. createView must run before the other hooks because they use
 * videoRootView and activityRef. initListeners reads the two URLs from the arguments, loads the
 * cover and builds the player, registering static listener classes that hold only weak references
 * and forward events to private methods here. A tap calls prepareToPlay, and the prepared callback
 * starts actual play. Frame-info and completion events drive a one-second progress refresh loop,
 * with seekInProgress, completed and pausedOnStop shared between the click handlers, player
 * callbacks and lifecycle methods.
 */
package com.vellatix.hyitong.teamleader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;

import app.util2.ApiConfig;
import app.util2.NetworkMonitor;
import app.util2.PhotoHelper;
import app.util2.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoPlayFragment extends BaseFragment implements View.OnClickListener {

    private String videoUrl = null;
    private String imageUrl;
    private SurfaceView surfaceView;
    private Button playButton;
    private Button stopButton;
    private Button pauseButton;
    private Button replayButton;
    private TextView currentPositionText;
    private TextView totalDurationText;
    private SeekBar progressBar;
    private AliVcMediaPlayer mediaPlayer;
    /**
     * Suppresses the progress UI while a user seek is pending; set on seek-bar release, and
     * cleared by seek-complete, frame-info or replay.
     */
    private boolean seekInProgress = false;
    /**
     * Set only by onPlaybackCompleted and cleared only by the replay button.
     */
    private boolean completed = false;
    /**
     * Records in onStop whether the player was playing, so onResume resumes only playback that the
     * stop itself paused.
     */
    private boolean pausedOnStop = false;
    private long lastClickTime = 0;
    /**
     * One timestamp and window is shared by every control, so a tap on any control within 500 ms
     * of the previous tap on any other is dropped.
     */
    private final int clickIntervalMillis = 500;

    private NetworkMonitor networkMonitor;
    private AlertDialog networkDialog;
    private WeakReference<FragmentActivity> activityRef;// 上下文
    private ImageView coverImage;// 封面
    private ImageView playImage;// 播放按钮
    private View videoRootView;

    /**
     * The bundle keys "imaUrl" and "videoUrl" must match the keys read back in initListeners.
     */
    public static VideoPlayFragment newInstance(String imageUrl, String videoUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("imaUrl", imageUrl);
        bundle.putString("videoUrl", videoUrl);
        VideoPlayFragment fragment = new VideoPlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        activityRef = new WeakReference<>(getActivity());
        // The inflated root is kept in a field because initView looks up every child on it.
        videoRootView = inflater.inflate(R.layout.video_player_layout, null);
        return videoRootView;
    }

    @Override
    protected void initView(View contentView) {
        // Lookups go through videoRootView rather than the contentView parameter.
        surfaceView = (SurfaceView) videoRootView.findViewById(R.id.surfaceView);
        playButton = (Button) videoRootView.findViewById(R.id.play);
        stopButton = (Button) videoRootView.findViewById(R.id.stop);
        pauseButton = (Button) videoRootView.findViewById(R.id.pause);
        replayButton = (Button) videoRootView.findViewById(R.id.replay);
        currentPositionText = (TextView) videoRootView.findViewById(R.id.currentPosition);
        totalDurationText = (TextView) videoRootView.findViewById(R.id.totalDuration);
        progressBar = (SeekBar) videoRootView.findViewById(R.id.progress);
        coverImage = (ImageView) videoRootView.findViewById(R.id.img_path);
        playImage = (ImageView) videoRootView.findViewById(R.id.img_play);
    }

    //网络切换监听
    private static class NetworkHandler implements NetworkMonitor.NetworkListener {
        private WeakReference<VideoPlayFragment> fragmentRef;

        public NetworkHandler(VideoPlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSwitchToWifi() {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onSwitchToWifi();
            }
        }

        @Override
        public void onSwitchTo4G() {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.showNetworkSwitchDialog();
            }
        }

        @Override
        public void onNetworkLost() {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.showNetworkDisconnectedToast();
            }
        }
    }

    private void onSwitchToWifi() {
    }

    @Override
    protected void initListeners() {
        // Both values come from the arguments set in newInstance; imageUrl must be non-null
        // because contains is called on it next.
        imageUrl = getArguments().getString("imaUrl");
        videoUrl = getArguments().getString("videoUrl");

        // 加载封面图
        if (imageUrl.contains(ApiConfig.getImageBaseUrl(activityRef.get()))) {
            PhotoHelper.loadImage(activityRef.get(), 400, 400, coverImage, R.drawable.moren, imageUrl);
        } else {
            PhotoHelper.loadImage(activityRef.get(), 400, 400, coverImage, R.drawable.moren, new File(imageUrl));
        }

        // The callback is registered before the player exists, hence the null checks; once it
        // exists, a recreated surface is handed back to it.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                //保持屏幕常亮
                surfaceHolder.setKeepScreenOn(true);
                if (mediaPlayer != null) {
                    mediaPlayer.setVideoSurface(surfaceHolder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });

        //初始化播放器
        AliVcMediaPlayer.init(activityRef.get().getApplicationContext());
        mediaPlayer = new AliVcMediaPlayer(activityRef.get(), surfaceView);
        //配置播放器
        String cacheRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mediaPlayer.setPlayingCache(true, cacheRootPath, 60 * 60, 300L);
        mediaPlayer.setCirclePlay(false);
        //设置事件回调
        mediaPlayer.setPreparedListener(new PreparedHandler(this));
        mediaPlayer.setPcmDataListener(new PcmDataHandler(this));
        mediaPlayer.setCircleStartListener(new CircleStartHandler(this));
        mediaPlayer.setFrameInfoListener(new FrameInfoHandler(this));
        mediaPlayer.setErrorListener(new ErrorHandler(this));
        mediaPlayer.setCompletedListener(new CompletedHandler(this));
        mediaPlayer.setSeekCompleteListener(new SeekCompleteHandler(this));
        mediaPlayer.setStoppedListener(new StoppedHandler(this));
        mediaPlayer.setRefer("http://aliyun.com");

        //日志
        mediaPlayer.enableNativeLog();
    }

    /**
     * prepareToPlay is asynchronous; this callback is the only route from startPlayback to
     * mediaPlayer.play().
     */
    private static class PreparedHandler implements MediaPlayer.MediaPlayerPreparedListener {
        private WeakReference<VideoPlayFragment> fragmentRef;

        public PreparedHandler(VideoPlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPrepared() {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onPreparedPlay();
            }
        }
    }

    private static class PcmDataHandler implements MediaPlayer.MediaPlayerPcmDataListener {
        private WeakReference<VideoPlayFragment> fragmentRef;

        public PcmDataHandler(VideoPlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPcmData(byte[] pcmData, int size) {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handlePcmData(pcmData, size);
            }
        }
    }


    /**
     * Forwards to onNetworkSwitched, which is empty, so loop-start events have no effect.
     */
    private static class CircleStartHandler implements MediaPlayer.MediaPlayerCircleStartListener {
        private WeakReference<VideoPlayFragment> fragmentRef;

        public CircleStartHandler(VideoPlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCircleStart() {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onNetworkSwitched();
            }
        }
    }

    /**
     * Frame-info events clear the seek flag and start the once-a-second progress loop.
     */
    private static class FrameInfoHandler implements MediaPlayer.MediaPlayerFrameInfoListener {
        private WeakReference<VideoPlayFragment> fragmentRef;

        public FrameInfoHandler(VideoPlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFrameInfoListener() {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onFrameInfo();
            }
        }
    }

    /**
     * Any player error just pauses; the code and info are discarded.
     */
    private static class ErrorHandler implements MediaPlayer.MediaPlayerErrorListener {
        private WeakReference<VideoPlayFragment> fragmentRef;

        public ErrorHandler(VideoPlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onError(int code, String info) {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onPlayerError(code, info);
            }
        }
    }

    /**
     * Completion stops the player, marks it completed and ends the progress loop.
     */
    private static class CompletedHandler implements MediaPlayer.MediaPlayerCompletedListener {
        private WeakReference<VideoPlayFragment> fragmentRef;

        public CompletedHandler(VideoPlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCompleted() {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onPlaybackCompleted();
            }
        }
    }

    private static class SeekCompleteHandler implements MediaPlayer.MediaPlayerSeekCompleteListener {
        private WeakReference<VideoPlayFragment> fragmentRef;

        public SeekCompleteHandler(VideoPlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSeekCompleted() {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onSeekCompleted2();
            }
        }
    }

    private static class StoppedHandler implements MediaPlayer.MediaPlayerStoppedListener {
        private WeakReference<VideoPlayFragment> fragmentRef;

        public StoppedHandler(VideoPlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onStopped() {
            VideoPlayFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onStopped2();
            }
        }
    }

    /**
     * All six clickable views share the single onClick dispatcher below.
     */
    @Override
    protected void initData() {
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        playImage.setOnClickListener(this);

        // Seeking happens only on release, never while dragging; the progress unit is milliseconds
        // because updateProgress sets the max to getDuration().
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                    // After completion the flag stays false, so a later updateProgress is not held
                    // back by it.
                    if (completed) {
                        seekInProgress = false;
                    } else {
                        seekInProgress = true;
                    }
                }
            }
        });
    }

    /**
     * 网络监听
     */
    protected void startNetworkMonitor() {
        // Starts network-change listening with a weakly held listener.
        networkMonitor = new NetworkMonitor(activityRef.get());
        networkMonitor.setListener(new NetworkHandler(this));
        networkMonitor.start();
    }

    private void onNetworkSwitched() {
    }

    private void showNetworkSwitchDialog() {
        // The dialog applies only when videoUrl is null or is not an existing local file;
        // short-circuiting keeps new File from ever receiving null.
        if (videoUrl == null || !new File(videoUrl).exists()) {
            if (mediaPlayer.isPlaying()) {
                pausePlayback();
            }
            // At most one dialog is shown at a time; a second 4G event while it is open only
            // pauses.
            if (networkDialog == null || !networkDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
                builder.setTitle("网络切换为4G");
                builder.setMessage("是否继续播放？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 4：已暂停
                        if (mediaPlayer.getPlayerState() == 4) {
                            resumePlayback();
                        } else {
                            stopPlayback();
                            mediaPlayer.seekTo(progressBar.getProgress());
                            startPlayback();
                        }
                    }
                });
                // Choosing no just dismisses, leaving playback paused.
                builder.setNegativeButton("否", null);
                networkDialog = builder.create();
                networkDialog.show();
            }
        }
    }

    private void showNetworkDisconnectedToast() {
        ToastUtils.showToast(activityRef.get(), "网络已断开");
    }

    @Override
    public void onClick(View v) {
        // Every branch first calls isRapidClick, which also refreshes the shared timestamp even
        // when the tap is rejected.
        switch (v.getId()) {
            case R.id.play:
                if (isRapidClick()) {
                    return;
                }
                // This only starts preparation; play happens in onPreparedPlay once the player
                // reports prepared.
                startPlayback();
                mediaPlayer.setPlaySpeed(1.0f);
                break;
            case R.id.stop:
                if (isRapidClick()) {
                    return;
                }
                stopPlayback();
                break;
            case R.id.pause:
                if (isRapidClick()) {
                    return;
                }
                // 2：播放中，4：已暂停
                if (mediaPlayer.getPlayerState() == 2) {
                    pausePlayback();
                    pauseButton.setText("继续");
                } else if (mediaPlayer.getPlayerState() == 4) {
                    resumePlayback();
                    pauseButton.setText("暂停");
                }
                break;
            case R.id.replay:
                if (isRapidClick()) {
                    return;
                }
                // Both flags are reset so the new run's progress updates are not blocked.
                completed = false;
                seekInProgress = false;
                restartPlayback();
                break;
            case R.id.surfaceView:
                if (isRapidClick()) {
                    return;
                }
                // 点击后，暂停
                if (mediaPlayer.getPlayerState() == 2) {
                    pausePlayback();
                    playImage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_play:
                if (isRapidClick()) {
                    return;
                }
                // A paused player resumes in place; any other state hides the cover and prepares
                // from the start.
                if (mediaPlayer.getPlayerState() == 4) {
                    playImage.setVisibility(View.GONE);
                    resumePlayback();
                } else {
                    coverImage.setVisibility(View.GONE);
                    playImage.setVisibility(View.GONE);
                    startPlayback();
                    mediaPlayer.setPlaySpeed(1.0f);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rejects taps at or under 500 ms after the previous one. For taps at 1000, 1400 and 1800 ms,
     * the second and third are both rejected (400 ≤ 500 each time) because the timestamp moves on
     * every call.
     */
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClickTooFast = currentTime - lastClickTime <= clickIntervalMillis;

        lastClickTime = currentTime;

        return isClickTooFast;
    }

    private void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareToPlay(videoUrl);
        }
    }

    private void onPreparedPlay() {
        mediaPlayer.play();
        pauseButton.setText("暂停");
    }


    /**
     * The "继续" label matches the paused branch of the pause toggle in onClick.
     */
    private void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            pauseButton.setText("继续");
        }
    }

    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    private void resumePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.play();
            pauseButton.setText("暂停");
        }
    }

    /**
     * Stops and then destroys; onDestroy also calls stopPlayback first, so stop runs twice during
     * teardown.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.destroy();
        }
    }

    /**
     * Restarts by stopping and re-preparing; play follows from the prepared callback.
     */
    private void restartPlayback() {
        stopPlayback();
        startPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continues only playback that onStop paused, so the first resume and a user pause are left
        // alone.
        if (pausedOnStop) {
            pausedOnStop = false;
            resumePlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // isPlaying must be read before pauseIfPlaying, because the pause changes it.
        pausedOnStop = mediaPlayer.isPlaying();
        pauseIfPlaying();
    }

    private void pauseIfPlaying() {
        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        releasePlayer();
        // Removes any pending progress tick so no refresh fires after the player is torn down.
        cancelProgressUpdate();
        super.onDestroy();
    }

    private void handlePcmData(byte[] pcmData, int size) {
    }

    private void onPlayerError(int code, String info) {
        pausePlayback();
    }

    private void onPlaybackCompleted() {
        // updateProgress reschedules itself, so cancelProgressUpdate must follow it to end the
        // loop after this final refresh.
        stopPlayback();
        completed = true;
        updateProgress();
        cancelProgressUpdate();
        playImage.setVisibility(View.VISIBLE);
    }

    private void onSeekCompleted2() {
        seekInProgress = false;
    }

    private void onStopped2() {
    }

    private void onFrameInfo() {
        seekInProgress = false;
        updateProgress();
    }

    /**
     * Created without an explicit looper, so it is bound to the looper of the thread constructing
     * the fragment. Message 0 triggers updateProgress, which posts the next message, forming the
     * loop.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            updateProgress();
        }
    };

    /**
     * Reads position, duration and buffer in milliseconds. While a seek is pending the UI is left
     * alone so the bar does not jump back under the user's finger, but the next tick is still
     * scheduled even when the player is null.
     */
    private void updateProgress() {
        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int totalDuration = mediaPlayer.getDuration();
            int bufferPosition = mediaPlayer.getBufferPosition();
            if (!seekInProgress) {
                currentPositionText.setText(formatTime(currentPosition));
                totalDurationText.setText(formatTime(totalDuration));
                progressBar.setMax(totalDuration);
                progressBar.setSecondaryProgress(bufferPosition);
                progressBar.setProgress(currentPosition);
            }
        }
        scheduleProgressUpdate();
    }

    private void scheduleProgressUpdate() {
        // Removing before sending keeps at most one tick pending, so repeated frame-info events do
        // not stack extra loops.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void cancelProgressUpdate() {
        progressHandler.removeMessages(0);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // 检测屏幕的横竖屏
        int orientation = this.getResources().getConfiguration().orientation;
        // 竖屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            activityRef.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ViewGroup.LayoutParams surfaceParams = surfaceView.getLayoutParams();
            // Portrait keeps a 16:9 box sized from the screen width: 1080 px wide gives 1080 × 9 /
            // 16 = 607.5, truncated to 607.
            surfaceParams.height = (int) (getScreenWidth(activityRef.get()) * 9.0f / 16);
            surfaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // 横屏
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape sets the window to fullscreen, hides navigation and lets the surface fill
            // the parent.
            activityRef.get().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            ViewGroup.LayoutParams surfaceParams = surfaceView.getLayoutParams();
            surfaceParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * The context must be an Activity; any other Context fails the cast.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /*
     * 将毫秒数转换为时间字符串
     */
    public static String formatTime(int time) {
        time += 500;
        time /= 1000;

        int second = time % 60;
        int minute = (time / 60) % 60;
        int hour = time / 3600;

        String timeFormat = "";
        if (hour > 9) {
            timeFormat = timeFormat + hour + ":";
        } else if (hour > 0) {
            timeFormat = timeFormat + "0" + hour + ":";
        }
        if (minute > 9) {
            timeFormat = timeFormat + minute + ":";
        } else if (minute > 0) {
            timeFormat = timeFormat + "0" + minute + ":";
        } else {
            timeFormat = timeFormat + "00:";
        }
        if (second > 9) {
            timeFormat = timeFormat + second;
        } else if (second > 0) {
            timeFormat = timeFormat + "0" + second;
        } else {
            timeFormat = timeFormat + "00";
        }
        return timeFormat;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Setters return this for chaining. initListeners reassigns both fields from the arguments, so
     * values set before that point are replaced.
     */
    public VideoPlayFragment setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public VideoPlayFragment setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }
}
