/*
 * A reusable audio control bar that inflates its own layout and drives a MediaPlayer handed in
 * through setMediaPlayer. Button clicks, seek bar drags, buffering callbacks and timer ticks are
 * all turned into Handler messages whose what codes are State values, and UpdateHandler then acts
 * on the player and views on the handler's thread. One Timer posts time and progress refreshes
 * every 500 ms while playing. A second Timer cycles loading frames on the seek bar thumb every 200
 * ms until buffering reaches 100 percent. Outside code drives the lifecycle with setState
 * (OnBuffering, OnPlayNewFile, OnPlayFinish) and calls finishAndDestory when done.
 */
package com.caldalor.gcs.info.tffm;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.jalvirex.framework.log.Log;
import com.caldalor.gcs.R;
import com.jalvirex.analytics.TkStatisticAgent;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 复用的FMController
 */

public class TFFMMediaController extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Shared by every instance; stringForTime empties the builder before each format so results
     * don't pile up.
     */
    static StringBuilder mFormatBuilder = new StringBuilder();
    static Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    /**
     * Scale for turning playback position into seek bar progress and back, so progress is read as
     * a percent of the duration.
     */
    private static final int MaxProgress = 100;
    private View mRoot;
    private ImageButton mRewButton;
    private ImageButton mPauseButton;
    private ImageButton mFfwdButton;
    private SeekBar mProgress;
    private TextView mEndTime;
    private TextView mCurrentTime;
    private MediaPlayer mediaPlayer;
    private Timer timer;
    /**
     * Drives the loading animation; a non-null value also marks loading as showing, which
     * OnLoadingProgress and stopShowLoading both check.
     */
    private Timer timer1;
    /**
     * Bounds of the first thumb seen, captured once and reused for every loading frame and the
     * restored thumb so its size stays fixed.
     */
    private Rect oldRect;
    /**
     * Index of the next loading frame; getLoadResourceWhich keeps it in 0..9.
     */
    private int whichLoadingResource;
    private Context mContext;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs this view, so all
     * handled states run there.
     */
    private Handler updateHandler = new UpdateHandler(this);

    /**
     * Set when a drag starts so that releasing the thumb resumes only if audio was playing before.
     */
    private boolean isPlayingWhenSeek;
    /**
     * Forwards the buffered percent as arg1 so updateBuffer runs on the handler rather than in the
     * player callback.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            sendMsg(State.OnBufferUpdate.value(), percent);
        }
    };

    public TFFMMediaController(Context context) {
        super(context);
        init(context);
    }

    public TFFMMediaController(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TFFMMediaController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TFFMMediaController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with this as root must come before init(this), since the child views are looked up
     * under this layout.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.tffm_media_controllor_layout, this);
        init(this);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Only the play button is null-checked; the other views must exist in the layout or a
     * NullPointerException follows.
     */
    public void init(View v) {
        mRoot = v;
        mPauseButton = (ImageButton) mRoot.findViewById(R.id.tffm_control_play);
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(this);
        }
        mFfwdButton = (ImageButton) mRoot.findViewById(R.id.tffm_control_speed);
        mFfwdButton.setOnClickListener(this);
        mRewButton = (ImageButton) mRoot.findViewById(R.id.tffm_control_rewind);
        mRewButton.setOnClickListener(this);
        mProgress = (SeekBar) mRoot.findViewById(R.id.tffm_progress_seek);
        mProgress.setOnSeekBarChangeListener(this);
        mEndTime = (TextView) mRoot.findViewById(R.id.tffm_time);
        mCurrentTime = (TextView) mRoot.findViewById(R.id.tffm_time_current);
    }

    /**
     * Registers the buffering listener at once, so the argument must not be null.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
    }

    /**
     * Queues the state instead of running it, so it is handled in order after any messages already
     * pending.
     */
    public void setState(State state) {
        updateHandler.sendEmptyMessage(state.value());
    }

    /**
     * 停止计时器更新进度及时间
     */
    public void finishAndDestory() {
        // Stops both timers and drops every queued message so no later tick touches the player;
        // timer1 is cancelled but keeps its reference.
        stopUpdateTimeAndProgress();
        if (timer1!=null){
            timer1.cancel();
        }
        updateHandler.removeCallbacksAndMessages(null);
    }

    private void stopUpdateTimeAndProgress() {
        //停止计时
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks only post messages, so the player work happens in handleState together with the
        // timer updates.
        switch (v.getId()) {
            case R.id.tffm_control_play:
                updateHandler.sendEmptyMessage(State.OnPauseResume.value());
                break;
            case R.id.tffm_control_speed:
                updateHandler.sendEmptyMessage(State.OnSpeed.value());
                break;
            case R.id.tffm_control_rewind:
                updateHandler.sendEmptyMessage(State.OnRewind.value());
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code by the update timer also calls this method; only drags by the
        // user trigger a seek.
        if (fromUser) {
            sendMsg(State.OnProgressChanged.value(), progress);
        }
    }

    void sendMsg(int what, int arg) {
        Message msg = updateHandler.obtainMessage(what);
        msg.arg1 = arg;
        msg.sendToTarget();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses during the drag so the timer's progress updates do not fight the thumb.
        isPlayingWhenSeek = mediaPlayer != null && mediaPlayer.isPlaying();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null && isPlayingWhenSeek) {
            mediaPlayer.start();
        }
        // After release, OnProgressChangedFinish pulls the thumb back if it was left past the
        // buffered part.
        updateHandler.sendEmptyMessage(State.OnProgressChangedFinish.value());
    }

    private void startShowLoading() throws Exception {
        //加载loading
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        timer1 = new Timer();
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                updateHandler.sendEmptyMessage(State.OnLoadingProgress.value());
            }
        }, 0, 200);
        // Shows the first frame at once; later frames come from the 200 ms OnLoadingProgress
        // ticks.
        setSeekBarThumb(getLoadResourceWhich());
    }

    /**
     * 更改旋转拖动按钮
     */
    private void setSeekBarThumb(int loadResource) throws Exception {
        //设置seekBar的thumb
        int sdkInt = Build.VERSION.SDK_INT;
        // SeekBar.getThumb only exists from API 16, so older devices keep the normal thumb.
        if (sdkInt >= 16) {
            if (oldRect == null)
                oldRect = mProgress.getThumb().getBounds();
            Drawable loading = getResources().getDrawable(loadResource);
            if (loading != null) {
                loading.setBounds(oldRect);
                mProgress.setThumb(loading);
            }
        }
    }

    private int getLoadResourceWhich() {
        //获取应该转动的loading
        if (whichLoadingResource < 0 || whichLoadingResource > 9) {
            whichLoadingResource = 0;
        }
        String uri = "tffm_loading" + whichLoadingResource;
        // Finds the drawable by name at runtime, which lets the frame number be chosen by
        // counting.
        int imageResource = mContext.getResources().getIdentifier(uri,
                "drawable", mContext.getPackageName());
        whichLoadingResource++;
        return imageResource;
    }

    /**
     * 点击播放暂停按钮
     */
    public void doPauseResume() throws Exception {
        // Toggles on the player's current state and swaps the icon to match; with no player
        // attached nothing happens.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mPauseButton.setImageResource(R.drawable.tffm_play_icon);
                mediaPlayer.pause();
                stopUpdateTimeAndProgress();
                TkStatisticAgent.onEvent("tf.gcs.111119", "2", "tf.gcs.16119", null);
            } else {
                mPauseButton.setImageResource(R.drawable.tffm_pause_icon);
                mediaPlayer.start();
                startUpdateTimeAndProgress();
                TkStatisticAgent.onEvent("tf.gcs.111120", "2", "tf.gcs.16120", null);
            }
        }
    }

    private void startUpdateTimeAndProgress() {
        // Restarting replaces any running timer, so repeated play presses never stack refresh
        // ticks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateHandler.sendEmptyMessage(State.UpdateTimeAndProgress.value());
            }
        }, 0, 500);
    }

    /**
     * 点击快进、后退按钮
     */
    private void doSpeedOrRewind(int speed) throws Exception {
        if (mediaPlayer != null) {
            // Jumps a fixed number of milliseconds from the current position; speed is +5000 or
            // -5000 from handleState.
            int newPosition = mediaPlayer.getCurrentPosition() + speed;
            mediaPlayer.seekTo(newPosition);
            setCurrentTimeShow();
            setPauseImageSrc();
            // Moves the bar by the jump's share of the duration, e.g. max 100, speed 5000,
            // duration 200000 gives 100*5000/200000 = 2. Integer division gives 0 once the
            // duration is over 500000 ms, and the next refresh tick then corrects the bar.
            int add = mProgress.getMax() * speed / mediaPlayer.getDuration();
            mProgress.setProgress(mProgress.getProgress() + add);
            if (speed > 0) {
                TkStatisticAgent.onEvent("tf.gcs.111121", "2", "tf.gcs.16121", null);
            } else {
                TkStatisticAgent.onEvent("tf.gcs.111122", "2", "tf.gcs.16122", null);
            }
        }
    }

    private void setCurrentTimeShow() throws Exception {
        if (mCurrentTime != null) {
            // Reads mediaPlayer without a null check, so callers first make sure a player is set.
            mCurrentTime.setText(stringForTime(mediaPlayer.getCurrentPosition()));
        }
    }

    private void setPauseImageSrc() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mPauseButton.setImageResource(R.drawable.tffm_pause_icon);
            } else {
                mPauseButton.setImageResource(R.drawable.tffm_play_icon);
            }
        }
    }

    public static String stringForTime(int timeMs) {
        // Example: 3725000 ms is 3725 s, so hours 1, minutes 2, seconds 5, giving "1:02:05"; 65000
        // ms has no hours and gives "01:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 移动进度时
     */
    void changeProgress(int progress) throws Exception {
        if (mediaPlayer != null) {
            long duration = mediaPlayer.getDuration();
            // Only seeks inside the buffered part (secondary progress); past it the drag moves the
            // thumb but the player stays where it is.
            if (progress <= mProgress.getSecondaryProgress()) {
                // Example: progress 40 of duration 300000 gives 40*300000/100 = 120000 ms;
                // duration is a long, so the product is done in long arithmetic.
                long newposition = (progress * duration) / MaxProgress;
                Log.i("tfzq", "移动到：" + progress + ",播放到：" + newposition);
                mediaPlayer.seekTo((int) newposition);
                setCurrentTimeShow();
                setPauseImageSrc();
            }
        }
    }

    /**
     * 更新缓冲百分比
     */
    void updateBuffer(int percent) throws Exception {
        // Secondary progress holds the buffered percent and is the upper limit for seeks in
        // changeProgress and OnProgressChangedFinish.
        if (mProgress.getSecondaryProgress() != percent) {
            mProgress.setSecondaryProgress(percent);
        }
        // A full buffer ends the loading animation that OnBuffering started.
        if (percent == 100) {
            stopShowLoading();
        }
        Log.i("tfzq", "更新到：" + percent);
    }

    private void stopShowLoading() throws Exception {
        //停止loading
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
            setSeekBarThumb(R.drawable.tffm_seek_btn);
        }
    }

    /**
     * 更新时间和进度
     */
    void updateTimeAndProgress() throws Exception {
        // Refreshes only while playing, so a paused or finished player leaves the labels and bar
        // alone.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            setCurrentTimeShow();
            //更新进度会不会很耗性能呢？
            if (mediaPlayer.getDuration() > 0) {
                // Example: position 90000, duration 300000 gives 90000*100/300000 = 30; the
                // duration check avoids dividing by zero before the duration is known.
                int current = mediaPlayer.getCurrentPosition() * MaxProgress / mediaPlayer.getDuration();
                mProgress.setProgress(current);
            }
            // The end time is filled once per file; OnPlayNewFile clears it so the next file's
            // duration is shown.
            if (TextUtils.isEmpty(mEndTime.getText())) {
                mEndTime.setText(stringForTime(mediaPlayer.getDuration()));
            }
        }
    }

    /**
     * 设置播放器按钮的点击
     */
    public void setBtnClickable1(boolean enable) {
        // Turns the three buttons and the seek bar on or off together; OnBuffering turns them off
        // and OnPlayNewFile turns them back on.
        mPauseButton.setEnabled(enable);
        mPauseButton.setClickable(enable);
        mFfwdButton.setEnabled(enable);
        mFfwdButton.setClickable(enable);
        mRewButton.setEnabled(enable);
        mRewButton.setClickable(enable);
        mProgress.setEnabled(enable);
        mProgress.setClickable(enable);
    }

    /**
     * 播放控制器的状态
     */

    public enum State {
        /**
         * Each value is the Message.what code used on updateHandler; valueFrom maps a code back to
         * its value.
         */
        OnBuffering(0),
        OnBufferUpdate(1),
        OnProgressChanged(2),
        OnProgressChangedFinish(3),
        OnSpeed(4),
        OnRewind(5),
        OnPauseResume(6),
        OnPlayNewFile(7),
        OnPlayFinish(8),
        UpdateTimeAndProgress(9),
        OnLoadingProgress(10);
        private int value;

        State(int value) {
            this.value = value;
        }

        /**
         * Codes outside 0..10 return null, and handleMessage ignores those messages.
         */
        public static State valueFrom(int value) {
            switch (value) {
                case 0:
                    return OnBuffering;
                case 1:
                    return OnBufferUpdate;
                case 2:
                    return OnProgressChanged;
                case 3:
                    return OnProgressChangedFinish;
                case 4:
                    return OnSpeed;
                case 5:
                    return OnRewind;
                case 6:
                    return OnPauseResume;
                case 7:
                    return OnPlayNewFile;
                case 8:
                    return OnPlayFinish;
                case 9:
                    return UpdateTimeAndProgress;
                case 10:
                    return OnLoadingProgress;
            }
            return null;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Static with a weak reference so queued messages and timer ticks do not keep a discarded view
     * alive; once it is collected, messages are dropped.
     */
    private static class UpdateHandler extends Handler {
        private WeakReference<TFFMMediaController> mControllerWeakReference;

        private UpdateHandler(@NonNull TFFMMediaController controller) {
            mControllerWeakReference = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TFFMMediaController controller = mControllerWeakReference.get();
            if (controller != null) {
                // Any exception from player or view calls, such as MediaPlayer's
                // IllegalStateException in a wrong state, is logged and dropped, so one failed
                // message does not stop later ones.
                try {
                    State state = State.valueFrom(msg.what);
                    if (state != null)
                        handleState(controller, state, msg);
                } catch (Exception e) {
                    Log.e("tfzq", "操纵mediaPlayer出错", e);
                }
            }
        }

        private void handleState(@NonNull TFFMMediaController controller, State state, Message msg) throws Exception {
            switch (state) {
                case OnBuffering:
                    // Loading runs and the controls stay disabled until OnPlayNewFile, or until a
                    // 100 percent buffer update stops the animation.
                    controller.startShowLoading();
                    controller.setBtnClickable1(false);
                    break;
                case OnLoadingProgress:
                    // A tick may already be queued when stopShowLoading cancels timer1; this check
                    // keeps it from bringing a loading frame back.
                    if (controller.timer1 != null)
                        controller.setSeekBarThumb(controller.getLoadResourceWhich());
                    break;
                case OnBufferUpdate:
                    controller.updateBuffer(msg.arg1);
                    break;
                case OnPlayNewFile:
                    // Resets icon, end time and bar for the next file, then starts refresh ticks
                    // and turns the controls on.
                    controller.mPauseButton.setImageResource(R.drawable.tffm_pause_icon);
                    controller.mEndTime.setText("");
                    controller.mProgress.setProgress(0);
                    controller.startUpdateTimeAndProgress();
                    controller.setBtnClickable1(true);
                    break;
                case OnPlayFinish:
                    //播放完毕的时候
                    if (controller.mediaPlayer != null) {
                        // Rewinds to the start and stops the refresh ticks, so pressing play again
                        // starts from the beginning.
                        controller.mediaPlayer.seekTo(0);
                    }
                    controller.mProgress.setProgress(0);
                    controller.mPauseButton.setImageResource(R.drawable.tffm_play_icon);
                    controller.mCurrentTime.setText("0:00");
                    controller.stopUpdateTimeAndProgress();
                    break;
                case OnProgressChanged:
                    controller.changeProgress(msg.arg1);
                    break;
                case OnProgressChangedFinish:
                    // Pulls the thumb back to the buffered limit, matching changeProgress, which
                    // refuses seeks past it.
                    if (controller.mProgress.getProgress() > controller.mProgress.getSecondaryProgress()) {
                        controller.mProgress.setProgress(controller.mProgress.getSecondaryProgress());
                    }
                    controller.setPauseImageSrc();
                    TkStatisticAgent.onEvent("tf.gcs.111129", "2", "tf.gcs.16116", null);
                    break;
                case UpdateTimeAndProgress:
                    controller.updateTimeAndProgress();
                    break;
                case OnSpeed:
                    // Skips forward 5 seconds; OnRewind below skips back the same amount.
                    controller.doSpeedOrRewind(5000);
                    break;
                case OnRewind:
                    controller.doSpeedOrRewind(-5000);
                    break;
                case OnPauseResume:
                    controller.doPauseResume();
                    break;
            }
        }
    }
}
