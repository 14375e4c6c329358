/*
 * Runs the draw screen: a tap on the layout or a shake of the phone asks the presenter for draw
 * results, and the first result opens the detail screen and closes this one. The accelerometer
 * listener is registered in onResume and removed in onPause. A reading above 17 on any axis starts
 * a one-second sequence on a worker thread, which posts three messages to MyHandler to play the
 * GIF, vibrate twice, play a sound and finally send the request. The isShake flag blocks new
 * shakes until that sequence ends. Both presenter callbacks stop the GIF.
 */
package com.caldalor.gcs.trade.newstockdraw;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.info.ui.activities.NewsShareDetailActivity;
import com.jalvirex.analytics.TkStatisticAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 新股抽签
 */

public class NewStockDrawFragment extends BaseFragment implements INewStockDrawCallback, SensorEventListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.news_shares_layout)
    LinearLayout news_shares_layout;
    @BindView(R.id.img_shake)
    GifImageView mShakeImgView;
    /**
     * Holds a copy of the last result list; only its first entry is used.
     */
    private List<NewStockDrawBean> mList = new ArrayList<>();
    /**
     * Created in initView; both the tap path and the shake path send requests through it.
     */
    private NewStockDrawPresent present;
    /**
     * Created in initData and must exist before the first shake posts messages to it.
     */
    private MyHandler mHandler;
    private Sensor mAccelerometerSensor;
    private SensorManager mSensorManager;
    /**
     * Limited to one stream, so at most one shake sound plays at a time; released in onDestroy.
     */
    private SoundPool mSoundPool;
    /**
     * Sound ID returned by load and later passed to play for the START_SHAKE message.
     */
    private int mVoiceAudio;
    private Vibrator mVibrator;
    private GifDrawable mShakeGifDrawable;
    /**
     * Set when a shake is detected and cleared only by END_SHAKE, so readings in between are
     * ignored.
     */
    private boolean isShake = false;
    /**
     * Message codes, posted in the order START, AGAIN, END about half a second apart.
     */
    private static final int START_SHAKE = 1;
    private static final int AGAIN_SHAKE = 2;
    private static final int END_SHAKE = 3;


    public NewStockDrawFragment() {
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle arguments) {
        present = new NewStockDrawPresent(getContext());
        present.attachView(this);
        try {
            // Loads the shake GIF and stops it at once so it rests on a still frame until a shake.
            // If loading fails the drawable stays null, and every later use checks for that.
            mShakeGifDrawable = new GifDrawable(getResources(), R.drawable.phone_shake);
            mShakeImgView.setImageDrawable(mShakeGifDrawable);
            mShakeGifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(@Nullable Bundle arguments) {
        mHandler = new MyHandler(this);
        // One stream at most, on the system audio stream.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        mVoiceAudio = mSoundPool.load(getContext(), R.raw.weichat_audio, 1);
        mVibrator = (Vibrator) getContext().getSystemService(Service.VIBRATOR_SERVICE);
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without a parent; the base class receives the returned view.
        return inflater.inflate(R.layout.fragment_news_shares_sign, null);
    }

    @Override
    protected void setTheme() {

    }


    @OnClick(R.id.back)
    public void onClickBack(View view) {
        // Finishes the activity directly, so the activity's onBackPressed and its back statistics
        // event are not run on this path.
        getActivity().finish();

    }

    @OnClick(R.id.news_shares_layout)
    public void onClickNewsShares(View view) {
        // 点击开始抽签（防止快速点击）
        if (!CommonViewUtil.isFastDoubleClick()) {
            // 发送网络请求，获取新股抽签数据
            present.requestNewsShareSign("1", "5");
        }
    }


    @Override
    public void onGetNewsShareSignSuccess(@Nullable List<NewStockDrawBean> list) {
        // Cleared first, so a null or empty reply leaves no old entries; in that case nothing
        // opens and the screen stays.
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            // Only the first item is shown; with five items returned, the other four are kept in
            // mList but not used.
            startNewsSharesDetailActivity(mList.get(0));
        }
        //获取新股抽签的数据隐藏晃动图片的显示
        if (mShakeGifDrawable != null) {
            mShakeGifDrawable.stop();
        }
    }

    // 启动显示新股抽签的窗口
    private void startNewsSharesDetailActivity(NewStockDrawBean bean) {
        // Each field goes into the extras under its own field name, for the detail screen to read.
        Intent intent = new Intent(getContext(), NewsShareDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("lunar_calendar", bean.getLunar_calendar());
        bundle.putString("gregorian_calendar", bean.getGregorian_calendar());
        bundle.putString("suitable", bean.getSuitable());
        bundle.putString("not_suitable", bean.getNot_suitable());
        intent.putExtras(bundle);
        getContext().startActivity(intent);

        // 启动显示新股抽签的窗口之后finish掉当前页面
        getActivity().finish();

    }


    @Override
    public void onGetNewsShareSignFailure(String error_info) {
        //获取新股抽签的数据隐藏晃动图片的显示
        if (mShakeGifDrawable != null) {
            mShakeGifDrawable.stop();
        }
    }

    /**
     * Generic failures from the base view contract do nothing here.
     */
    @Override
    public void onFailure(Throwable throwable) {

    }


    @Override
    public void onResume() {
        super.onResume();
        //注册当前客户端的接收器
        mSensorManager = (SensorManager) getContext().getSystemService(Service.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor != null) {
                // SENSOR_DELAY_UI gives a rate suited to UI updates rather than the fastest rate.
                mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onPause() {
        //取消监听
        if (mSensorManager != null) {
            // Removing the listener stops new shakes, but a sequence already running on the worker
            // thread still posts its messages.
            mSensorManager.unregisterListener(this);
        }
        super.onPause();
        if (mShakeGifDrawable != null) {
            mShakeGifDrawable.stop();
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // TYPE_ACCELEROMETER readings are in m/s² and include gravity, so a phone at rest reads
        // about 9.8 on one axis, below the threshold; only a sharp movement passes 17.
        int sensorType = event.sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            final float thresholdX = 17; //X轴灵敏度
            final float thresholdY = 17; //Y轴灵敏度
            final float thresholdZ = 17; //Z轴灵敏度
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // A single axis over 17 is enough. For example, x = -18.2 gives |x| = 18.2 > 17 and
            // starts a shake even if y and z stay small.
            if ((Math.abs(x) > thresholdX || Math.abs(y) > thresholdY || Math.abs(z) > thresholdZ) && !isShake) {
                // Set here on the listener's thread before the worker starts, so the very next
                // reading already sees the flag.
                isShake = true; //标志符只是为了避免重复执行的
                //在子线程中进行操作
                ThreadUtils.runOnChildThread(new Runnable() {
                    @SuppressWarnings("all")
                    @Override
                    public void run() {
                        // 开始晃动
                        try {
                            mHandler.obtainMessage(START_SHAKE).sendToTarget();
                            // 0.5秒过后再次震动
                            Thread.sleep(500);
                            mHandler.obtainMessage(AGAIN_SHAKE).sendToTarget();
                            // 0.5秒过后结束晃动并请求数据
                            Thread.sleep(500);
                            // Sent about one second after START_SHAKE, when the request is made.
                            mHandler.obtainMessage(END_SHAKE).sendToTarget();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onDestroy() {
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        super.onDestroy();
    }

    /**
     * Static, and holds the fragment only weakly, so a pending message does not keep a destroyed
     * fragment in memory. It binds to the looper of the thread that builds it in initData.
     */
    private static class MyHandler extends Handler {
        private WeakReference<NewStockDrawFragment> mFragmentWeakReference;

        MyHandler(NewStockDrawFragment activity) {
            mFragmentWeakReference = new WeakReference<NewStockDrawFragment>(activity);
        }

        @Override//用于接收子线程传递过来的数据，然后更新主线程
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the fragment has been collected; the message is then dropped.
            final NewStockDrawFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case START_SHAKE:
                        if (fragment.mShakeGifDrawable != null) {
                            // reset rewinds the GIF so each shake plays it from the first frame.
                            fragment.mShakeGifDrawable.reset();
                            fragment.mShakeGifDrawable.start();
                        }
                        // A 300 ms pulse; AGAIN_SHAKE sends a second one about 0.5 s later, giving
                        // two pulses per shake.
                        fragment.mVibrator.vibrate(300);
                        // Full left and right volume, priority 0, no loop, normal rate.
                        fragment.mSoundPool.play(fragment.mVoiceAudio, 1, 1, 0, 0, 1);
                        break;
                    case AGAIN_SHAKE:
                        fragment.mVibrator.vibrate(300);
                        break;
                    case END_SHAKE:
                        // Cleared before the request, so another shake is accepted while this
                        // request is still pending.
                        fragment.isShake = false;
                        fragment.present.requestNewsShareSign("1", "5");
                        // 统计点 摇手机抽签
                       TkStatisticAgent.onEvent("tf.gcs.111101", "2", "tf.gcs.16101", null);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
