/*
 * Runs a playlist audio player: it fetches a list of items from a backend, plays one with a
 * MediaPlayer and lets the user switch items from a list that slides up over the bottom area.
 * initData registers a broadcast receiver, puts the screen in its loading state and sends the
 * request when the network is up. onGetSuccess turns the JSON results into FMData objects, sorts
 * them and hands them to sendMsg with a message code, and updateUI dispatches on those codes on
 * the UI side. afterGetFMList stores the list, shows the player and starts item 0. fmList and the
 * index which are shared by playback, sharing and the list adapter. Touches near the list button
 * are handled in dispatchTouchEvent to drag or toggle the list.
 */
package com.caldalor.gcs.info.tffm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.log.Log;
import com.jalvirex.analytics.utils.NetWorkUtil;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.google.gson.Gson;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.TFBaseActivity;
import com.caldalor.gcs.common.widget.dialogs.MessageOkCancelDialog;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.ShareManager;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.jalvirex.analytics.TkConfiguration;
import com.jalvirex.analytics.TkStatisticAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TfFmActivity extends TFBaseActivity {
    private RelativeLayout titleContainer;
    private TextView title;
    private TextView sTitle;
    private TFFMMediaController mediaController;
    private MediaPlayer mediaPlayer;
    private TextView loadingState;
    private MediaPlayerListener listener;
    private LinearLayout listTipsContainer;
    private List<FMData> fmList = new ArrayList<>();
    /**
     * Index into fmList of the item currently playing; share, startPlayingFM and the adapter's
     * highlight all read it.
     */
    private int which = 0;
    /**
     * Message codes passed to sendMsg and dispatched in updateUI; each one must have a matching
     * case there.
     */
    public final static int AfterGetFMList = 0;
    public final static int GetFMListFailed = 1;
    public final static int GetFMListFailedBeacuseOfNetwork = 2;
    public final static int StartPlayingFM = 3;
    public final static int WhenPlayingError = 4;
    /**
     * Tracks whether the current item has already failed once, so the first error triggers a
     * silent retry and later errors ask the user.
     */
    private boolean isOccurPlayingError = false;
    private static final String ActionHeadsetPlug =
            "android.intent.action.HEADSET_PLUG";
    private static final String ActionPhoneState =
            "android.intent.action.PHONE_STATE";
    private static final String ActionNewCall =
            "android.intent.action.NEW_OUTGOING_CALL";
    private LinearLayout bottomContainer;

   /** 全局广播接收器 */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Each branch only decides whether to pause; the pause itself happens once, after the
            // branches.
            String action = intent.getAction();
            boolean isPauseSinage = false;
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // 蓝牙状态时
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // This checks the adapter's headset profile state as a whole, so the pause happens
                // only when no headset is connected any more.
                if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    isPauseSinage = true;
                }
              } else if ((ActionHeadsetPlug).equals(action)) {
                    // 判断耳机插拔
                if (intent.hasExtra("state")) {
                    // A "state" extra of 0 means the wired headset was unplugged; a plug-in event
                    // or an intent without the extra does not pause.
                    if (intent.getIntExtra("state", 0) == 0) {
                        isPauseSinage = true;
                    }
                }
            } else if ((ActionNewCall).equals(action)) {
                // 呼叫新电话
                isPauseSinage = true;
            } else if ((ActionPhoneState).equals(action)) {
                // 来电话
                TelephonyManager tm = (TelephonyManager) c
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Only the ringing state pauses playback; other phone state changes such as idle
                // or off-hook leave it alone.
                if (TelephonyManager.CALL_STATE_RINGING == tm.getCallState()) {
                    isPauseSinage = true;
                }
            }
            if (isPauseSinage) {
                pausePlay();
            }
        }

    };
    @Override
    protected void onDestroy() {
        // finishMySelf can run twice, once from onLeftButtonClick and again here; the try/catch in
        // unRegisterReceiver absorbs the exception from unregistering a receiver that is already
        // gone.
        super.onDestroy();
        finishMySelf();
        Log.i("tfzq", "TfFmActivity destoryed");
    }

    /**
     * Releases everything playback holds: the receiver, the controller's own resources and the
     * player.
     */
    private void finishMySelf() {
        unRegisterReceiver();
        if (mediaController != null) {
            mediaController.finishAndDestory();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
    private void unRegisterReceiver() {
            try {
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
            } catch (Exception e) {
                Log.w("tfzq", "已经注销不用再注销了");
            }
    }
    @Override
    public void onBackPressed() {
        // Back goes through the same path as the title's left button, so the exit event is logged
        // on both.
        onLeftButtonClick();
    }

    @Override
    public void onLeftButtonClick() {
        // Playback resources are released before finish so audio stops right away rather than when
        // onDestroy runs.
        finishMySelf();
        finish();
      TkStatisticAgent.onEvent("tf.gcs.111117", "2", "tf.gcs.16117", null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.tffm_activity_layout;
    }

    @Override
    protected void initView() {
        titleContainer = (RelativeLayout) findViewById(R.id.tffm_title_container);
        title = (TextView) findViewById(R.id.tffm_radio_title);
        sTitle = (TextView) findViewById(R.id.tffm_radio_second_title);
        loadingState = (TextView) findViewById(R.id.tffm_loading_state);
        mediaController = (TFFMMediaController) findViewById(R.id.tffm_media_controller);
        // listBtn is reached through its parent view in initState and setPlayingState, so the
        // whole button area is hidden or shown, not just the icon.
        listBtn = (ImageView)findViewById(R.id.tffm_list);
        listBtn.setOnClickListener(this);
        bottomContainer= (LinearLayout) findViewById(R.id.tffm_bottom_container);
      TkStatisticAgent.visitPage("tf.gcs.111116");
      android.util.Log.i("tfzq",TkConfiguration.mChannel);
    }

    @Override
    protected void initData(Intent savedInstanceState) {
        // The receiver is registered before the request so a headset or call event can pause
        // playback as soon as it starts; initState must run before sendRequest so the loading text
        // is shown first.
        registerReceiver();
        initState();
        sendRequest();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionHeadsetPlug);
        filter.addAction(ActionPhoneState);
        filter.addAction(ActionNewCall);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }

    /**
     * Loading layout, the reverse of setPlayingState: only the loading text is visible until a
     * list arrives.
     */
    private void initState() {
        // 隐藏标题
        titleContainer.setVisibility(View.INVISIBLE);
        // 显示通用的状态
        loadingState.setVisibility(View.VISIBLE);
        loadingState.setText(getString(R.string.tffm_loading_tips));
        // 禁用播放控件
        mediaController.setVisibility(View.INVISIBLE);
        // 禁用list展示按钮
        ((View) listBtn.getParent()).setVisibility(View.INVISIBLE);
    }

    private void sendRequest() {
        // When connected, the loading text stops being clickable; when offline, showNoNetwork
        // makes it clickable so a tap retries through onClick.
        if (NetWorkUtil.isNetworkConnected(this)) {
            requestFMList();
            loadingState.setOnClickListener(null);
        }else{
             showNoNetwork();
        }
    }

    private void requestFMList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("funcNo", "677114");
        param.put("i_suid", UserManager.getInstance().getLoggingInUserInfo().suid);
        // Asks for the first page with 30 items per page.
        param.put("i_page", 1 + "");
        param.put("i_perpage", 30 + "");
        sendRequest(param, AfterGetFMList);
    }

    private void showNoNetwork() {
        loadingState.setText(getString(R.string.tffm_no_net_tips));
        // onClick only retries while the loading text still equals the no-network text, so taps on
        // other loading messages do nothing.
        loadingState.setOnClickListener(this);
    }

    @Override
    public void onGetSuccess(int which, JSONObject result) {
        // An absent or empty "results" array is treated as a failure rather than as an empty
        // playlist.
        JSONArray list = result.optJSONArray("results");
        if (list != null && list.length() > 0) {
            Log.d("tfzq", result.toString());
            // This local list shadows the field; the field is only replaced later in
            // afterGetFMList, so parsing never changes what is playing.
            ArrayList<FMData> fmList = new ArrayList<>();
            FMData fmData;
            JSONObject jsData;
            Gson gson = new Gson();
            for (int i = 0; i < list.length(); i++) {
             // Each item is parsed inside its own try, so a malformed item is logged and skipped
             // while the others are still kept.
             try{
                jsData=list.optJSONObject(i);
                if (jsData != null) {
                    fmData = gson.fromJson(jsData.toString(), FMData.class);
                    // url名字编码后替换
                    String[] params = fmData.company_fm_url.split("/");
                    if (params != null && params.length > 0) {
                        String name = params[params.length - 1];
                        fmData.company_fm_url = fmData.company_fm_url.replace(name, URLEncoder.encode(name, "UTF-8"));
                    }
                    if (fmData != null) {
                        fmList.add(fmData);
                    }
                }
             }catch (Exception e){
                 Log.w("tfzq", "转化gson出错",e);
             }
            }
            if (fmList.size() > 0) {
                // 逆序排序
                Collections.sort(fmList, new Comparator<FMData>() {
                    @Override
                    public int compare(FMData lhs, FMData rhs) {
                        // Sorts by company_fm_id from high to low; ids 3, 7 and 5 come out as 7,
                        // 5, 3, so item 0 is the highest id.
                        return rhs.company_fm_id - lhs.company_fm_id;
                    }
                });
                sendMsg(fmList, AfterGetFMList);
            } else {
                // Both empty cases go through onGetFailed, which posts GetFMListFailed; updateUI
                // then calls afterGetFMList(null), which shows the load-failed text.
                onGetFailed(AfterGetFMList, new Exception("没有数据"));
            }
        } else {
            onGetFailed(AfterGetFMList, new Exception("无返回数据或者返回数据格式不对"));
        }
    }

    @Override
    public void onGetFailed(int which, Exception result) {
        // The which argument is ignored; every request failure is reported as GetFMListFailed.
        Log.w("tfzq","tffm请求错误:\n"+result.getMessage());
        sendMsg(null, GetFMListFailed);
    }

    @Override
    protected void updateUI(Message msg) {
        switch (msg.what) {
            case AfterGetFMList:
                // With AfterGetFMList the message object is the sorted list built in onGetSuccess.
                afterGetFMList((List<FMData>) msg.obj);
                break;
            case GetFMListFailed:
                afterGetFMList(null);// 完成后，执行错误的更新
                break;
            case GetFMListFailedBeacuseOfNetwork:
                showNetworkError();
                break;
            case StartPlayingFM:
                startPlayingFM();
                break;
            case WhenPlayingError:
                // On the first playback error, the player is rebuilt and the same item is retried.
                // The flag is set here and cleared when another item is chosen, so a repeated error
                // on the same item goes to the dialog.
                if (!isOccurPlayingError) {
                    isOccurPlayingError = true;
                    // The player is released and cleared so startPlayingFM builds a fresh one
                    // through initMeidaPlayer instead of reusing the failed instance.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    startPlayingFM();
                } else {
                    // 出现第二次错误，则提示是否退出播放
                    MessageOkCancelDialog dialog = new MessageOkCancelDialog(this, new MessageOkCancelDialog.IOkListener() {
                        @Override
                        public void onClickOk() {
                            // 点击是，直接退出播放器
                            onLeftButtonClick();
                        }

                        @Override
                        public void onClickCancel() {
                            // 点击否，重新播放当前音频
                            mediaPlayer.release();
                            mediaPlayer = null;
                            startPlayingFM();
                        }
                    });
                    dialog.setMsgText("播放遇到无法解决的错误，是否退出播放？");
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onRightButtonClick() {
        // Shares the item at index which; nothing happens while the list is empty or the item has
        // no material_url.
        go2share();
      TkStatisticAgent.onEvent("tf.gcs.111118", "2", "tf.gcs.16118", null);
    }

    private void go2share() {
        if(fmList!=null&&fmList.size()>0){
            FMData data=fmList.get(which);

            if(data!=null&&!TextUtils.isEmpty(data.material_url)){
                // The window is dimmed only when there is something to share, just before the
                // share menu opens.
                getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ShareManager.getInstance().showShareMenuActionBarWithUrl(this, data.material_url, data.company_fm_big_title,null, data.company_fm_small_title);
            }
        }
    }

    /**
     * Playing layout, the reverse of initState: title, controller and list button become visible
     * and the loading text is hidden.
     */
    private void setPlayingState() {
        // 显示标题
        titleContainer.setVisibility(View.VISIBLE);
        // 去掉通用的状态显示
        loadingState.setVisibility(View.INVISIBLE);
        // 打开播放控件
        mediaController.setVisibility(View.VISIBLE);
        // 显示list展示按钮
        ((View) listBtn.getParent()).setVisibility(View.VISIBLE);
    }

    public void afterGetFMList(List<FMData> data) {
        if (data != null && data.size() > 0) {
            // The field is set here, on the UI side, so every later read of fmList sees the sorted
            // list.
            this.fmList = data;
            // 设置播放状态UI
            setPlayingState();
            // 播放第一首
            which = 0;
            // 加载list数据
            initFMList();
            startPlayingFM();
        } else {
            // A null or empty list leaves the player hidden and only changes the loading text.
            loadingState.setText(getString(R.string.tffm_load_failed_tips));
        }
    }

    private void showNetworkError() {

    }

    private void startPlayingFM() {
        // 设置标题
        FMData fmData = fmList.get(which);
        // 标题
        if (!TextUtils.isEmpty(fmData.company_fm_big_title)) {
            title.setText(fmData.company_fm_big_title);
        }
        // 二级标题
        if (!TextUtils.isEmpty(fmData.company_fm_small_title)) {
            sTitle.setText(fmData.company_fm_small_title);
        }
        // The player is created lazily, on the first play and after an error handler has released
        // it and set it to null.
        if (mediaPlayer == null) {
            initMeidaPlayer();
        }
        // Reset must come before setDataSource, which only works on a player in the idle state; it
        // also reattaches the listeners.
        resetMediaPlayer();
        try {
            // With an empty URL no source is set and the controller state is not changed, so
            // nothing plays for that item.
            if (!TextUtils.isEmpty(fmData.company_fm_url)) {
                Log.d("tfzq", "请求MP3地址：" + fmData.company_fm_url);
                mediaPlayer.setDataSource(fmData.company_fm_url);
                mediaController.setState(TFFMMediaController.State.OnBuffering);
                // Preparation is asynchronous; playback starts in MediaPlayerListener.onPrepared,
                // and failures arrive in onError.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            Log.w("tfzq", "设置mediaplayer出错", e);
        }
    }


    private void initMeidaPlayer() {
        // Each call makes a new player and a new listener, and binds the player to the controller
        // so the controls act on the current instance.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaController.setMediaPlayer(mediaPlayer);
        listener = new MediaPlayerListener(mediaController);
    }

    private void resetMediaPlayer() {
        try {
            // If reset throws, a fresh player is built, and the listeners below are attached to
            // whichever instance mediaPlayer now holds.
            mediaPlayer.reset();
        } catch (Exception e) {
            Log.w("tfzq", "重置MediaPlayer出错！", e);
            initMeidaPlayer();
        }
        // 设置事件监听器
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnPreparedListener(listener);
    }

    /**
     * Turns player callbacks into controller states, and turns errors into a WhenPlayingError
     * message so the retry logic in updateUI runs on the UI side.
     */
    private class MediaPlayerListener implements MediaPlayer.OnCompletionListener
            , MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
        private TFFMMediaController controller;

        public MediaPlayerListener(TFFMMediaController controller) {
            this.controller = controller;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // 播放完毕，设置为完成
            controller.setState(TFFMMediaController.State.OnPlayFinish);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // 重启播放
            Log.w("tfzq", "播放遇到错误。what:" + what + ",extra:" + extra);
            //提示
            ToastUtils.toastCustom(TfFmActivity.this, "播放遇到错误");
            sendMsg(null, WhenPlayingError);
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion and the controller does not show the finished state.
            return true;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Playback starts as soon as the source is prepared.
            mp.start();
            controller.setState(TFFMMediaController.State.OnPlayNewFile);
        }
    }

    void pausePlay() {
        try {
            // Only a player that is playing is paused, so events from the receiver do nothing
            // while audio is stopped; isPlaying can throw IllegalStateException, which the catch
            // absorbs.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaController.doPauseResume();
            }
        } catch (Exception e) {
            Log.w("tfzq", "暂停播放出错！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the loading text retries the request only in the no-network state.
            case R.id.tffm_loading_state:
                if(getString(R.string.tffm_no_net_tips).equals(loadingState.getText().toString())){
                    sendRequest();
                }
                break;
            case R.id.tffm_list_pack_tips:
                hideChooseFMList();
              TkStatisticAgent.onEvent("tf.gcs.111125", "2", "tf.gcs.16125", null);
                break;
            default:
                break;
        }
    }

        private void hideChooseFMList() {
            // 列表收缩
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1,0);
            dataListView.setLayoutParams(lp);
            // 隐藏按钮收缩
            findViewById(R.id.tffm_list_pack_tips_container).setLayoutParams(new LinearLayout.LayoutParams(-1,0));
            // 恢复按钮图标
            listBtn.setRotation(180);
            // 恢复透明背景色
            fmListContainer.setBackgroundColor(Color.argb(0,255,255,255));
            isShowChooseFMList=false;
            // 取消灰色透明背景
            FrameLayout.LayoutParams flp= (FrameLayout.LayoutParams) bottomContainer.getLayoutParams();
            flp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomContainer.setLayoutParams(flp);
            bottomContainer.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
    // 全列表部分控件
    private TextView listPackBtn;
    private ListView dataListView;
    private ImageView listBtn;
    private LinearLayout fmListContainer;
    /**
     * Runs after every successful load; it binds a new adapter to the current fmList and which,
     * with the list collapsed to height 0.
     */
    protected void initFMList() {
        listPackBtn= (TextView) findViewById(R.id.tffm_list_pack_tips);
        dataListView= (ListView) findViewById(R.id.tffm_list_fmlist);
        listTipsContainer= (LinearLayout) findViewById(R.id.tffm_list_pack_tips_container);
        fmListContainer= (LinearLayout) findViewById(R.id.tffm_fm_list_container);
        listPackBtn.setOnClickListener(this);
        // 设置为可在滑动过程中改变大小的
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1,0);
        lp.leftMargin= ScreenUtil.dpToPx(this,15);
        lp.rightMargin= ScreenUtil.dpToPx(this,15);
        dataListView.setLayoutParams(lp);
        listTipsContainer.setLayoutParams(new LinearLayout.LayoutParams(-1,0));
        fmListAdapter=new FMListAdapter(this,chooseLintener);
        fmListAdapter.setData(fmList,which);
        dataListView.setAdapter(fmListAdapter);
        dataListView.setOnItemClickListener(fmListAdapter);

        // 恢复按钮图标
        listBtn.setRotation(180);
        // 恢复透明背景色
        fmListContainer.setBackgroundColor(Color.argb(0, 255, 255, 255));
    }

    private FMListAdapter fmListAdapter;
    private boolean isShowChooseFMList=false;
    // 记录手指移动的轨迹
    private float downX;
    private float downY;
    /**
     * Direction anchor for the move handling; it only moves after a change of more than 5 px.
     */
    private float lastMoveY;

    /**
     * Full open height of the list plus its 50dp tips row, set by showChooseFMList(); a downward
     * drag shrinks from this value.
     */
    private int fmListHeight;

    // 先交给列表按钮热区处理，拦截后不再向下分发
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true result consumes the event before any view sees it; in this code that only happens
        // on ACTION_UP inside the button's hot zone, so views still receive the down and move
        // events of such a gesture.
        if (onInterceptTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isClickListBtn;
    private boolean isMove;
    private boolean isUp;
    public boolean onInterceptTouch(MotionEvent ev) {
        // 首先判断手指触点是否用来点击右上角的热区进行List展示
        // 如果不在，就不进行动画展示，返回false
        // 返回true,就拦截动画事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Whether the gesture belongs to the list is decided once, at the down point, and the
            // flag holds for the whole gesture.
            downX = ev.getX();
            downY = ev.getY();
            isClickListBtn=inRangeOfListBtn(downX,downY);
            Log.d("tfzq", "isClickListBtn:"+isClickListBtn+",downY:"+downY);
            // 点击事件
            isMove=false;
            lastMoveY=downY;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Positive means the finger moved up; a down at y=800 and an up at y=600 give 200.
            float moveDistanceY=downY-ev.getY();// 往上移动的距离
            Log.d("tfzq", "手指抬起:"+moveDistanceY+",isClickListBtn:"+isClickListBtn);
            if(!isClickListBtn){
                return false;
            }
            // A gesture that never moved more than 15 px counts as a tap and toggles the list.
            if(!isMove) {
                if(isShowChooseFMList){
                    hideChooseFMList();
                    TkStatisticAgent.onEvent("tf.gcs.111124", "2", "tf.gcs.16124", null);
                }else{
                    showChooseFMList();
                  TkStatisticAgent.onEvent("tf.gcs.111123", "2", "tf.gcs.16123", null);
                }
                return true;
            }
            // 当移动超过 60dp 时，按滑动方向展开或收起
            if(moveDistanceY>ScreenUtil.dpToPx(getApplicationContext(),60)){
                slideDoneShow();
                return true;
            }else if(moveDistanceY>0&&moveDistanceY<ScreenUtil.dpToPx(getApplicationContext(),60)){
                hideChooseFMList();
                return true;
            }else if(-moveDistanceY>ScreenUtil.dpToPx(getApplicationContext(),60)){
                slideDoneShow();
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("tfzq", "手指移动:"+ev.getY());
            if(!isClickListBtn){
                return false;
            }
            float moveDistanceY=downY-ev.getY();// 往上移动的距离
            // Dragging up grows the list to the distance moved; dragging down shrinks it from the
            // full height, so with fmListHeight 600 a 100 px drag down asks for 500.
            if(moveDistanceY>5){
                showChooseFMList(moveDistanceY);
            }else if(-moveDistanceY>5){
                showChooseFMList(fmListHeight+moveDistanceY);
            }
            // 当移动超过滑动的距离 15 时，确定这是个移动，不是点击
           if(Math.abs(moveDistanceY)>15){
               isMove=true;
           }
            // 比上次记录的位置高，认为是往上移动
            isUp=lastMoveY> ev.getY();

            // 当移动和上次事件相差的距离大于 dy=5 时，说明，手指移动了方向。判定整个事件方向
            if(Math.abs(lastMoveY- ev.getY())>5){
                lastMoveY= ev.getY();
            }
            return false;
        }
        return false;
    }

    /**
     * 判断点是否是在List按钮的范围
     */
    private boolean inRangeOfListBtn(float x,float y) {
        // Finds the hot zone of the list button. While the list is open it is the button's own
        // screen rectangle; while closed it is a same-sized rectangle moved up and left by one
        // button size. For a 60x60 button at (900,100), open gives x 900–960 and y 100–160, and
        // closed gives x 840–900 and y 40–100.
        boolean result=false;
        int[] popBtnLoca = new int[2];
        listBtn.getLocationOnScreen(popBtnLoca);
        int lX;
        int tY;

        if(isShowChooseFMList){
           lX=popBtnLoca[0];
           tY=popBtnLoca[1];
        }else{
            lX=popBtnLoca[0]-listBtn.getWidth();
            tY=popBtnLoca[1]-listBtn.getHeight();
        }

        int rY=listBtn.getHeight()+tY;
        int rX=listBtn.getWidth()+lX;
        // 点击范围满足，说明在点击范围
        if(x>=lX&&x<=rX&&y<=rY&&y>=tY){
            // 点击的是右上角，返回true，允许滑动
            result=true;
        }
        return result;
    }

    /**
     * 只是根据滑动距离设置展开的区域，并不会判断或者修改isShowChooseFMList
     * @param moveUpDistance 滑动的距离
     */
    private void showChooseFMList(float moveUpDistance) {
        // 还需要计算文件数量
        float listHeight= ScreenUtil.dpToPx(this,44f);
        // 根据文件数量决定需要显示的高度,8条上下显示完全,9条就不全了
        float mListHeight=0f;
        // Rows are 44dp each; up to 8 rows the list is sized to fit them, and from 9 rows on it is
        // capped at 382dp.
        if(fmList.size()<=8){
            mListHeight=listHeight*fmList.size();
        }else{
            mListHeight=ScreenUtil.dpToPx(this,382f);
        }
         float fullHeight=mListHeight+ ScreenUtil.dpToPx(this,50f);

        int listSize=0;
        // 收起按钮容器的高度
        int listTipsHeight=0;

         // The drag distance fills the list first, then the tips row up to 50dp, then the list
         // again. With 3 rows, mListHeight is 132dp and fullHeight is 182dp: a drag of 100 gives
         // list 100 and tips 0, 150 gives list 132 and tips 18, and 200 gives list 150 and tips
         // 50.
         if(moveUpDistance<mListHeight){
             listSize=(int)moveUpDistance;
         } else if(moveUpDistance<fullHeight){
             listSize=(int) mListHeight;
             listTipsHeight= (int) (moveUpDistance-mListHeight);
         }else{
             listSize=(int) (moveUpDistance-(fullHeight-mListHeight));
             listTipsHeight= (int) (fullHeight-mListHeight);
         }

        // 调整list高度
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) dataListView.getLayoutParams();
        lp.height=listSize;
        lp.leftMargin=ScreenUtil.dpToPx(this,15);
        lp.rightMargin=ScreenUtil.dpToPx(this,15);
        dataListView.setLayoutParams(lp);

        // 调整按钮容器高度
        ViewGroup.LayoutParams lp1=listTipsContainer.getLayoutParams();
        lp1.height=listTipsHeight;
        listTipsContainer.setLayoutParams(lp1);

        // 动画背景显示
        fmListContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
    }

    private void showChooseFMList() {
        // 显示灰色透明背景
        FrameLayout.LayoutParams flp= (FrameLayout.LayoutParams) bottomContainer.getLayoutParams();
        // The bottom area is stretched over the whole screen and tinted, dimming the player behind
        // the open list.
        flp.height= ViewGroup.LayoutParams.MATCH_PARENT;
        bottomContainer.setLayoutParams(flp);
        bottomContainer.setBackgroundColor(Color.argb(85, 0, 0, 0));
        // 还需要计算文件数量
        // 根据文件数量决定需要显示的高度,8条上下显示完全,9条就不全了
        LinearLayout.LayoutParams lp=null;
        // Up to 8 rows the list wraps its content; from 9 rows on it gets a fixed 368dp height.
        if(fmList.size()<=8){
            lp=new LinearLayout.LayoutParams(-1,-2);
        }else{
            lp=new LinearLayout.LayoutParams(-1, ScreenUtil.dpToPx(this,368));
        }
        // 记录展开后的高度
        fmListHeight=(lp.height<0 ? ScreenUtil.dpToPx(this,44f)*fmList.size() : lp.height)+ ScreenUtil.dpToPx(this,50f);

        lp.leftMargin=ScreenUtil.dpToPx(this,15);
        lp.rightMargin=ScreenUtil.dpToPx(this,15);
        dataListView.setLayoutParams(lp);

        // 设置按钮高度为 标准高度 50dp
        ViewGroup.LayoutParams lp1=listTipsContainer.getLayoutParams();
        lp1.height=ScreenUtil.dpToPx(this,50f);

        // 恢复按钮图标
        listBtn.setRotation(0);
        // 恢复白色背景色
        fmListContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));

        // Only this method and hideChooseFMList change the open flag; the drag version only
        // resizes.
        isShowChooseFMList=true;
    }
    private void slideDoneShow() {
        // Finishes a long drag in the direction of the last recorded movement, not by the total
        // distance.
        if(isUp){
            showChooseFMList();
          TkStatisticAgent.onEvent("tf.gcs.111127", "2", "tf.gcs.16127", null);
        }else{
            hideChooseFMList();
          TkStatisticAgent.onEvent("tf.gcs.111128", "2", "tf.gcs.16128", null);
        }
    }
    /**
     * Callback from the list adapter to the activity when the user picks another row.
     */
    interface ChooseLintener{
        void onChoose(int which);
        void onChooseCanceled();
    }
    private ChooseLintener chooseLintener=new ChooseLintener() {
        @Override
        public void onChoose(int which) {
            // The error flag is cleared so the newly chosen item gets its own silent retry before
            // the dialog appears.
            TfFmActivity.this.which=which;
            isOccurPlayingError=false;
            // 播放选定音频
            handler.sendEmptyMessage(StartPlayingFM);
            FMData fmData=fmList.get(which);
            HashMap<String,String> attrs = new HashMap<String,String>();
            attrs.put("company_fm_url",fmData.company_fm_url);
            attrs.put("company_fm_id",fmData.company_fm_id+"");
          TkStatisticAgent.onEvent("tf.gcs.111126", "2", "tf.gcs.16126", null);
        }

        @Override
        public void onChooseCanceled() {

        }
    };
    /**
     * Keeps its own copy of which for highlighting, separate from the activity's; a row click
     * updates both, through onChoose and then its own field.
     */
    class FMListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

        private List<FMData> data;
        private int which;
        private Context context;
        private ChooseLintener chooseLintener;
        public FMListAdapter(Context context,ChooseLintener listener){
            this.context=context;
            this.chooseLintener=listener;
        }
        public void setData(List<FMData> data,int which){
            this.data=data;
            this.which=which;
        }

        @Override
        public int getCount() {
            // Returns 0 before setData runs, so an empty or unbound adapter shows no rows.
            return data==null?0:data.size();
        }

        @Override
        public FMData getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                // New rows are only inflated when there is no view to recycle; recycled views are
                // fully rebound in setMarkView.
                convertView= LayoutInflater.from(context).inflate(R.layout.tffm_list_choose_adapter,null);
            }
            setMarkView(convertView,position,getItem(position));
            return convertView;
        }
        private void setMarkView(View convertView,int position,FMData fmData) {
            if(convertView!=null){
                // 序号
                TextView numberText= (TextView) convertView.findViewById(R.id.tffm_adapter_number);
                // 标题
                TextView titleText= (TextView) convertView.findViewById(R.id.tffm_adapter_title);
                // 时长
                TextView timeText= (TextView) convertView.findViewById(R.id.tffm_adapter_time);
                // 播放标志
                ImageView playingIcon= (ImageView) convertView.findViewById(R.id.tffm_adapter_playing);
                // 设置值
                int index=position+1;
                int color=0;
                try{
                     numberText.setText(String.valueOf(index));
                     titleText.setText(fmData.company_fm_big_title);
                     // time_length is in seconds and is multiplied by 1000 for stringForTime; if
                     // any of these setText calls throws, the duration text is hidden instead.
                     timeText.setText(TFFMMediaController.stringForTime(fmData.time_length*1000));
                }catch (Exception e){
                    timeText.setVisibility(View.INVISIBLE);
                }

                // The playing row is drawn in orange with the playing icon; all other rows are
                // black with the icon hidden.
                if(which!=position){
                    color=Color.BLACK;
                    playingIcon.setVisibility(View.INVISIBLE);
                }else{
                    color=Color.rgb(254,135,55);
                    playingIcon.setVisibility(View.VISIBLE);
                }
                numberText.setTextColor(color);
                titleText.setTextColor(color);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicking the row that is already playing does nothing; otherwise the activity is
            // told first, then the highlight moves and the list redraws.
            if(which!=position){
                if(chooseLintener!=null){
                    chooseLintener.onChoose(position);
                }
                which=position;
                notifyDataSetChanged();
            }
        }
    }
}
