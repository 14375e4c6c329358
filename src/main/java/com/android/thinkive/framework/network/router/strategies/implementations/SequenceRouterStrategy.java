/*
 * Rotates to the address after the current priority address in the config's list and reports it
 * synchronously; a null or empty list reports null.
 */
package com.android.thinkive.framework.network.router.strategies.implementations;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.config.AddressConfig;
import com.android.thinkive.framework.network.router.strategies.interfaces.IRouterStrategy;

import java.util.List;

public class SequenceRouterStrategy implements IRouterStrategy {

    @Override
    public void route(@NonNull AddressConfig addressConfig, @NonNull String priorityValueAddress,
                      @NonNull OnRouteResultListener onRouteResultListener) {
        final List<String> urlAddresses = addressConfig.getValue();
        if (null != urlAddresses && 0 != urlAddresses.size()) {
            final int nextAddressIndex = getNextAddressIndex(urlAddresses, priorityValueAddress);
            final String nextAddress = urlAddresses.get(nextAddressIndex);
            onRouteResultListener.onRouteResult(nextAddress);
        } else {
            onRouteResultListener.onRouteResult(null);
        }
    }

    private int getNextAddressIndex(@NonNull List<String> urlAddresses,
                                    @NonNull String priorityValueAddress) {
        // Wraps around with modulo: for [a, b, c], current b gives index 2 (c), and current c
        // gives 3 % 3 = 0 (a). An address that is not in the list gives indexOf -1, so routing
        // restarts at index 0.
        final int currentAddressIndex = urlAddresses.indexOf(priorityValueAddress);
        final int nextAddressIndex = (currentAddressIndex + 1) % urlAddresses.size();
        return nextAddressIndex;
    }
}
