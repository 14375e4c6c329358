package aqf.utils;

import android.database.Observable;

import aqf.bean.OptionalBean;

import java.util.ArrayList;

/**
 * Hands fresh watchlist quotes to the registered views (the watchlist adapter).
 */
public class UpdateViewObservable extends Observable<UpdateViewSetObserver> {

    public UpdateViewObservable() {
    }

    /**
     * Calls updateView(list, actionType) on every registered observer, latest registered first.
     */
    public void notifyScroll(ArrayList<OptionalBean> list, int actionType) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).updateView(list, actionType);
            }
        }
    }
}
