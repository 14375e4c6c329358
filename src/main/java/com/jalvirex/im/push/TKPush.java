/*
 * Serves as the process-wide entry point for a push messaging client. A lazily created singleton
 * is set up once by init and then, through login, passes the user's credentials to one shared push
 * connection, reporting results on the Android main thread. During init it registers itself to
 * hear of newly created connections and attaches a message listener and a status listener to any
 * that are not yet connected. Status changes then reach registered TKConnectionListeners through
 * the main-thread handler. Topic calls go through a network service built from the options and use
 * the user id stored at login. init must run before login, getNetworkService or getConnection, and
 * logout disconnects on a worker thread before clearing the stored credentials.
 */
package com.jalvirex.im.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.thinkive.framework.utils.DeviceUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKLoginUser;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.data.service.NetworkRequestService;
import com.jalvirex.im.push.code.data.service.ServiceManager;
import com.jalvirex.im.push.code.utils.FileUtils;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.ConnectionCreatedListener;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.TKPushConnection;
import com.jalvirex.push.TKPushException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/*
* 即时通讯SDK API, 启动类
*/
public class TKPush implements ConnectionCreatedListener {

	/** log tag */
	private static final String TAG = TKPush.class.getSimpleName();
	/** 认证信息的config tag */
	public static final String AUTHORIZATION_CONFIG_PARENT_TAG = "authorization";

	/**
	 * Key passed to TKPushConnection.get, so every call in this class works on the one connection
	 * stored under this handle.
	 */
	private static final String CLIENT_HANDLE = "PushSupport";

	/** 订阅失败错误码 */
	private static final int SUBSCRIBE_ERROR = -2001;
	/** 取消订阅失败错误码 */
	private static final int UNSUBSCRIBE_ERROR = -2002;

	/**
	 * Bound to the main looper; onSuccess, onError and the listener notifications post through it,
	 * so callers get callbacks on the UI thread whichever thread the connection or network layer
	 * used.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Created lazily by getInstance while holding the class lock, so concurrent first calls still
	 * yield one instance.
	 */
	private static TKPush sInstance;
	/** 是否已经初始化 */
	private boolean inited = false;
	private Context mAppContext;

	/**
	 * Synchronized wrapper so listeners can be added or removed from any thread; duplicates are
	 * accepted here, unlike connectionListeners.
	 */
	private List<TKMessageListener> messageListeners = Collections
			.synchronizedList(new ArrayList<TKMessageListener>());

	/**
	 * Duplicates are kept out by addConnectionListener; handleConnectionStatus copies this list
	 * before iterating.
	 */
	private List<TKConnectionListener> connectionListeners = Collections
			.synchronizedList(new ArrayList<TKConnectionListener>());
	/**
	 * Copied in checkAuthorizationConfig; the public getAppKey and getAppSecret read from mOptions
	 * instead.
	 */
	private String appKey;
	private String appSecret;
	private String currentConversationId;
	private boolean inChatRoom = false;

	private TKPushSupportOptions mOptions;
	private TKPushConnection mPushConnection;

	private TKNotifier notifier;

	/**
	 * Set in connectPushService and set back to null by clear; topic requests send it as the user
	 * id, so they carry null before login or after logout.
	 */
	private String pushUserId;
	private String password;
	private NetworkRequestService mNetworkService;

	private NotificationClickListener notificationClickListener;

	private TKPush() {
	}

	public static synchronized TKPush getInstance() {
		if (sInstance == null) {
			sInstance = new TKPush();
		}
		return sInstance;
	}

	/**
	 * Runs its body only once; later calls return the same instance and ignore their arguments.
	 * The keys are checked first, so a missing key throws before any state is set, and inited is
	 * set last, so an exception partway leaves the SDK uninitialized and a later call retries. The
	 * created-listener is registered before the connection is fetched, so a connection created by
	 * get can reach onConnectionCreated.
	 */
	public synchronized TKPush init(Context context, TKPushSupportOptions options) {
		if (!inited) {
			checkAuthorizationConfig(options.getAppKey(), options.getAppSecret());
			mAppContext = context.getApplicationContext();
			FileUtils.initFileDir(mAppContext);
			LogUtils.init(mAppContext);
			notifier = TKNotifier.getInstance(mAppContext);
			mOptions = options;
			TKPushConnection.addCreatedListener(this);
			mPushConnection = TKPushConnection.get(CLIENT_HANDLE);
			this.mNetworkService = ServiceManager.getInstance().getNetworkRequestService(mOptions);
			inited = true;
		}
		return this;
	}

	/**
	 * 检查配置文件中的app授权信息
	 * 
	 * @param appKey
	 * @param appSecret
	 */
	private void checkAuthorizationConfig(String appKey, String appSecret) {
		// Only null is rejected; empty strings pass.
		if (appKey == null || appSecret == null) {
			throw new IllegalArgumentException("appKey 和 appSecret 不能为空, 请检查APP_KEY和APP_SECRET是否正确配置!");
		}
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	@Override
	public void onConnectionCreated(final TKPushConnection connection) {
		// Listeners are attached only to a connection that is not yet connected; an already
		// connected one gets none from here.
		if (!connection.isConnected()) {
			connection.addReceivedMessageListener(new TKPushMessageListener(this));
			connection.registerChangeListener(new ConnectionStatusChangeListener());
		}
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	@Deprecated
	public String getUsername() {
		return pushUserId;
	}

	public NetworkRequestService getNetworkService() {
		checkInit();
		return mNetworkService;
	}

	/**
	 * 检查是否调用了初始化方法
	 */
	public void checkInit() {
		if (!inited) {
			throw new RuntimeException("SDK is not initialized!");
		}
	}

	/**
	 * 登陆IM
	 * 
	 * @param userId
	 * @param pwd
	 * @param callBack
	 */
	public void login(String userId, String pwd, TKCallBack callBack) {
		// Delegates with extParam set to null.
		login(userId, pwd, null, callBack);
	}

	/**
	 * 登陆IM
	 * 
	 * @param userId
	 * @param pwd
	 * @param extParam
	 * @param callBack
	 */
	public void login(String userId, String pwd, Map<String, String> extParam, TKCallBack callBack) {
		// Fails fast with "SDK is not initialized!" instead of a null mOptions further down.
		checkInit();
		connectPushService(userId, pwd, callBack);
	}

	/**
	 * 连接推送服务器
	 */
	public void connectPushService(final String userId, final String pwd, final TKCallBack callBack) {
		try {
			// Credentials are stored before connecting, so getUserId returns this id even if the
			// connection later fails.
			pushUserId = userId;
			this.password = pwd;
			final TKConnectionOptions connectionOptions = mOptions.getConnectionOptions();
			// Client id is the user id, an underscore and the device id; user "u1" on device "abc"
			// gives "u1_abc". It is written into the shared options object, so later reads of
			// getClientId see it.
			connectionOptions.setClientId(userId + "_" + DeviceUtil.getDeviceId(mAppContext));
			getConnection().init(mAppContext, connectionOptions);
			getConnection().connect(userId, pwd, new TKCallBack() {
				@Override
				public void onSuccess() {
					// The caller's success callback is posted to the main thread first, and
					// automatic topic subscription starts afterwards only when the options enable
					// it.
					TKPush.this.onSuccess(callBack);
					if (mOptions.isAutoSubscribeTopics()) {
						AutoSubscribeHelper helper = new AutoSubscribeHelper();
						helper.start(null);
					}
				}

				@Override
				public void onError(int errorCode, String errorInfo) {
					TKPush.this.onError(callBack, errorCode, errorInfo);
				}
			});
		} catch (Exception e) {
			// 连接失败
			if (callBack != null) {
				// Synchronous failures from init or connect, including getConnection's exception,
				// are reported with code -1 directly on the calling thread rather than through the
				// handler.
				callBack.onError(-1, e.getMessage());
			}
		}
	}

	/** 获取连接对象 */
	public TKPushConnection getConnection() {
		// Null until init has fetched the connection.
		if (mPushConnection == null) {
			throw new RuntimeException("PushSupport is not initialized!");
		}
		return mPushConnection;
	}

	/**
	 * 回调onSuccess (在主线程回调)
	 * 
	 * @param callBack
	 */
	protected void onSuccess(final TKCallBack callBack) {
		// Posting runs the callback after current main-thread work even when already on the main
		// thread; a null callback is skipped.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onSuccess();
				}
			}
		});
	}

	/**
	 * 回调onError(在主线程回调)
	 * 
	 * @param callBack
	 * @param errorCode
	 * @param errorInfo
	 */
	protected void onError(final TKCallBack callBack, final int errorCode, final String errorInfo) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onError(errorCode, errorInfo);
				}
			}
		});
	}

	/**
	 * 用户登录或匿名访问
	 * 
	 * @param userId
	 * @param pwd
	 * @param extParam
	 * @param callback
	 */
	private void requestPushUserID(String userId, String pwd, Map<String, String> extParam,
			final ValueCallback<TKLoginUser> callback) {
		// The client id from the options, set at connect time, takes precedence over the device
		// id. An empty userId goes down the visitor path, and a named user with a null password
		// throws before any request.
		String deviceId = mOptions.getConnectionOptions().getClientId();
		String deviceType = mOptions.getDeviceType();
		if (deviceId == null) {
			deviceId = DeviceUtil.getDeviceId(mAppContext);
		}
		if (TextUtils.isEmpty(userId)) {
			// 使用匿名访问
			mNetworkService.visitorLogin(deviceId, deviceType, extParam, callback);
		} else {
			if (pwd == null) {
				throw new RuntimeException("Password cannot be null!");
			}
			mNetworkService.userLogin(userId, pwd, deviceId, deviceType, extParam, callback);
		}
	}

	public void logout(final TKCallBack callBack) {
		// Runs on a worker thread; the disconnect result reaches the caller on the main thread
		// through MainThreadCallback. onDestroy runs on that worker once disconnect returns.
		ThreadUtils.runOnChildThread(new Runnable() {
			@Override
			public void run() {
				getConnection().disconnect(new MainThreadCallback(callBack));
				onDestroy();
			}
		});
	}

	private void onDestroy() {
		// Notifier teardown comes before the credentials are cleared.
		notifier.onDestroy();
		reset();
	}

	/** 重置本地数据 */
	void reset() {
		clear();
	}

	/** 清理本地数据 */
	void clear() {
		// Only the credentials are cleared; the options, connection and listeners stay, so login
		// can be called again without init.
		pushUserId = null;
		password = null;
	}

	/**
	 * 上传设备信息
	 */
	@Deprecated
	private void bindingDevice(String userId, String pass, final TKCallBack callBack) {
		mNetworkService.uploadDeviceInfo(userId, mOptions.getConnectionOptions().getClientId(),
				new MainThreadCallback(callBack));
	}

	/**
	 * 订阅话题
	 * 
	 * @param topicID
	 */
	public void subscription(String topicID, final TKCallBack callBack) {
		// Subscribe and unsubscribe differ only in the third argument, 1 here and 0 in
		// unsubscribe. The callback is invoked on whatever thread the network service uses, not
		// through the handler.
		mNetworkService.subscribeTopic(pushUserId, 2, 1, new String[] { topicID }, new ValueCallback<Void>() {
			@Override
			public void onSuccess(Void data) {
				if (callBack != null) {
					callBack.onSuccess();
				}
			}

			@Override
			public void onError(Throwable t) {
				LogUtils.d(TAG, "修改bus订阅修状态失败");
				if (callBack != null) {
					callBack.onError(SUBSCRIBE_ERROR, t.getMessage());
				}
			}

		});
	}

	/**
	 * 订阅话题
	 * 
	 * @param topicIDs
	 */
	public void subscription(String[] topicIDs, final TKCallBack callBack) throws TKPushException {
		// Array form of the single-topic call above; failures are reported with SUBSCRIBE_ERROR
		// (-2001).
		mNetworkService.subscribeTopic(pushUserId, 2, 1, topicIDs, new ValueCallback<Void>() {
			@Override
			public void onSuccess(Void data) {
				if (callBack != null) {
					callBack.onSuccess();
				}
			}

			@Override
			public void onError(Throwable t) {
				LogUtils.d(TAG, "修改bus订阅修状态失败");
				if (callBack != null) {
					callBack.onError(SUBSCRIBE_ERROR, t.getMessage());
				}
			}

		});
	}

	/**
	 * 取消订阅话题
	 * 
	 * @param topicIDs
	 */
	public void unsubscribe(String[] topicIDs, final TKCallBack callBack) throws TKPushException {
		// Third argument 0 marks removal; failures are reported with UNSUBSCRIBE_ERROR (-2002).
		mNetworkService.subscribeTopic(pushUserId, 2, 0, topicIDs, new ValueCallback<Void>() {
			@Override
			public void onSuccess(Void data) {
				if (callBack != null) {
					callBack.onSuccess();
				}
			}

			@Override
			public void onError(Throwable t) {
				LogUtils.d(TAG, "修改bus订阅修状态失败");
				if (callBack != null) {
					callBack.onError(UNSUBSCRIBE_ERROR, t.getMessage());
				}
			}

		});
	}

	/**
	 * 取消订阅话题
	 * 
	 * @param topicId
	 */
	public void unsubscribe(String topicId, final TKCallBack callBack) {
		// Wraps the single id in a one-element array and shares behaviour with the array overload.
		mNetworkService.subscribeTopic(pushUserId, 2, 0, new String[] { topicId }, new ValueCallback<Void>() {
			@Override
			public void onSuccess(Void data) {
				if (callBack != null) {
					callBack.onSuccess();
				}
			}

			@Override
			public void onError(Throwable t) {
				LogUtils.d(TAG, "修改bus订阅修状态失败");
				if (callBack != null) {
					callBack.onError(UNSUBSCRIBE_ERROR, t.getMessage());
				}
			}

		});
	}

	/**
	 * 添加消息监听
	 * 
	 * @param messageListener
	 */
	public void addMessageListener(TKMessageListener messageListener) {
		if (messageListener != null) {
			// The same listener may be added more than once.
			messageListeners.add(messageListener);
		}
	}

	/**
	 * 移除消息监听
	 * 
	 * @param messageListener
	 */
	public void removeMessageListener(TKMessageListener messageListener) {
		if (messageListener != null) {
			messageListeners.remove(messageListener);
		}
	}

	/**
	 * 获取消息监听列表
	 */
	public List<TKMessageListener> getMessageListeners() {
		// Returns the live synchronized list; per the Collections contract, callers that iterate
		// it must synchronize on it.
		return messageListeners;
	}

	/**
	 * 添加连接状态监听
	 * 
	 * @param listener
	 */
	public void addConnectionListener(final TKConnectionListener listener) {
		// A newly added listener is immediately posted the current state: onConnected if
		// connected, otherwise onDisconnected, which includes the case where init has not run.
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
			if (mPushConnection != null && mPushConnection.isConnected()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onConnected();
					}
				});
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onDisconnected();
					}
				});
			}
		}
	}

	/**
	 * 移除连接状态监听
	 * 
	 * @param listener
	 */
	public void removeConnectionListener(TKConnectionListener listener) {
		if (listener != null) {
			connectionListeners.remove(listener);
		}
	}

	/**
	 * 发送消息到通知栏
	 * 
	 * @param sessionId
	 * @param notificationMessage
	 */
	public void notifyMessage(String sessionId, TKNotificationMessage notificationMessage) {
		// Relies on notifier, which is set only by init.
		notifier.notifyNewPushMsg(sessionId, notificationMessage);
	}

	/**
	 * 获取本地广播事件
	 * 
	 * @return
	 */
	public String getNewMessageBroadcastAction() {
		// For package "com.example.app" this yields "com.example.app.push.action.NEW_MESSAGE".
		return mAppContext.getPackageName() + ".push.action.NEW_MESSAGE";
	}

	/**
	 * 获取消息点击事件监听处理
	 * 
	 * @return
	 */
	public NotificationClickListener getNotificationClickListener() {
		return notificationClickListener;
	}

	/**
	 * 注册接收消息点击监听
	 * 
	 * @param notificationClickListener
	 */
	public NotificationClickListener setNotificationClickListener(NotificationClickListener notificationClickListener) {
		this.notificationClickListener = notificationClickListener;
		// Returns the listener just stored, which may be null.
		return notificationClickListener;
	}

	public TKPushSupportOptions getPushOptions() {
		return mOptions;
	}

	public Context getAppContext() {
		return mAppContext;
	}

	public String getAppKey() {
		return mOptions.getAppKey();
	}

	public String getAppSecret() {
		return mOptions.getAppSecret();
	}

	/**
	 * 获取当前会话id
	 * 
	 * @return
	 */
	public String getCurrentConversationId() {
		return currentConversationId;
	}

	/**
	 * 设置当前会话id
	 * 
	 * @param currentConversationId
	 */
	public void setCurrentConversationId(String currentConversationId) {
		this.currentConversationId = currentConversationId;
	}

	public boolean isInChatRoom() {
		return inChatRoom;
	}

	public void setInChatRoom(boolean inChatRoom) {
		this.inChatRoom = inChatRoom;
	}

	public TKConversationManager getConversationManager() {
		return TKConversationManager.getInstance();
	}

	public int getLogLevel() {
		return LogUtils.getLogLevel();
	}

	public void setLogLevel(int logLevel) {
		LogUtils.setLogLevel(logLevel);
	}

	/** 检测连接状态 */
	public boolean isConnected() {
		// Throws through getConnection if init has not run.
		return getConnection().isConnected();
	}

	/**
	 * 获取话题列表
	 * 
	 * @param callback
	 */
	public void getTopicList(ValueCallback<List<TKTopicBean>> callback) {
		// Uses the id stored at login, so before login the request carries null.
		mNetworkService.getTopicList(getUserId(), callback);
	}

	public String getUserId() {
		return pushUserId;
	}

	/**
	 * 获取话题列表
	 * 
	 * @param callback
	 */
	public void getTopicListWithoutLogin(ValueCallback<List<TKTopicBean>> callback) {
		mNetworkService.getTopicListWithoutLogin(callback);
	}

	/**
	 * 获取订阅话题列表
	 * 
	 * @param callback
	 */
	public void getSubscribedTopicList(ValueCallback<List<TKTopicBean>> callback) {
		// Exceptions thrown synchronously by the service are printed and passed to
		// callback.onError instead of reaching the caller.
		try {
			mNetworkService.getSubscribedTopicList(getUserId(), callback);
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e);
			}
		}
	}

	/**
	 * <pre>
	 * 处理连接状态
	 * TKPushConnection.ConnectionStatus.NONE	
	 * TKPushConnection.ConnectionStatus.DISCONNECTED	
	 * TKPushConnection.ConnectionStatus.CONNECTING	
	 * TKPushConnection.ConnectionStatus.CONNECTED
	 * TKPushConnection.ConnectionStatus.DISCONNECTING
	 * </pre>
	 */
	private void handleConnectionStatus(PropertyChangeEvent event) {
		// The new value is cast to ConnectionStatus. The listeners are copied first so one can add
		// or remove listeners during dispatch without a concurrent modification error.
		TKPushConnection.ConnectionStatus connectionStatus = (TKPushConnection.ConnectionStatus) event.getNewValue();
		List<TKConnectionListener> listeners = new ArrayList<TKConnectionListener>(connectionListeners);
		// NONE and DISCONNECTED both map to onDisconnected, CONNECTING and DISCONNECTING both map
		// to onConnecting, and CONNECTED maps to onConnected.
		switch (connectionStatus) {
		case NONE:
			for (TKConnectionListener connectionListener : listeners) {
				connectionListener.onDisconnected();
			}
			break;
		case CONNECTING:
			for (TKConnectionListener connectionListener : listeners) {
				connectionListener.onConnecting();
			}
			break;
		case CONNECTED:
			for (TKConnectionListener connectionListener : listeners) {
				connectionListener.onConnected();
			}
			break;
		case DISCONNECTING:
			for (TKConnectionListener connectionListener : listeners) {
				connectionListener.onConnecting();
			}
			break;
		case DISCONNECTED:
			for (TKConnectionListener connectionListener : listeners) {
				connectionListener.onDisconnected();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 连接状态改变监听
	 */
	private class ConnectionStatusChangeListener implements PropertyChangeListener {

		@Override
		public void propertyChange(final PropertyChangeEvent event) {
			String propertyName = event.getPropertyName();
			// Only the "connectionStatus" property is forwarded, and only if a listener exists
			// when the event arrives. The listener snapshot is taken later, when the posted
			// runnable runs on the main thread.
			if ("connectionStatus".equals(propertyName) && connectionListeners.size() > 0) {
				// 连接状态
				handler.post(new Runnable() {
					@Override
					public void run() {
						handleConnectionStatus(event);
					}
				});
			}
		}
	}

	/**
	 * Adapter that routes a connection or network result to the main thread through
	 * TKPush.onSuccess and onError; the wrapped callback may be null.
	 */
	class MainThreadCallback implements TKCallBack {

		private TKCallBack warp;

		public MainThreadCallback(TKCallBack callBack) {
			this.warp = callBack;
		}

		@Override
		public void onSuccess() {
			TKPush.this.onSuccess(warp);
		}

		@Override
		public void onError(int errorCode, String errorInfo) {
			TKPush.this.onError(warp, errorCode, errorInfo);
		}
	}
}
