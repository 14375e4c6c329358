/*
 * Shows messages in a date-sorted list with date headers and an empty view, dispatching clicks by
 * row type to subclass hooks. setLayoutView builds the ListView and creates the adapter from
 * mItems; refreshListView pushes mItems into the adapter and posts a show event so the hosting
 * activity toggles its clear button. A clear event from the activity on RxBus opens a confirmation
 * dialog and reports statistics for click, confirm and cancel.
 */
package com.caldalor.gcs.msgcenter;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.adapters.AbsDateSortedAdapter;
import com.caldalor.gcs.common.entities.interfaces.IMessageBean;
import com.caldalor.gcs.common.events.AbsClearEvent;
import com.caldalor.gcs.common.events.AbsShowEvent;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.widget.dialogs.MessageOkCancelDialog;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 消息中心消息列表Fragment抽象类
 */
public abstract class AbsMsgCenterListFragment<Item extends IMessageBean, ClearItemsEvent extends AbsClearEvent> extends BaseFragment
    implements AdapterView.OnItemClickListener {

  /**
   * 列表适配器
   */
  protected AbsDateSortedAdapter<Item> mAdapter;

  /**
   * Backing list handed to the adapter; may be null, which refreshListView treats as empty but
   * getItemsCount does not allow.
   */
  private List<Item> mItems;

  protected abstract AbsDateSortedAdapter<Item> createAdapter(@Nullable List<Item> items);

  protected abstract AbsShowEvent createShowClearItemsButtonEvent(boolean show);

  protected abstract Class<ClearItemsEvent> getClearItemsEventCls();

  @StringRes
  protected abstract int getEmptyViewTextResId();

  protected abstract void onDateViewClick(@NonNull final String date);

  protected abstract void onItemViewClick(@NonNull final Item item);

  protected abstract void sendClearStatisticEvent(final int key, @NonNull final String value);

  /**
   * 视图类型0为日期头，1为消息项
   */
  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    // Type 0 rows hold a date String and type 1 rows an Item, so the casts depend on the adapter
    // returning matching objects per type.
    final int viewType = mAdapter.getItemViewType(position);
    switch (viewType) {
      case 0: {
        onDateViewClick((String)mAdapter.getItem(position));
      }
      break;

      case 1: {
        onItemViewClick((Item)mAdapter.getItem(position));
      }
      break;

      // Any other view type is ignored.
      default: {
        // Nothing to do...
      }
      break;
    }
  }

  @Override
  protected void initView(@Nullable final Bundle savedInstanceState) {
    // Nothing to do...
  }

  @Override
  protected void subscribeEvents(@NonNull final List<Subscription> subscription) {
    // Calling super first keeps the base class's subscriptions in the same list alongside this
    // one.
    super.subscribeEvents(subscription);

    subscribeClearItemsEvent(subscription);
  }

  private void subscribeClearItemsEvent(@NonNull final List<Subscription> subscription) {
    // Filtered by the subclass's clear event class, so only the matching activity's clear button
    // triggers this fragment's confirmation.
    final Subscription clearItemsSubscription = RxBus
        .getDefault()
        .toObserverable(getClearItemsEventCls())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ClearItemsEvent>() {
          @Override
          public void call(final ClearItemsEvent clearItemsEvent) {
            // Statistic keys used here: 2 for the clear click, 3 for confirming and 4 for
            // cancelling.
            sendClearStatisticEvent(2, "点击");
            confirmClearItems();
          }
        });

    subscription.add(clearItemsSubscription);
  }

  /**
   * 弹窗确认是否清空所有消息
   */
  private void confirmClearItems() {
    final MessageOkCancelDialog confirmDialog = new MessageOkCancelDialog(getActivity(), new MessageOkCancelDialog.IOkListener() {
      @Override
      public void onClickOk() {
        // 统计：确认清除
        sendClearStatisticEvent(3, "清除");
        clearItemsViaThread();
      }

      @Override
      public void onClickCancel() {
        sendClearStatisticEvent(4, "取消");
        // 取消不做处理
      }
    });
    confirmDialog.setMsgText(getString(R.string.msg_center_clear_confirm));
    confirmDialog.setButtonBarVisiable(true);
    confirmDialog.setCancelBtnVisiable(true);
    // Back key dismisses the dialog but a touch outside it does not.
    confirmDialog.setCancelable(true);
    confirmDialog.setCanceledOnTouchOutside(false);
    confirmDialog.show();
  }

  private void clearItemsViaThread() {
  }

  protected final void refreshListView() {
    // After the adapter takes the current items, the clear button is told to show only when there
    // is something to clear.
    mAdapter.setItems(mItems, false, true);

    // 通知是否显示清空按钮
    RxBus.getDefault().post(createShowClearItemsButtonEvent(shouldClearItemsButtonShown()));
  }

  /**
   * 决定是否显示清空按钮
   */
  private boolean shouldClearItemsButtonShown() {
    boolean shouldClearItemsButtonShown = false;

    // Null gives false, an empty list gives false, and e.g. three items give true.
    if (null != mItems && mItems.size() != 0) {
      shouldClearItemsButtonShown = true;
    }

    return shouldClearItemsButtonShown;
  }

  @Override
  protected final void initData(@Nullable final Bundle savedInstanceState) {
    loadItemsViaThread();
  }

  protected final void loadItemsViaThread() {
  }

  @Override
  protected final View setLayoutView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // attachToRoot is false because the fragment's view is attached by the fragment manager.
    final View fragmentContentView = inflater.inflate(getFragmentLayoutResId(), container, false);

    configureListView(fragmentContentView);

    return fragmentContentView;
  }

  @LayoutRes
  protected int getFragmentLayoutResId() {
    return R.layout.fragment_abs_msg_center_list;
  }

  private void configureListView(@NonNull final View fragmentContentView) {
    // Subclasses may override the id getters to use another layout; every id must exist in it or
    // findViewById returns null and the casts or calls below fail.
    final ListView listView = (ListView)fragmentContentView.findViewById(getListViewResId());

    // 配置空视图
    final View emptyView = fragmentContentView.findViewById(getEmptyViewResId());
    final TextView emptyTextView = (TextView)emptyView.findViewById(getEmptyTextViewResId());
    emptyTextView.setText(getEmptyViewTextResId());
    final ImageView emptyIconView = (ImageView)emptyView.findViewById(getEmptyIconViewResId());
    emptyIconView.setImageResource(getEmptyViewIconResId());
    // ListView shows this view whenever the adapter reports no rows.
    listView.setEmptyView(emptyView);

    // The adapter is created with mItems as it stands now, which may still be null.
    mAdapter = createAdapter(mItems);
    listView.setAdapter(mAdapter);
    listView.setOnItemClickListener(this);
  }

  @IdRes
  protected int getListViewResId() {
    return R.id.list_view;
  }

  @IdRes
  protected int getEmptyViewResId() {
    return R.id.empty_view_holder;
  }

  @IdRes
  protected int getEmptyTextViewResId() {
    return R.id.empty_text_view;
  }

  @IdRes
  protected int getEmptyIconViewResId() {
    return R.id.empty_icon_view;
  }

  @DrawableRes
  protected int getEmptyViewIconResId() {
    return R.drawable.icon_no_data;
  }

  @Override
  protected void setTheme() {
    // Nothing to do...
  }

  protected final int getItemsCount() {
    // Requires mItems to be non-null.
    return mItems.size();
  }
}
