/*
 * Shows a titled list of candidate addresses for one server, each row with its measured response
 * time and whether it is the preferred address. setData turns an AddressConfig into SitesListItem
 * rows and gives them to the adapter. startMeasureSpeed resets every row to the measuring state,
 * sends all row URLs to MultiSocketMeasureSpeedHelper and writes each timing result back into the
 * matching row. A listener counts the results and calls the caller's finish listener once all rows
 * have answered, while list refreshes are posted to the UI thread. setData must run before
 * startMeasureSpeed.
 */
package com.caldalor.gcs.me.systemmanagement.switchsite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.thinkive.framework.config.AddressConfig;
import com.android.jalvirex.framework.listeners.OnFinishListener;
import com.android.thinkive.framework.network.router.strategies.implementations.measurespeedrouterstrategy.MeasureSpeedResult;
import com.android.thinkive.framework.network.router.strategies.implementations.measurespeedrouterstrategy.MultiSocketMeasureSpeedHelper;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.widget.divider.TfgcsDividerItemDecoration;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SwitchSiteView extends LinearLayout {
    private SwitchSiteViewAdapter mAdapter;
    private List<SitesListItem> mSitesListItems;

    @BindView(R.id.server_name_label)
    TextView mServerNameLabel;

    @BindView(R.id.sites_list)
    RecyclerView mServersList;

    public SwitchSiteView(Context context) {
        this(context, null);
    }

    public SwitchSiteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchSiteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Inflates into this view first, so the child views exist before bind looks them up and
        // before configureView uses mServersList.
        inflate(getContext(), R.layout.view_switch_site, this);

        ButterKnife.bind(this);

        configureView();
    }

    private void configureView() {
        mServersList.setLayoutManager(new LinearLayoutManager(getContext()));
        mServersList.addItemDecoration(new TfgcsDividerItemDecoration(getContext()));
        mAdapter = new SwitchSiteViewAdapter(getContext());
        mServersList.setAdapter(mAdapter);
    }

    public void setData(@NonNull String serverName, @NonNull AddressConfig addressConfig) {
        mServerNameLabel.setText(serverName);

        mSitesListItems = createSiteListItemsFromAddressConfig(addressConfig);

        // The list is also kept in mSitesListItems, so measurement results can be written into its
        // items and shown by refreshing the adapter.
        mAdapter.setItems(mSitesListItems, true);
        mAdapter.setAddressConfig(addressConfig);
    }

    @NonNull
    private List<SitesListItem> createSiteListItemsFromAddressConfig(@NonNull AddressConfig addressConfig) {
        List<SitesListItem> result = new ArrayList<>();
        // Each row whose address equals this value is marked as selected.
        String priorityUrlAddress = addressConfig.getPriorityValue();

        // A non-blank domain becomes the first row and is the only row that shows its IP.
        String domain = addressConfig.getDomain();
        if (!StringUtils.isNullOrWhiteSpacesOnly(domain)) {
            SitesListItem sitesListItem = new SitesListItem();
            sitesListItem.siteName = addressConfig.getDomainName();
            sitesListItem.urlAddress = domain;
            sitesListItem.showIp = true;
            sitesListItem.ip = null;
            sitesListItem.spentMillis = SitesListItem.SPENT_MILLIS_MEASURING_SPEED;
            sitesListItem.isSelected = priorityUrlAddress.equals(domain);

            result.add(sitesListItem);
        }

        List<String> siteNames = addressConfig.getPlaces();
        List<String> siteUrlAddresses = addressConfig.getValue();

        int length = siteUrlAddresses.size();
        // Adds one row per URL, pairing names by index and using null where a name is missing. For
        // domain d, URLs [u1, u2] and names [n1], the rows are d, (n1, u1) and (null, u2).
        for (int i = 0; i < length; i++) {
            SitesListItem sitesListItem = new SitesListItem();
            sitesListItem.siteName = siteNames.size() > i ? siteNames.get(i) : null;
            sitesListItem.urlAddress = siteUrlAddresses.get(i);
            sitesListItem.showIp = false;
            sitesListItem.ip = null;
            sitesListItem.spentMillis = SitesListItem.SPENT_MILLIS_MEASURING_SPEED;
            sitesListItem.isSelected = priorityUrlAddress.equals(siteUrlAddresses.get(i));

            result.add(sitesListItem);
        }

        return result;
    }

    public void startMeasureSpeed(final @NonNull OnFinishListener onFinishListener) {
        for (SitesListItem sitesListItem : mSitesListItems) {
            // Resetting to the measuring marker makes every row show the in-progress state until
            // its new result arrives.
            sitesListItem.spentMillis = SitesListItem.SPENT_MILLIS_MEASURING_SPEED;
        }

        mAdapter.notifyDataSetChanged();

        // The result counting expects one result for each URL in this list.
        MultiSocketMeasureSpeedHelper.measureSpeed(getUrlAddress(),
                new MeasureSpeedSequenceResultListener(this, onFinishListener));
    }

    @NonNull
    private List<String> getUrlAddress() {
        List<String> result = new ArrayList<>();

        // Returns an empty list when no data is set or the data is empty.
        if (mSitesListItems == null || mSitesListItems.size() == 0) {
            return result;
        }

        for (SitesListItem sitesListItem : mSitesListItems) {
            result.add(sitesListItem.urlAddress);
        }

        return result;
    }

    /**
     * Receives one result per measured URL, writes its time into the first row with the same
     * address and tracks how many results are still pending. The view is held weakly, so results
     * that arrive after the view is gone are dropped and do not count down.
     */
    private static class MeasureSpeedSequenceResultListener implements MultiSocketMeasureSpeedHelper.SequenceResultListener {
        @NonNull
        private WeakReference<SwitchSiteView> mSiteViewWeakReference;

        @NonNull
        private OnFinishListener mOnFinishListener;

        private int mRestResultsCount;

        public MeasureSpeedSequenceResultListener(@NonNull SwitchSiteView switchSiteView,
                                                  @NonNull OnFinishListener onFinishListener) {
            mSiteViewWeakReference = new WeakReference<>(switchSiteView);
            mOnFinishListener = onFinishListener;
            // Counts every row, including the domain row, so the count matches the URL list passed
            // to the helper.
            mRestResultsCount = switchSiteView.mSitesListItems == null ?
                    0 : switchSiteView.mSitesListItems.size();
        }

        @Override
        public void onSequenceResult(@NonNull MeasureSpeedResult sequenceResult) {
            final SwitchSiteView switchSiteView = mSiteViewWeakReference.get();

            if (switchSiteView != null) {
                // Keeps the row update and the countdown atomic if results arrive on different
                // threads.
                synchronized (this) {
                    for (SitesListItem sitesListItem : switchSiteView.mSitesListItems) {
                        // Only the first matching row is updated. With duplicate URLs the later
                        // rows keep the measuring marker, but each result still counts down.
                        if (sitesListItem.urlAddress.equals(sequenceResult.urlAddress)) {
                            sitesListItem.spentMillis = sequenceResult.spentMillis;

                            break;
                        }
                    }

                    // For two rows, the second result triggers onFinish. Because the test is <=,
                    // any later result calls it again.
                    if (--mRestResultsCount <= 0) {
                        mOnFinishListener.onFinish();
                    }

                    // Adapter refreshes run on the UI thread. The refresh is posted after
                    // onFinish, so the finish listener can run before the last time appears.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switchSiteView.mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }
}
