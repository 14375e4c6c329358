/*
 * Wires the subscription fragment's three entries to its click handlers, and later undoes that
 * wiring. The constructor finds each required view in the source view and keeps a reference to it.
 * It then attaches a DebouncingOnClickListener that forwards clicks to the matching method on the
 * target. unbind removes the listeners, drops the view references and clears the target. It must
 * be called once, after construction.
 */
package com.caldalor.gcs.me.mysubscriptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;

public class MySubscriptionsFragment_ViewBinding<T extends MySubscriptionsFragment> implements Unbinder {
  protected T target;

  /**
   * Each view field exists only so that unbind can reach its view and remove the listener.
   */
  private View view2131756101;

  private View view2131756102;

  private View view2131756103;

  @UiThread
  public MySubscriptionsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description string names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.intellegent_combination, "method 'onClickIntellegentCombination'");
    view2131756101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIntellegentCombination(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribed_sales_departments, "method 'onClickSubscribedSalesDepartments'");
    view2131756102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubscribedSalesDepartments(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_stock_charts, "method 'onClickIndividualStockCharts'");
    view2131756103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIndividualStockCharts(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and fails here, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each anonymous listener holds the target. Clearing it stops a view that outlives the
    // fragment from calling into the fragment, and lets the fragment be collected.
    view2131756101.setOnClickListener(null);
    view2131756101 = null;
    view2131756102.setOnClickListener(null);
    view2131756102 = null;
    view2131756103.setOnClickListener(null);
    view2131756103 = null;

    this.target = null;
  }
}
