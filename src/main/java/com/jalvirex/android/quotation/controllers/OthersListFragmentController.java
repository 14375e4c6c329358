/*
 * Handles taps on the "others" list fragment. Each bean names its target through a class path. A
 * path ending in "Fragment" opens OthersListShowInfoActivity to host that fragment. Otherwise, a
 * bean that has services opens ListMoreActivity with sort settings parsed from the bean's strings.
 * Pull-down asks the fragment to refresh.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import aqf.bean.QutiationListOthersBean;
import aqf.utils.StringUtils;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.OthersListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

public class OthersListFragmentController extends BasicFragmentController implements IModule.OnItemClickListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener {

	/**
	 * Views under this key must be a PullToRefreshScrollView.
	 */
	public static final int ON_PULL_TO_REFRESH = 999;

	private OthersListFragment mFragment = null;
	private TKFragmentActivity mActivity;
	
	public OthersListFragmentController(final BasicListFragment fragment) {
		// The parameter is typed as BasicListFragment but must be an OthersListFragment, and the
		// activity is read from it at construction.
		this.mFragment = (OthersListFragment)fragment;
		this.mActivity = (TKFragmentActivity)mFragment.getActivity();
	}
	
	@Override
	public void register(final int controllerType, final View view) {
		switch (controllerType) {
		case ON_PULL_TO_REFRESH:
			((PullToRefreshScrollView)view).setOnRefreshListener(this);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void register(final int controllerType, final IModule module) {
		switch (controllerType) {
		case 1001:
			module.setOnItemClickListener(this);
			break;
		case 1002:
			module.setOnViewClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mFragment.onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}
	
	@Override
	public void onItemClick(IModule module, Object object) {
		final QutiationListOthersBean qutiationListOthersBean = (QutiationListOthersBean)object;
		// getClassPath must not be null, and the suffix test is case-sensitive, so "fragment" in
		// lower case falls into the else branch.
		if (qutiationListOthersBean.getClassPath().endsWith("Fragment")) {
			final Intent intent = new Intent(mActivity, OthersListShowInfoActivity.class);
			intent.putExtra("title", qutiationListOthersBean.getDescription());
			intent.putExtra("fragmentPath", qutiationListOthersBean.getClassPath());
			mActivity.startActivity(intent);
		} else {
			// A bean whose class path does not end in "Fragment" and whose services are null does
			// nothing on tap.
			if(qutiationListOthersBean.getServices() != null){
				final Intent intent = new Intent(mActivity, ListMoreActivity.class);
				intent.putExtra("class", qutiationListOthersBean.getServices());
				intent.putExtra("title", qutiationListOthersBean.getDescription());
				// The subtitle is passed through StringUtils.getStingsBySemicolon before it is
				// stored as an extra.
				intent.putExtra("subtitle", StringUtils.getStingsBySemicolon(qutiationListOthersBean.getSubtitle()));
				// type, sortBy, order and sortByColIndex are held as strings and parsed with
				// Integer.parseInt, so "2" becomes 2. Null or non-numeric text throws
				// NumberFormatException before startActivity, and no screen opens.
				intent.putExtra("type", Integer.parseInt(qutiationListOthersBean.getType()));
				intent.putExtra("sortBy", Integer.parseInt(qutiationListOthersBean.getSortBy()));
				intent.putExtra("order", Integer.parseInt(qutiationListOthersBean.getOrder()));
				intent.putExtra("paramType",qutiationListOthersBean.getParamType());
				intent.putExtra("sortByColIndex", Integer.parseInt(qutiationListOthersBean.getSortByColIndex()));
				mActivity.startActivity(intent);

				if (qutiationListOthersBean.getName().endsWith("SH_SZ_A")) {

				} else if (qutiationListOthersBean.getName().endsWith("SH_SZ_A")) {

				} else if (qutiationListOthersBean.getName().endsWith("CN_NDO")) {

				}
			}


		}
	}

	@Override
	public void onViewClick(IModule module, View view, String moduleName) {
		
	}
	
}
