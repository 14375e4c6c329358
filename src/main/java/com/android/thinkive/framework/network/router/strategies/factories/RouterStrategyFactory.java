/*
 * Maps a strategy name from an address config to a new IRouterStrategy instance on every call:
 * "chooseRandom", "sequence" and "measureSpeed" select their matching classes.
 */
package com.android.thinkive.framework.network.router.strategies.factories;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.network.router.strategies.implementations.ChooseRandomRouterStrategy;
import com.android.thinkive.framework.network.router.strategies.implementations.SequenceRouterStrategy;
import com.android.thinkive.framework.network.router.strategies.implementations.measurespeedrouterstrategy.MeasureSpeedRouterStrategy;
import com.android.thinkive.framework.network.router.strategies.interfaces.IRouterStrategy;

public final class RouterStrategyFactory {
    private RouterStrategyFactory() {

    }

    @NonNull
    public static IRouterStrategy getRouterStrategy(@Nullable String routerStrategyName) {
        final IRouterStrategy result;
        if (null != routerStrategyName) {
            switch (routerStrategyName) {
                case "chooseRandom":
                    result = new ChooseRandomRouterStrategy();
                    break;
                case "sequence":
                    result = new SequenceRouterStrategy();
                    break;
                case "measureSpeed":
                    result = new MeasureSpeedRouterStrategy();
                    break;
                // Any unrecognized name, including a different casing such as "Sequence", falls
                // back to the sequence strategy, as does a null name below.
                default:
                    result = new SequenceRouterStrategy();
                    break;
            }
        } else {
            result = new SequenceRouterStrategy();
        }
        return result;
    }
}
