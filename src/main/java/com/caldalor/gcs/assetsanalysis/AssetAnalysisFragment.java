/*
 * Shows the asset analysis H5 page inside the shared web fragment base. newInstance puts the page
 * URL into the arguments under "url". getModule supplies the web module registered under the name
 * "statistics", creating and registering an AssetsAnalysisModule the first time one is needed. The
 * fragment also opts into the trade module's offline events.
 */
package com.caldalor.gcs.assetsanalysis;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.common.fragments.absimplementations.AbsH5Fragment;
import com.caldalor.gcs.common.module.AbsWebModule;

import java.util.ArrayList;

public class AssetAnalysisFragment extends AbsH5Fragment {

	@NonNull
	public static AssetAnalysisFragment newInstance(@NonNull String url) {
		final AssetAnalysisFragment result = new AssetAnalysisFragment();

		Bundle args = new Bundle();
		args.putString("url", url);
		result.setArguments(args);

		return result;
	}

	protected void init() {

	}

	protected boolean needLazilyInit() {
		return false;
	}

	@NonNull
	@Override
	protected AbsWebModule getModule() {
		// Reuses the first module already registered as "statistics", so repeated fragments share
		// one module instead of registering duplicates.
		final ArrayList<IModule> statistics = ModuleManager.getInstance().getModule("statistics");
		final AbsWebModule result;

		if (statistics != null && statistics.size() != 0) {
			// The first module under that name must be an AssetsAnalysisModule, or this cast
			// throws ClassCastException.
			result = (AssetsAnalysisModule) statistics.get(0);
		} else {
			result = new AssetsAnalysisModule();
			ModuleManager.getInstance().registerModule(result, "statistics");
		}

		return result;
	}

	@Override
	protected void initEvent() {

	}

	/**
	 * @return 是否监听 交易模块的 离线事件
	 */
	@Override
	protected boolean shouldSubscribeTradeGetOfflineEvent() {
		return true;
	}
}
