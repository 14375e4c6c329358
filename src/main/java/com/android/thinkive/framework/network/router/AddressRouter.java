/*
 * Process-wide singleton that re-routes each configured address group. start checks that the
 * network is connected and that no earlier pass is still pending, then hands every AddressConfig
 * from ConfigManager to the strategy that config names. Each strategy reports back through a
 * listener, and a non-null result replaces the config's priority value. Every report decrements a
 * shared pending count, and all access to that count locks AddressRouter.class, the same lock
 * getInstance uses.
 */
package com.android.thinkive.framework.network.router;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.config.AddressConfig;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.network.router.strategies.factories.RouterStrategyFactory;
import com.android.thinkive.framework.network.router.strategies.interfaces.IRouterStrategy;
import com.jalvirex.analytics.utils.NetWorkUtil;

import java.util.List;

public class AddressRouter {
    private static final String TAG = "地址路由器";

    private static AddressRouter sSingleton;

    private final Context mContext;

    /**
     * Number of strategy reports still awaited from the current pass; a new pass starts only when
     * this is zero.
     */
    private int mToFinishRouterTaskCount;

    private AddressRouter(@NonNull Context context) {
        this.mContext = context.getApplicationContext();
    }

    @NonNull
    public static AddressRouter getInstance(@NonNull Context context) {
        synchronized (AddressRouter.class) {
            if (null == sSingleton) {
                sSingleton = new AddressRouter(context);
            }
            return sSingleton;
        }
    }

    public void start() {
        tryRoute();
    }

    private void tryRoute() {
        synchronized (AddressRouter.class) {
            final boolean isNetworkConnected = NetWorkUtil.isNetworkConnected(mContext);
            if (isNetworkConnected) {
                if (0 == mToFinishRouterTaskCount) {
                    route();
                } else {
                    Log.w(TAG, "上次地址路由还未完成, 未进行地址路由");
                }
            } else {
                Log.w(TAG, "当前无网络连接, 未进行地址路由");
            }
        }
    }

    private void route() {
        Log.i(TAG, "开始地址路由");
        final List<AddressConfig> addressConfigs = ConfigManager.getInstance().getAddressConfig();
        // The count is set before any strategy runs because the sequence and random strategies
        // report synchronously on this thread. The class lock is reentrant, so their decrements
        // inside route() go through. An empty config list leaves the count at zero.
        mToFinishRouterTaskCount = addressConfigs.size();

        for (AddressConfig addressConfig : addressConfigs) {
            route(addressConfig);
        }
    }

    private void route(final AddressConfig addressConfig) {
        final IRouterStrategy routerStrategy = RouterStrategyFactory.getRouterStrategy(addressConfig.getRouterStrategy());
        Log.i(TAG, String.format("开始路由 : {地址名称 : %1$s, 路由策略 : %2$s, 路由前地址 : %3$s}", addressConfig.getName(), addressConfig.getRouterStrategy(), addressConfig.getPriorityValue()));
        routerStrategy.route(addressConfig, addressConfig.getPriorityValue(), new IRouterStrategy.OnRouteResultListener() {
            @Override
            public void onRouteResult(@Nullable String priorityValueAddress) {
                Log.i(TAG, String.format("路由结果 : {地址名称 : %1$s, 路由前地址 : %2$s, 路由结果 : %3$s}", addressConfig.getName(), addressConfig.getPriorityValue(), priorityValueAddress));
                // A null result, such as one from an empty address list, keeps the existing
                // priority value.
                if (null != priorityValueAddress) {
                    addressConfig.setPriorityValue(priorityValueAddress);
                }
                synchronized (AddressRouter.class) {
                    mToFinishRouterTaskCount--;
                }
            }
        });
    }
}
