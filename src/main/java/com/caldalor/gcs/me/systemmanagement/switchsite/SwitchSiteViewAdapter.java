/*
 * Binds site entries to list rows, showing each site's name (and IP when asked), its measured
 * response time and a selected marker. Rows whose measurement finished without timing out get a
 * click handler that writes the site URL into the shared AddressConfig, moves the single selected
 * flag to that item and redraws the list. IP lookup is asynchronous: while an item's ip is blank,
 * binding starts a lookup whose result is stored on the item on the UI thread, and the full
 * refresh then rebinds the row with the IP. setAddressConfig must be called before any clickable
 * row is clicked.
 */
package com.caldalor.gcs.me.systemmanagement.switchsite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.config.AddressConfig;
import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.utils.NetworkAddressUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.adapters.AbsRecylerViewAdapter;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

/**
 * 说明:切换站点列表的适配器
 */
public class SwitchSiteViewAdapter extends AbsRecylerViewAdapter<SiteViewHolder, SitesListItem> {

  /**
   * Supplied through setAddressConfig; the row click handler writes the chosen site's URL into it
   * as the priority value.
   */
  private AddressConfig mAddressConfig;

  public SwitchSiteViewAdapter(@NonNull final Context context) {
    super(context);
  }

  @Override
  protected SiteViewHolder onCreateViewHolder(
      @NonNull final Context context,
      @NonNull final ViewGroup parent,
      final int viewType
  ) {
    final View view = LayoutInflater.from(context).inflate(R.layout.item_site, parent, false);
    final SiteViewHolder result = new SiteViewHolder(view);

    return result;
  }

  @Override
  public void onBindViewHolder(
      @NonNull final Context context,
      @NonNull final SiteViewHolder holder,
      final SitesListItem item
  ) {
    configureViewHolder(context, holder, item);
  }

  private void configureViewHolder(
      @NonNull final Context context,
      @NonNull final SiteViewHolder holder,
      @Nullable final SitesListItem item
  ) {
    configureItemView(holder, item);
    configureSiteNameAndIp(holder, item);
    configureSpentTime(context, holder, item);
    configureIsSelected(holder, item);
  }

  private void configureItemView(
      @NonNull final SiteViewHolder holder,
      @Nullable final SitesListItem item
  ) {
    // -1 means still measuring and Integer.MAX_VALUE is shown as a timeout, so neither can be
    // chosen; e.g. 35 gives clickable, while -1, -5 or MAX_VALUE do not.
    final boolean clickable =
        item.spentMillis >= 0 && Integer.MAX_VALUE != item.spentMillis;

    if (clickable) {
      holder.itemView.setOnClickListener(new OnNonFastDoubleClickListener() {
        @Override
        protected void onNonFastDoubleClick(@NonNull final View view) {
          // 修改当前站点
          mAddressConfig.setPriorityValue(item.urlAddress);

          // 把已选中的站点项的isSelected置为false
          for (final SitesListItem sitesListItem : mItems) {
            // Only the first selected item is cleared, which keeps at most one item selected as
            // long as clicks are the only way the flag is set.
            if (sitesListItem.isSelected) {
              sitesListItem.isSelected = false;
              break;
            }
          }

          // 让被点击的站点项成为isSelected
          item.isSelected = true;

          // 刷新当前列表
          notifyDataSetChanged();
        }
      });
    } else {
      // Rows are recycled, so a listener left from an earlier clickable item must be removed here.
      holder.itemView.setOnClickListener(null);
    }

    // Setting a listener also makes the view clickable, so this call after it restores false for
    // rows that cannot be chosen.
    holder.itemView.setClickable(clickable);
  }

  private void configureSiteNameAndIp(
      @NonNull final SiteViewHolder holder,
      @Nullable final SitesListItem item
  ) {
    final String siteNameAndIpText;

    // The IP is only appended when the name, the showIp flag and the URL are all present;
    // otherwise only the name or the fallback label is shown.
    if (!StringUtils.isNullOrWhiteSpacesOnly(item.siteName) && item.showIp &&
        !StringUtils.isNullOrWhiteSpacesOnly(item.urlAddress)) {
      if (!StringUtils.isNullOrWhiteSpacesOnly(item.ip)) {
        // The text is the name, then " : ", then the resolved IP.
        siteNameAndIpText = String.format("%s : %s", item.siteName, item.ip);
      } else {
        siteNameAndIpText = item.siteName;

        // Each bind while ip is still blank starts a lookup from the URL; the row shows just the
        // name until a result arrives.
        NetworkAddressUtils.parseIpFromDomainNameAndPort(
            item.urlAddress,
            new NetworkAddressUtils.OnGetIpListener() {
              @Override
              public void onGetIp(@NonNull final String ip) {
                ThreadUtils.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // Stored on the UI thread because notifyDataSetChanged must run there; the
                    // next bind then takes the branch above and starts no further lookup.
                    item.ip = ip;
                    notifyDataSetChanged();
                  }
                });
              }
            });
      }
    } else if (!StringUtils.isNullOrWhiteSpacesOnly(item.siteName)) {
      siteNameAndIpText = item.siteName;
    } else {
      siteNameAndIpText = "未命名站点";
    }

    holder.siteNameAndIp.setText(siteNameAndIpText);
  }

  private void configureSpentTime(
      @NonNull final Context context,
      @NonNull final SiteViewHolder holder,
      @Nullable final SitesListItem item
  ) {
    final String spentTimeText;
    final int spentTimeColor;

    // -1 shows the measuring placeholder; 0 to 100 shows e.g. "80ms" in one color; 101 up to
    // MAX_VALUE-1 shows e.g. "250ms" in another; MAX_VALUE and any negative other than -1 fall
    // through to the timeout text.
    if (-1 == item.spentMillis) {
      spentTimeText = context.getString(R.string.me_measuring_speed_placeholder);
      spentTimeColor = context.getResources().getColor(R.color.color_ff999999);
    } else if (item.spentMillis >= 0 && item.spentMillis <= 100) {
      spentTimeText = String.format("%dms", item.spentMillis);
      spentTimeColor = context.getResources().getColor(R.color.color_ff24a168);
    } else if (item.spentMillis > 100 && item.spentMillis < Integer.MAX_VALUE) {
      spentTimeText = String.format("%dms", item.spentMillis);
      spentTimeColor = context.getResources().getColor(R.color.color_fffa8919);
    } else {
      spentTimeText = context.getString(R.string.me_measure_speed_timeout);
      spentTimeColor = context.getResources().getColor(R.color.color_fff45834);
    }

    holder.spentTime.setText(spentTimeText);
    holder.spentTime.setTextColor(spentTimeColor);
  }

  private void configureIsSelected(
      @NonNull final SiteViewHolder holder,
      @Nullable final SitesListItem item
  ) {
    // INVISIBLE rather than GONE keeps the marker's space reserved in unselected rows.
    holder.isSelected.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Must be called before a clickable row is clicked, since the click handler writes to this
   * object.
   */
  public void setAddressConfig(@NonNull final AddressConfig addressConfig) {
    mAddressConfig = addressConfig;
  }
}
