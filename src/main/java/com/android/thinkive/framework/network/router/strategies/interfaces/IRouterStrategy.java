package com.android.thinkive.framework.network.router.strategies.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.config.AddressConfig;

/**
 * 路由策略接口
 */
public interface IRouterStrategy {

    /**
     * 处理路由的逻辑, 结果通过 listener 回调.
     *
     * @param addressConfig {@link AddressConfig} 配置类, 保存了该服务的所有信息
     * @param urlName       服务的名称
     * @param listener      路由结果回调
     */
    void route(@NonNull AddressConfig addressConfig, @NonNull String urlName, @NonNull OnRouteResultListener listener);

    interface OnRouteResultListener {
        /**
         * @param address 实际的地址, 可能为 null.
         */
        void onRouteResult(@Nullable String address);
    }
}
