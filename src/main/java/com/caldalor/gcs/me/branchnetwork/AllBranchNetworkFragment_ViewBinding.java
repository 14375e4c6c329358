/*
 * Binds the list and default view of AllBranchNetworkFragment from its inflated layout and clears
 * them on unbind. Each lookup throws if its id is missing or has the wrong type. A second unbind
 * also throws, because the target reference is already cleared.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;

public class AllBranchNetworkFragment_ViewBinding<T extends AllBranchNetworkFragment>
        implements Unbinder {
    protected T target;

    @UiThread
    public AllBranchNetworkFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.listView =
                Utils.findRequiredViewAsType(source, R.id.expend_list, "field 'listView'",
                        ExpandableListView.class);
        target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.default_view,
                                                           "field 'mDefaultView'",
                                                           MatchParentDefaultView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        // Clearing the fields drops the fragment's hold on the old view tree.
        target.listView = null;
        target.mDefaultView = null;

        this.target = null;
    }
}
