/*
 * Runs one SocketMeasureSpeedRunnable per address through ThreadUtils.runOnChildThread and funnels
 * their results through one shared SingleResultListener. Callers pick one of three public
 * overloads to get the first usable result, every result as it arrives, or the whole set once all
 * addresses have answered. The shared listener serializes results on itself, records them by
 * address and decides when each kind of callback fires.
 */
package com.android.thinkive.framework.network.router.strategies.implementations.measurespeedrouterstrategy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiSocketMeasureSpeedHelper {

    public static void measureSpeed(@NonNull List<String> urlAddresses, @NonNull FastestResultListener fastestResultListener) {
        measureSpeed(urlAddresses, fastestResultListener, null, null);
    }

    public static void measureSpeed(@NonNull List<String> urlAddresses, @NonNull SequenceResultListener sequenceResultListener) {
        measureSpeed(urlAddresses, null, sequenceResultListener, null);
    }

    public static void measureSpeed(@NonNull List<String> urlAddresses, @NonNull AllResultListener allResultListener) {
        measureSpeed(urlAddresses, null, null, allResultListener);
    }

    private static void measureSpeed(@NonNull List<String> urlAddresses, @Nullable FastestResultListener fastestResultListener,
                                     @Nullable SequenceResultListener sequenceResultListener, @Nullable AllResultListener allResultListener) {
        // With no addresses, each supplied listener is called at once, on the caller's thread,
        // with a single invalid result whose address is null; the all-result listener gets a
        // one-element list.
        if (null == urlAddresses || 0 == urlAddresses.size()) {
            final MeasureSpeedResult fakeResult = new MeasureSpeedResult();
            fakeResult.spentMillis = MeasureSpeedResult.INVALID_SPEED_MILLIS;
            fakeResult.urlAddress = null;

            if (null != fastestResultListener) {
                fastestResultListener.onFastestResult(fakeResult);
            }
            if (null != sequenceResultListener) {
                sequenceResultListener.onSequenceResult(fakeResult);
            }
            if (null != allResultListener) {
                List<MeasureSpeedResult> fakeAllResults = new ArrayList<>();
                fakeAllResults.add(fakeResult);
                allResultListener.onAllResult(fakeAllResults);
            }
        } else {
            // One listener instance is shared by every runnable so that it can count results
            // against the total number of addresses.
            SingleResultListener singleResultListener = new SingleResultListener(urlAddresses.size(), fastestResultListener, sequenceResultListener, allResultListener);

            for (String urlAddress : urlAddresses) {
                // Each address gets RECOMMEND_TIMEOUT_MILLIS_LONG (30 s) for connect and reply.
                final Runnable socketMeasureSpeedRunnable = new SocketMeasureSpeedRunnable(urlAddress, SocketMeasureSpeedRunnable.RECOMMEND_TIMEOUT_MILLIS_LONG, singleResultListener);
                ThreadUtils.runOnChildThread(socketMeasureSpeedRunnable);
            }

        }
    }

    private static class SingleResultListener implements SocketMeasureSpeedRunnable.ResultListener {

        private final int mUrlAddressesCount;
        @Nullable
        private final FastestResultListener mFastestResultListener;
        @Nullable
        private final SequenceResultListener mSequenceResultListener;
        @Nullable
        private final AllResultListener mAllResultListener;
        @NonNull
        private final Map<String, MeasureSpeedResult> mResultsMap;
        /**
         * Set once the fastest callback has fired, so that callback is delivered at most once per
         * measurement.
         */
        private boolean mFastestResultCallbackDone;

        private SingleResultListener(int urlAddressesCount, @Nullable FastestResultListener fastestResultListener,
                                     @Nullable SequenceResultListener sequenceResultListener, @Nullable AllResultListener allResultListener) {
            mUrlAddressesCount = urlAddressesCount;
            mFastestResultListener = fastestResultListener;
            mSequenceResultListener = sequenceResultListener;
            mAllResultListener = allResultListener;
            this.mResultsMap = new HashMap<>();
        }

        @Override
        public void onResult(@NonNull MeasureSpeedResult measureSpeedResult) {
            // Results can arrive from several measurement threads, so the map, the flag and the
            // listener calls are guarded by this monitor.
            synchronized (this) {
                // Keyed by address, so two results for the same address share one entry.
                mResultsMap.put(measureSpeedResult.urlAddress, measureSpeedResult);

                // 回调最快 且未回调过
                if (null != mFastestResultListener && !mFastestResultCallbackDone) {
                    // Checked on each arrival until it fires. Because earlier checks found no
                    // valid entry, the first valid result to arrive is the only valid one in the
                    // map, and it is the one reported. Example with A, B and C: A fails (null, 1
                    // of 3 invalid), B succeeds and is reported, and C is ignored here.
                    final MeasureSpeedResult fastestResult = getFastestResult();
                    if (null != fastestResult) {
                        mFastestResultListener.onFastestResult(fastestResult);
                        mFastestResultCallbackDone = true;
                    }
                }

                if (null != mSequenceResultListener) {
                    mSequenceResultListener.onSequenceResult(measureSpeedResult);
                }

                // Fires when the map holds as many entries as there were addresses; the list order
                // follows the HashMap, not arrival or speed.
                if (null != mAllResultListener && hasAllResult()) {
                    final List<MeasureSpeedResult> resultsList = new ArrayList<>(mResultsMap.values());
                    mAllResultListener.onAllResult(resultsList);
                }
            }
        }

        /**
         * Returns the first entry without the invalid marker. If there is none and every address
         * has reported invalid, it returns the first invalid entry in HashMap order so the
         * listener still hears once. Otherwise it returns null, which means waiting for more
         * results.
         */
        @Nullable
        private MeasureSpeedResult getFastestResult() {
            MeasureSpeedResult targetResult = null;
            int invalidSpeedResultCount = 0;
            for (MeasureSpeedResult linkedResult : mResultsMap.values()) {
                if (MeasureSpeedResult.INVALID_SPEED_MILLIS != linkedResult.spentMillis) {
                    targetResult = linkedResult;
                    break;
                } else {
                    invalidSpeedResultCount++;
                }
            }

            // 全部测速无穷或ip无效
            if (null == targetResult && invalidSpeedResultCount >= mUrlAddressesCount) {
                final Set<Map.Entry<String, MeasureSpeedResult>> entriesSet = mResultsMap.entrySet();
                targetResult = entriesSet.iterator().next().getValue();
            }
            return targetResult;
        }

        private boolean hasAllResult() {
            return mResultsMap.values().size() >= mUrlAddressesCount;
        }
    }

    public interface FastestResultListener {
        void onFastestResult(@NonNull MeasureSpeedResult fastest);
    }

    public interface SequenceResultListener {
        void onSequenceResult(@NonNull MeasureSpeedResult single);
    }

    public interface AllResultListener {
        void onAllResult(@NonNull List<MeasureSpeedResult> allResults);
    }
}
