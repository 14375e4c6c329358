/*
 * Picks one address at random from the config's address list and reports it synchronously on the
 * calling thread.
 */
package com.android.thinkive.framework.network.router.strategies.implementations;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.config.AddressConfig;
import com.android.thinkive.framework.network.router.strategies.interfaces.IRouterStrategy;

import java.util.List;
import java.util.Random;

public class ChooseRandomRouterStrategy implements IRouterStrategy {
    @Override
    public void route(@NonNull AddressConfig addressConfig, @NonNull String priorityValueAddress, @NonNull OnRouteResultListener onRouteResultListener) {
        final List<String> urlAddresses = addressConfig.getValue();

        String urlAddress = null;
        // A null or empty list reports null, which AddressRouter treats as keeping the current
        // priority value.
        if (null != urlAddresses && 0 != urlAddresses.size()) {
            final Random random = new Random();
            // nextInt(size) yields 0 to size-1, for example 0, 1 or 2 for three addresses.
            final int nextInt = random.nextInt(urlAddresses.size());
            urlAddress = urlAddresses.get(nextInt);
        }
        onRouteResultListener.onRouteResult(urlAddress);
    }
}
