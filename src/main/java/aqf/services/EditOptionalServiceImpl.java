/*
 * Holds the editing state for the user's optional-stock list: the list loaded from the database, a
 * snapshot of its loaded order, and a set of rows selected for deletion. getOptionalList reloads
 * both lists. The caller can swap in a reordered list through setNewOptionalList; isChageSort then
 * compares MD5 hashes of the snapshot and the current list, and updateSortValue writes the current
 * order back. Selection changes call notifySelectedListChanged, which tells an EditOptionalAddAll
 * listener on the main thread whether none, some or all rows are selected.
 */
package aqf.services;

import android.os.Looper;

import aqf.bean.OptionalBean;
import aqf.db.manager.OptionalDBManager;
import aqf.utils.MD5Util;
import aqf.utils.VerifyUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class EditOptionalServiceImpl {

    /**
     * A set, so a bean is held at most once; membership depends on OptionalBean's equals and
     * hashCode.
     */
    private HashSet<OptionalBean> mSelectedDeleteList;
    private OptionalDBManager mOptionalDBManager;
    private ArrayList<OptionalBean> mOptionalList;
    private ArrayList<OptionalBean> originalOptionalList;
    public TKFragmentActivity mTKFragmentActivity;

    /**
     * Returned by isChageSort only when its comparison throws; it changes only through
     * setChageSort.
     */
    private boolean isChageSort = false;

    public EditOptionalServiceImpl(TKFragmentActivity activity) {
        mTKFragmentActivity = activity;
        initObject();
    }

    private void initObject() {
        mOptionalDBManager = OptionalDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
        mOptionalList = new ArrayList<OptionalBean>();
        mSelectedDeleteList = new HashSet<OptionalBean>();
        originalOptionalList = new ArrayList<OptionalBean>();
    }

    public final ArrayList<OptionalBean> getOptionalList() {
        // The snapshot is a separate list filled with addAll, so replacing mOptionalList later
        // leaves it untouched, though both hold the same bean objects.
        mOptionalList = (ArrayList<OptionalBean>) mOptionalDBManager.query();
        originalOptionalList.clear();
        originalOptionalList.addAll(mOptionalList);
        return mOptionalList;
    }

    /**
     * Removes the row from the database only; mOptionalList and the selection still contain the
     * bean until getOptionalList reloads.
     */
    public final void deleteOptionalBean(OptionalBean optionalBean) {
        String code = optionalBean.getCode();
        String market = optionalBean.getMarket();
        String name = optionalBean.getName();
        mOptionalDBManager.delete(name, market, code, "");
    }

    /**
     * Deletes each selected row in the database, then empties the selection and notifies the
     * listener; mOptionalList is not reloaded here.
     */
    public final void deleteSelected() {
        for (OptionalBean optionalBean : mSelectedDeleteList) {
            mOptionalDBManager.delete(optionalBean.getName(), optionalBean.getMarket(), optionalBean.getCode(), "");
        }
        mSelectedDeleteList.clear();
        notifySelectedListChanged();
    }

    /**
     * Writes descending sort values in list order: with three items the first gets 2, the second 1
     * and the last 0.
     */
    public final void updateSortValue() {
        int length = mOptionalList.size();
        int sort = length;
        for (int i = 0; i < length; i++) {
            OptionalBean optionalBean = mOptionalList.get(i);
            mOptionalDBManager.updateSort(optionalBean.getCode(), optionalBean.getMarket(), --sort, "");
        }
    }

    public final ArrayList<OptionalBean> getSelectedDeleteList() {
        // Returns a copy, so callers cannot change the selection through it; its order follows
        // HashSet iteration, not list order.
        ArrayList<OptionalBean> arrayList = new ArrayList<OptionalBean>();
        if (!isSelectedEmpty()) {
            arrayList.addAll(mSelectedDeleteList);
        }
        return arrayList;
    }

    public boolean isSelectedEmpty() {
        return (mSelectedDeleteList == null || mSelectedDeleteList.isEmpty());
    }

    public boolean isSelected(OptionalBean optionalBean) {
        if (optionalBean == null) {
            return false;
        }

        return isSelectedEmpty() ? false : mSelectedDeleteList.contains(optionalBean);
    }

    public final void addSelectedDeleteList(OptionalBean optionalBean) {
        // An already selected bean is ignored without notifying the listener.
        if (mSelectedDeleteList == null || mSelectedDeleteList.contains(optionalBean)) {
            return;
        }
        mSelectedDeleteList.add(optionalBean);
        notifySelectedListChanged();
    }

    public final void addAllSelectedDeleteList(ArrayList<OptionalBean> beans) {
        if (mSelectedDeleteList == null || beans == null || beans.isEmpty()) {
            return;
        }
        // The listener is notified even if every bean was already selected.
        mSelectedDeleteList.addAll(beans);
        notifySelectedListChanged();
    }

    public final void reMoveSelectedDeleteList(OptionalBean optionalBean) {
        if (mSelectedDeleteList == null) {
            return;
        }

        boolean isSuc = mSelectedDeleteList.remove(optionalBean);
        if (isSuc) {
            notifySelectedListChanged();
        }
    }

    public void clearSelected() {
        if (!isSelectedEmpty()) {
            mSelectedDeleteList.clear();
            notifySelectedListChanged();
        }
    }

    private EditOptionalAddAll editOptionalAddAll;

    private void notifySelectedListChanged() {
        if(editOptionalAddAll == null){
            return;
        }
        // Listener callbacks must run on the main thread; a call from another thread re-posts this
        // method there through ThreadUtils.runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if(mSelectedDeleteList.isEmpty()){
                editOptionalAddAll.noChecked();
            }else if(mSelectedDeleteList.size() == mOptionalList.size()){
                editOptionalAddAll.haveCheckAll();
            }else{
                editOptionalAddAll.haveCheck();
            }
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifySelectedListChanged();

                }
            });
        }
    }

    public void setEditOptionalAddAll(EditOptionalAddAll editOptionalAddAll) {
        this.editOptionalAddAll = editOptionalAddAll;
    }

    /**
     * Returns false when the snapshot is null or empty, true when the current list is null or
     * empty or either hash is empty, otherwise whether the two MD5 hashes differ; if anything
     * throws, the stored isChageSort flag is returned.
     */
    public boolean isChageSort() {
        boolean chageSort = true;

        try {
            ArrayList<OptionalBean> oldList = originalOptionalList;
            ArrayList<OptionalBean> nowList = getNowOptionalList();
            if (oldList == null || oldList.size() == 0) {
                return false;
            }
            if (nowList == null || nowList.size() == 0) {
                return true;
            }

            String oldListMd5 = MD5Util.genMD5(oldList);
            String nowListMd5 = MD5Util.genMD5(nowList);
            if (VerifyUtils.isEmptyStr(oldListMd5) || VerifyUtils.isEmptyStr(nowListMd5)) {
                return true;
            }

            if (oldListMd5.equalsIgnoreCase(nowListMd5)) {
                chageSort = false;
            }

        } catch (Exception e) {
            chageSort = isChageSort;
        }

        return chageSort;
    }

    public void setChageSort(boolean chageSort) {
        isChageSort = chageSort;
    }

    /**
     * Replaces the working list without touching the snapshot, so isChageSort compares this list
     * against the loaded order and updateSortValue writes this order.
     */
    public void setNewOptionalList(ArrayList<OptionalBean> newOptionalList) {
        this.mOptionalList = newOptionalList;
    }

    public ArrayList<OptionalBean> getNowOptionalList() {

        return mOptionalList;
    }

    /**
     * Receives selection state from notifySelectedListChanged, always on the main thread.
     */
    public interface EditOptionalAddAll {
        void haveCheck();

        void haveCheckAll();

        void noChecked();
    }
}
