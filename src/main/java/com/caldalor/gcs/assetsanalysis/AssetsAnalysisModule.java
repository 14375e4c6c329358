/*
 * Web module for the statistics area. On module message "301" it opens the assets H5 page with
 * common-trade-only login, and it returns null for every app message.
 */
package com.caldalor.gcs.assetsanalysis;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.caldalor.gcs.common.fragments.MyBaseWebFragment;
import com.caldalor.gcs.common.module.AbsWebModule;
import com.caldalor.gcs.login.LoginType;

public class AssetsAnalysisModule extends AbsWebModule<MyBaseWebFragment> {

	@Override
	public String onMessageReceive(@NonNull AppMessage message) {
		return null;
	}

	@Override
	public void onModuleMessage(@NonNull ModuleMessage moduleMessage) {

		// Message numbers other than "301" match no case and are ignored.
		switch (moduleMessage.getMsgNo()) {
			case "301":
				mH5PageHelper.openH5("www/m_tf/togo/views/statistics/assets.html?from=app",
						false, LoginType.COMMON_TRADE_ONLY, null, "statistics");
				break;
		}

	}

}
