/*
 * Base for stock-detail fragments. It keeps the attached activity in mActivity and forwards the
 * system resume and pause callbacks to the IBasicFragment hooks. Subclasses find their views
 * through findViews(View) and report a name through getName().
 */
package info.fragments;

import android.app.Activity;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

public abstract class StockDetailBasicFragment extends TKFragment implements IBasicFragment {
	protected TKFragmentActivity mActivity=null;
	
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host has to be a TKFragmentActivity, otherwise this cast throws ClassCastException;
		// subclasses cannot override this method because it is final.
		mActivity=(TKFragmentActivity) activity;
	}
	
	@Override
	public final void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The super call runs first, so the hook sees the fragment already resumed.
		onFragmentResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		onFragmentPause();
	}

	@Override
	@Deprecated
	protected void findViews() {}
	
	/**
	 * Replaces the deprecated no-argument findViews, which is left empty here.
	 */
	protected abstract void findViews(View v);
	
	public abstract String getName();
}
