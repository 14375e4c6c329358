package com.caldalor.gcs.togo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.caldalor.gcs.trade.TradeModuleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stock-detail diagnose entry opens the Togo stock-diagnosis H5 for the stock. */
@RunWith(RobolectricTestRunner.class)
public class TogoModuleTest {

    @Test
    public void diagnoseOpensTheStockDiagnosisPage() throws Exception {
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        aqf.utils.LocationMsgUtil.sendRedirectTogoMsg("SH", "600000", "浦发银行");
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(CommonH5FragmentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("www/m_tf/togo/views/stockDiag/index_detail.html?from=app&flag=0&exchange_type=XSHG&stock_code=600000&stock_name=浦发银行", page.getStringExtra("url"));

        CommonH5FragmentActivity h5 = Robolectric.buildActivity(CommonH5FragmentActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = h5.getSupportFragmentManager().getFragments().get(0);
        assertEquals(com.caldalor.gcs.common.fragments.CommonH5Fragment.class, fragment.getClass());
        assertEquals("file:///android_asset/www/m_tf/togo/views/stockDiag/index_detail.html?from=app&flag=0&exchange_type=XSHG&stock_code=600000&stock_name=浦发银行",
                shadowOf(TradeModuleTest.findWebView((ViewGroup) fragment.getView())).getLastLoadedUrl());
    }
}
