/*
 * Chooses the priority address by timing socket round trips. A configured domain is tried first
 * with the short timeout. Only if that fails, or if there is no domain, is every address in the
 * list measured, each by its own runnable with the long timeout. The chosen address is reported to
 * the listener and stored in preferences under the config name plus "_PriorityValue". Reports come
 * from the measurement callbacks, not from the caller's thread.
 */
package com.android.thinkive.framework.network.router.strategies.implementations.measurespeedrouterstrategy;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.AddressConfig;
import com.android.thinkive.framework.network.router.strategies.interfaces.IRouterStrategy;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.thinkive.framework.utils.ThreadUtils;

public class MeasureSpeedRouterStrategy implements IRouterStrategy {
    private static final String TAG = "测速路由策略";

    @Override
    public void route(@NonNull final AddressConfig addressConfig, @NonNull String priorityValueAddress, @NonNull final OnRouteResultListener onRouteResultListener) {
        // 先测域名
        final String domain = addressConfig.getDomain();
        if (!TextUtils.isEmpty(domain)) {
            measureDomain(addressConfig, onRouteResultListener, domain);
        } else {
            // 没域名 测ip
            measureIpAddresses(addressConfig, onRouteResultListener);
        }
    }

    private void measureDomain(@NonNull final AddressConfig addressConfig, @NonNull final OnRouteResultListener onRouteResultListener, @NonNull final String domain) {
        // The domain gets RECOMMEND_TIMEOUT_MILLIS_SHORT (2 s) for connect plus reply, so an
        // unreachable domain falls through to the address list quickly.
        ThreadUtils.runOnChildThread(new SocketMeasureSpeedRunnable(domain, SocketMeasureSpeedRunnable.RECOMMEND_TIMEOUT_MILLIS_SHORT, new SocketMeasureSpeedRunnable.ResultListener() {
            @Override
            public void onResult(@NonNull MeasureSpeedResult measureSpeedResult) {
                // 测速结果为invalid 再测速ip
                if (MeasureSpeedResult.INVALID_SPEED_MILLIS == measureSpeedResult.spentMillis) {
                    // A failed domain test is not reported; routing continues with the address
                    // list, and that result is the one reported.
                    measureIpAddresses(addressConfig, onRouteResultListener);
                } else {
                    // 测速结果 有效
                    onRouteResultListener.onRouteResult(domain);
                    // 保存优先地址
                    PreferencesUtil.putString(ThinkiveInitializer.getInstance().getContext(),
                            addressConfig.getName() + "_PriorityValue", domain);
                }
            }
        }));
    }

    /**
     * ip地址测速
     */
    private void measureIpAddresses(@NonNull final AddressConfig addressConfig, @NonNull final OnRouteResultListener onRouteResultListener) {
        MultiSocketMeasureSpeedHelper.measureSpeed(addressConfig.getValue(),
                new MultiSocketMeasureSpeedHelper.FastestResultListener() {
                    @Override
                    public void onFastestResult(@NonNull MeasureSpeedResult fastest) {
                        // If every address failed, this is one of the failed entries, and if the
                        // list was null or empty it is null; either way it is reported and saved
                        // as it is.
                        String priorityAddress = fastest.urlAddress;
                        onRouteResultListener.onRouteResult(priorityAddress);
                        // 保存优先地址
                        PreferencesUtil.putString(ThinkiveInitializer.getInstance().getContext(),
                                addressConfig.getName() + "_PriorityValue", priorityAddress);
                    }
                });
    }
}
