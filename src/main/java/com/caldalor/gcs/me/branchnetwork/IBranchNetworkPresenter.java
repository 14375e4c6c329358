/*
 * Presenter contract: loads the full branch list and a province string, and hands each back
 * through an OnGetDataListener.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.caldalor.gcs.common.entities.implementations.BranchNetwork;

import java.util.List;

public interface IBranchNetworkPresenter {
    void getAllBranchNetwork(@NonNull OnGetDataListener<List<BranchNetwork>> listener);
    void getProvince(@NonNull OnGetDataListener<String> listener);
}
