/*
 * Keeps user records in memory and mirrors them to a disk cache so they survive restarts. A single
 * lazily built instance loads the visitor record and three account-keyed maps from one cache
 * category when it is constructed. Every add-or-update call first validates the record and
 * compares it with the cached one. If it changes, memory is updated at once and the JSON is
 * written on a child thread. The last logged-in user lives separately in encrypted storage under a
 * fixed key. The user currently logging in is held only in memory.
 */
package com.caldalor.gcs.gcsfoudation.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.google.gson.JsonSyntaxException;
import com.caldalor.gcs.gcsfoudation.cache.implementaions.SdCardCache;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息管理器，单例，用于管理用户信息。
 */
public class UserManager {
  
  /**
   * Every cache key below lives under this one category, which is bound once when the cache is
   * obtained in the constructor.
   */
  private static final String CACHE_CATEGORY = "user_manager";
  private static final String CACHE_KEY_VISITOR_INFO = "visitor_info";
  /**
   * Each account type is stored as one JSON object under its own key, and the whole map is
   * rewritten on every change.
   */
  private static final String CACHE_KEY_FUND_USERS_INFO = "fund_users_info";
  private static final String CACHE_KEY_QQ_USERS_INFO = "qq_users_info";
  private static final String CACHE_KEY_WECHAT_USERS_INFO = "wechat_users_info";
  
  @NonNull
  private SdCardCache mCache;
  /**
   * Stays null when nothing was read back from the cache at startup and no valid visitor has been
   * added since.
   */
  @Nullable
  private UserInfoBean mCachedVisitorInfo;
  /**
   * Keyed by fund account; addOrUpdateUserInfoCache synchronizes on this map object for both the
   * put and the serialization.
   */
  @NonNull
  private Map<String, UserInfoBean> mCachedFundUsersInfoMap;
  @NonNull
  private Map<String, UserInfoBean> mCachedQqUsersInfoMap;
  @NonNull
  private Map<String, UserInfoBean> mCachedWechatUsersInfoMap;
  /**
   * Starts as an empty bean rather than null, so the copy and getter methods can return or clone
   * it without a null check.
   */
  @Nullable
  private UserInfoBean mLoggingInUserInfo;
  
  /**
   * Reached only through SingletonHolder; all cache reads here run on whichever thread first calls
   * getInstance.
   */
  private UserManager() {
    mCache = SdCardCache.getInstance(CoreApplication.getInstance(), CACHE_CATEGORY);
    mCachedVisitorInfo = GsonUtils.fromJson(mCache.read(CACHE_KEY_VISITOR_INFO, true), UserInfoBean.class);
    mCachedFundUsersInfoMap = loadUsersInfoMap(CACHE_KEY_FUND_USERS_INFO);
    mCachedQqUsersInfoMap = loadUsersInfoMap(CACHE_KEY_QQ_USERS_INFO);
    mCachedWechatUsersInfoMap = loadUsersInfoMap(CACHE_KEY_WECHAT_USERS_INFO);
    mLoggingInUserInfo = new UserInfoBean();
  }
  
  /**
   * Falls back to an empty HashMap when the read yields null, so every map field is non-null and
   * callers can put without checking.
   */
  @NonNull
  private Map<String, UserInfoBean> loadUsersInfoMap(@NonNull String cacheKey) {
    // The Type array supplies String and UserInfoBean as the map's key and value types for
    // deserialization.
    Map<String, UserInfoBean> result = GsonUtils.fromJson(mCache.read(cacheKey, true), Map.class,
      new Type[]{String.class, UserInfoBean.class});
    if (result == null) {
      result = new HashMap<>();
    }
    return result;
  }
  
  /**
   * Holder idiom: the JVM initializes SingletonHolder on first access, so the manager is built
   * lazily and once, under class-initialization locking.
   */
  @NonNull
  public static UserManager getInstance() {
    return SingletonHolder.SINGLETON;
  }
  
  /**
   * 获取上次登陆的用户信息。
   */
  @Nullable
  public UserInfoBean getLastLoggedInUserInfo() {
    // Must match the key written in setLastLoggedInUserInfo, or the saved user is never read back.
    final String LAST_LOGGED_IN_USER_INFO_KEY = "sso.user_info_cif";
    String userStr = StorageManager.getInstance().getDiskEncryData(LAST_LOGGED_IN_USER_INFO_KEY);
    UserInfoBean result = null;
    // A null or blank stored string gives null without parsing; malformed JSON is swallowed and
    // also gives null.
    if (!StringUtils.isNullOrWhiteSpacesOnly(userStr)) {
      try {
        result = GsonUtils.fromJson(userStr, UserInfoBean.class);
      } catch (JsonSyntaxException e) {
      }
    }
    return result;
  }
  
  /**
   * 设置上次登陆的用户信息。
   */
  public void setLastLoggedInUserInfo(@NonNull final UserInfoBean userInfo) {
    // The save is asynchronous, so a read made right after this call can still return the previous
    // user.
    ThreadUtils.runOnChildThread(new Runnable() {
      @Override
      public void run() {
        final String LAST_LOGGED_IN_USER_INFO_KEY = "sso.user_info_cif";
        StorageManager.getInstance().encrySaveToDisk(LAST_LOGGED_IN_USER_INFO_KEY, GsonUtils.toJson(userInfo));
      }
    });
  }
  
  /**
   * 获取缓存的游客数据。
   */
  @Nullable
  public UserInfoBean getCachedVisitorInfo() {
    return mCachedVisitorInfo;
  }
  
  /**
   * 添加或修改游客信息缓存。
   * @return 实际修改了缓存就返回true，未修改缓存则返回false。
   */
  public boolean addOrUpdateVisitorInfoCache(@NonNull UserInfoBean visitorInfo) {
    // True only for a valid record that differs from the cached one; resubmitting the same
    // userType, suid and stampId returns false and skips the write.
    boolean result = shouldAddOrUpdateUserInfoCache(visitorInfo, mCachedVisitorInfo);
    if (result) {
      // Memory is updated before the disk write is queued, so getCachedVisitorInfo reflects the
      // change immediately.
      mCachedVisitorInfo = visitorInfo;
      ThreadUtils.runOnChildThread(new Runnable() {
        @Override
        public void run() {
          mCache.write(CACHE_KEY_VISITOR_INFO, GsonUtils.toJson(mCachedVisitorInfo), true);
        }
      });
    }
    return result;
  }
  
  private boolean shouldAddOrUpdateUserInfoCache(@NonNull UserInfoBean userInfo,
                                                 @Nullable UserInfoBean cachedUserInfo) {
    return validateUserInfo(userInfo) && !equals(userInfo, cachedUserInfo);
  }
  
  /**
   * Requires userType "1" to "4", plus non-blank suid and stampId, neither of which may be "-1".
   * For example, userType "2" with suid "-1" fails.
   */
  private boolean validateUserInfo(@NonNull UserInfoBean userInfo) {
    return !StringUtils.isNullOrWhiteSpacesOnly(userInfo.userType)
        && (userInfo.userType.equals("1") || userInfo.userType.equals("2")
        || userInfo.userType.equals("3") || userInfo.userType.equals("4"))
        && !StringUtils.isNullOrWhiteSpacesOnly(userInfo.suid) && !userInfo.suid.equals("-1")
        && !StringUtils.isNullOrWhiteSpacesOnly(userInfo.stampId) && !userInfo.stampId.equals("-1");
  }
  
  /**
   * Compares only userType, suid and stampId, so a bean that differs only in other fields counts
   * as unchanged. A null cached record gives false, so the first valid record is always stored.
   */
  private boolean equals(@NonNull UserInfoBean userInfo, @Nullable UserInfoBean cachedUserInfo) {
    boolean result;
    if (cachedUserInfo == null) {
      result = false;
    } else {
      boolean isUserTypeEquals = cachedUserInfo.userType.equals(userInfo.userType);
      boolean isSuidEquals = cachedUserInfo.suid.equals(userInfo.suid);
      boolean isStampIdEquals = cachedUserInfo.stampId.equals(userInfo.stampId);
      result = isUserTypeEquals && isSuidEquals && isStampIdEquals;
    }
    return result;
  }
  
  /**
   * 获取缓存的非游客数据。
   * @param userType 1为资金账号，2为QQ，3为微信。
   * @param account 账号。
   */
  @Nullable
  public UserInfoBean getCachedNonVisitorUserInfo(@NonNull String userType, @NonNull String account) {
    UserInfoBean result;
    // Any other type, including "4" which validation accepts, yields null.
    switch (userType) {
      case "1":
        result = getCachedFundUserInfo(account);
        break;
      case "2":
        result = getCachedQqUserInfo(account);
        break;
      case "3":
        result = getCachedWechatUserInfo(account);
        break;
      default:
        result = null;
        break;
    }
    return result;
  }
  
  /**
   * @param fundAccount 登陆所用的资金账号。
   */
  @Nullable
  public UserInfoBean getCachedFundUserInfo(@NonNull String fundAccount) {
    return mCachedFundUsersInfoMap.get(fundAccount);
  }
  
  /**
   * @param account 唯一标识符。
   */
  @Nullable
  public UserInfoBean getCachedQqUserInfo(@NonNull String account) {
    return mCachedQqUsersInfoMap.get(account);
  }
  
  /**
   * @param account 唯一标识符。
   */
  @Nullable
  public UserInfoBean getCachedWechatUserInfo(@NonNull String account) {
    return mCachedWechatUsersInfoMap.get(account);
  }
  
  /**
   * 添加或修改非游客信息。
   * @return 实际修改了缓存就返回true，未修改缓存则返回false。
   */
  public boolean addOrUpdateNonVisitorUserInfoCache(@NonNull String userType, @NonNull String account,
                                                    @NonNull UserInfoBean userInfo) {
    boolean result;
    // An unrecognized type returns false without touching any map or the disk.
    switch (userType) {
      case "1":
        result = addOrUpdateFundUserInfoCache(account, userInfo);
        break;
      case "2":
        result = addOrUpdateQqUserInfoCache(account, userInfo);
        break;
      case "3":
        result = addOrUpdateWechatUserInfoCache(account, userInfo);
        break;
      default:
        result = false;
        break;
    }
    return result;
  }
  
  /**
   * 添加或修改资金账号用户信息缓存。
   * @return 实际修改了缓存就返回true，未修改缓存则返回false。
   */
  public boolean addOrUpdateFundUserInfoCache(@NonNull String fundAccount, @NonNull UserInfoBean userInfo) {
    return addOrUpdateUserInfoCache(mCachedFundUsersInfoMap, fundAccount, userInfo, CACHE_KEY_FUND_USERS_INFO);
  }
  
  /**
   * Shared by the three non-visitor maps; cacheKey must be the key that map was loaded from, or
   * another map's data gets overwritten on disk.
   */
  private boolean addOrUpdateUserInfoCache(@NonNull final Map<String, UserInfoBean> usersInfoMap,
                                           @NonNull String account, @NonNull UserInfoBean userInfo,
                                           @NonNull final String cacheKey) {
    UserInfoBean cachedUserInfo = usersInfoMap.get(account);
    boolean result = shouldAddOrUpdateUserInfoCache(userInfo, cachedUserInfo);
    if (result) {
      // The put and the background serialization lock the same map, so a write never serializes it
      // halfway through a put.
      synchronized (usersInfoMap) {
        usersInfoMap.put(account, userInfo);
      }
      ThreadUtils.runOnChildThread(new Runnable() {
        @Override
        public void run() {
          synchronized (usersInfoMap) {
            // Serializes the whole map, so every account of this type is rewritten, not just the
            // changed entry.
            mCache.write(cacheKey, GsonUtils.toJson(usersInfoMap), true);
          }
        }
      });
    }
    return result;
  }
  
  /**
   * 添加或修改QQ用户信息缓存。
   * @return 实际修改了缓存就返回true，未修改缓存则返回false。
   */
  public boolean addOrUpdateQqUserInfoCache(@NonNull String account, @NonNull UserInfoBean userInfo) {
    return addOrUpdateUserInfoCache(mCachedQqUsersInfoMap, account, userInfo, CACHE_KEY_QQ_USERS_INFO);
  }
  
  /**
   * 添加或修改微信用户信息缓存。
   * @return 实际修改了缓存就返回true，未修改缓存则返回false。
   */
  public boolean addOrUpdateWechatUserInfoCache(@NonNull String account, @NonNull UserInfoBean userInfo) {
    return addOrUpdateUserInfoCache(mCachedWechatUsersInfoMap, account, userInfo, CACHE_KEY_WECHAT_USERS_INFO);
  }
  
  /**
   * @return 在登陆中的用户信息的备份，不是同一个对象。
   */
  @NonNull
  public UserInfoBean copyLoggingInUserInfo() {
    UserInfoBean result;
    try {
      // If cloning is refused, a fresh empty bean is returned, so the result is never null and
      // never the live object.
      result = (UserInfoBean) mLoggingInUserInfo.clone();
    } catch (CloneNotSupportedException e) {
      result = new UserInfoBean();
    }
    return result;
  }
  
  @NonNull
  public UserInfoBean getLoggingInUserInfo() {
    // Returns the live object; changes made through it alter the in-progress login state directly.
    return mLoggingInUserInfo;
  }
  
  /**
   * Replaces the in-memory login state; it is persisted as the last logged-in user only when the
   * flag is true.
   */
  public void setLoggingInUserInfo(@NonNull UserInfoBean userInfo, final boolean setAsLastLoggedInUserInfo) {
    mLoggingInUserInfo = userInfo;
    if (setAsLastLoggedInUserInfo) {
      setLastLoggedInUserInfo(userInfo);
    }
  }
  
  private static final class SingletonHolder {
    private static final UserManager SINGLETON = new UserManager();
  }
}
