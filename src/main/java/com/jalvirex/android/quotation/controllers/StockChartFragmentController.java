/*
 * Turns taps on a stock chart screen into calls on its StockChartFragment. Tabs fenshi,
 * five_fenshi, dayk, weekk and monthk show child chart 0 to 4, store the same number in the static
 * QuotationConfigUtils.ChartSelectedServiceType and send an analytics event. Checking a minute-K
 * button opens a popup, and clicking a minute-K choice selects the 5, 15, 30 or 60 minute chart as
 * type 9 to 12. Price adjustment choices build a StockDetailChartServiceParam for the current day,
 * week or month chart and ask it to reload, and checkbox clicks toggle comparison index lines.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.utils.EventHelper;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.chartfragments.DayKChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.MonthKChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.StockChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.WeekKChartFragment;

/**
 * 切换分时/日k...
 */
public class StockChartFragmentController extends ListenerControllerAdapter implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public static final int ON_CHANGE = 0x999991;

    private StockChartFragment mFragment = null;
    private TKFragmentActivity mActivity = null;

    public StockChartFragmentController( StockChartFragment stockChartFragment, TKFragmentActivity tkFragmentActivity ) {
        this.mFragment = stockChartFragment;
        this.mActivity = tkFragmentActivity;
    }

    @Override
    public void register( int resId, View view ) {
        switch (resId) {
            // Key 7974913 sends the view's clicks to onClick.
            case 7974913:
                view.setOnClickListener(this);
                break;
            // Key 7974914 needs a RadioGroup or the cast throws ClassCastException; its check
            // changes go to onCheckedChanged.
            case 7974914:
                ((RadioGroup) view).setOnCheckedChangeListener(this);
                break;
        }
    }

    @Override
    public void onCheckedChanged( RadioGroup radioGroup, int id ) {
        // id is the newly checked button; for the five main tabs the steps match those in onClick.
        if (id == R.id.fragment_chart_radio_fenshi) {
            mFragment.isNeedRefrshFragment(false);
            mFragment.showFragment(0);
            mFragment.changRadioButtonLive(false, "分钟");
            // The field is static, so the chosen type is shared by every instance.
            QuotationConfigUtils.ChartSelectedServiceType = 0;

            EventHelper.get("101031", "10411").event();

        } else if (id == R.id.fragment_chart_radio_five_fenshi) {
            mFragment.isNeedRefrshFragment(false);
            mFragment.showFragment(1);
            mFragment.changRadioButtonLive(false, "分钟");
            QuotationConfigUtils.ChartSelectedServiceType = 1;

            EventHelper.get("101032", "10411").event();

        } else if (id == R.id.fragment_chart_radio_dayk) {
            mFragment.isNeedRefrshFragment(false);
            mFragment.showFragment(2);
            mFragment.changRadioButtonLive(false, "分钟");
            QuotationConfigUtils.ChartSelectedServiceType = 2;

            EventHelper.get("101033", "10411").event();

        } else if (id == R.id.fragment_chart_radio_weekk) {
            mFragment.isNeedRefrshFragment(false);
            mFragment.showFragment(3);
            mFragment.changRadioButtonLive(false, "分钟");
            QuotationConfigUtils.ChartSelectedServiceType = 3;

            EventHelper.get("101034", "10411").event();

        } else if (id == R.id.fragment_chart_radio_monthk) {
            mFragment.isNeedRefrshFragment(false);
            mFragment.showFragment(4);
            mFragment.changRadioButtonLive(false, "分钟");
            QuotationConfigUtils.ChartSelectedServiceType = 4;

            EventHelper.get("101035", "10411").event();

        } else if (id == R.id.fragment_chart_radio_minutesk_5) {
            // Checking a minute-K button only opens the popup; the service type is set later, when
            // a choice is clicked and handled in onClick.
            mFragment.showMinPOP();

        } else if (id == R.id.fragment_chart_radio_minutesk_15) {
            mFragment.showMinPOP();

        } else if (id == R.id.fragment_chart_radio_minutesk_30) {
            mFragment.showMinPOP();

        } else if (id == R.id.fragment_chart_radio_minutesk_60) {
            mFragment.showMinPOP();
        }
    }

    /**
     * Handles clicks on tabs, popup choices, adjustment options, index checkboxes and the
     * fs_up_down toggle; ids that match none of them do nothing.
     */
    @Override
    public void onClick( View view ) {
        if (view.getId() == R.id.fragment_chart_radio_fenshi) {
            mFragment.isNeedRefrshFragment(false);
            mFragment.showFragment(0);
            mFragment.changRadioButtonLive(false, "分钟");
            QuotationConfigUtils.ChartSelectedServiceType = 0;

            EventHelper.get("101031", "10411").event();

        } else if (view.getId() == R.id.fragment_chart_radio_five_fenshi) {
            mFragment.isNeedRefrshFragment(false);
            mFragment.showFragment(1);
            mFragment.changRadioButtonLive(false, "分钟");
            QuotationConfigUtils.ChartSelectedServiceType = 1;

            EventHelper.get("101032", "10411").event();

        } else if (view.getId() == R.id.fragment_chart_radio_dayk) {
            mFragment.isNeedRefrshFragment(false);
            mFragment.showFragment(2);
            mFragment.changRadioButtonLive(false, "分钟");
            QuotationConfigUtils.ChartSelectedServiceType = 2;

            EventHelper.get("101033", "10411").event();

        } else if (view.getId() == R.id.fragment_chart_radio_weekk) {
            mFragment.isNeedRefrshFragment(false);
            mFragment.showFragment(3);
            mFragment.changRadioButtonLive(false, "分钟");
            QuotationConfigUtils.ChartSelectedServiceType = 3;

            EventHelper.get("101034", "10411").event();

        } else if (view.getId() == R.id.fragment_chart_radio_monthk) {
            mFragment.isNeedRefrshFragment(false);
            mFragment.showFragment(4);
            mFragment.changRadioButtonLive(false, "分钟");
            QuotationConfigUtils.ChartSelectedServiceType = 4;

            EventHelper.get("101035", "10411").event();

        } else if (view.getId() == R.id.fragment_chart_radio_minutesk_5) {
            // Minute choices map 5 to 9, 15 to 10, 30 to 11 and 60 to 12; the event's i_type
            // carries the minutes as text.
            mFragment.selectMin(9, "5分");
            QuotationConfigUtils.ChartSelectedServiceType = 9;

            EventHelper.get("101036", "10422").put("i_type", "5").event();

        } else if (view.getId() == R.id.fragment_chart_radio_minutesk_15) {
            mFragment.selectMin(10, "15分");
            QuotationConfigUtils.ChartSelectedServiceType = 10;

            EventHelper.get("101036", "10422").put("i_type", "15").event();

        } else if (view.getId() == R.id.fragment_chart_radio_minutesk_30) {
            mFragment.selectMin(11, "30分");
            QuotationConfigUtils.ChartSelectedServiceType = 11;

            EventHelper.get("101036", "10422").put("i_type", "30").event();

        } else if (view.getId() == R.id.fragment_chart_radio_minutesk_60) {
            mFragment.selectMin(12, "60分");
            QuotationConfigUtils.ChartSelectedServiceType = 12;

            EventHelper.get("101036", "10422").put("i_type", "60").event();

        }


        //点击不复权设置
        else if (view.getId() == R.id.fragment_hq_ror_select_bfq) {
            // With no current child chart, the label stays and only the popup closes.
            if (mFragment.getTempFragement() != null) {
                // The label is set before the type check, so a current chart that is not day, week
                // or month K gets the new label but no reload.
                mFragment.setFqText("不复权");
                StockDetailChartServiceParam serviceParam = new StockDetailChartServiceParam();
                // fqtype is -1 here, 1 for 前复权 and 2 for 后复权.
                serviceParam.setFqtype(-1);
                if (mFragment.getTempFragement() instanceof DayKChartFragment) {
                    mFragment.setDayKTemp("不复权");
                    // Unadjusted loads reuse the tab service types 2, 3 and 4 for day, week and
                    // month.
                    serviceParam.setServiceType(2);
                    mFragment.getTempFragement().loadROR(serviceParam);
                } else if (mFragment.getTempFragement() instanceof WeekKChartFragment) {
                    mFragment.setWeekKTemp("不复权");
                    serviceParam.setServiceType(3);
                    mFragment.getTempFragement().loadROR(serviceParam);
                } else if (mFragment.getTempFragement() instanceof MonthKChartFragment) {
                    mFragment.setMonthKTemp("不复权");
                    serviceParam.setServiceType(4);
                    mFragment.getTempFragement().loadROR(serviceParam);
                }
            }

            // The popup closes in every case, loaded or not.
            mFragment.closeRORPOP();
        }

        //点击前复权设置
        else if (view.getId() == R.id.fragment_hq_ror_select_qfq) {
            if (mFragment.getTempFragement() != null) {
                mFragment.setFqText("前复权");
                StockDetailChartServiceParam serviceParam = new StockDetailChartServiceParam();
                // Adjusted loads use service types 6, 7 and 8 for day, week and month, the same
                // for 前复权 and 后复权.
                serviceParam.setFqtype(1);
                if (mFragment.getTempFragement() instanceof DayKChartFragment) {
                    mFragment.setDayKTemp("前复权");
                    serviceParam.setServiceType(6);
                    mFragment.getTempFragement().loadROR(serviceParam);
                } else if (mFragment.getTempFragement() instanceof WeekKChartFragment) {
                    mFragment.setWeekKTemp("前复权");
                    serviceParam.setServiceType(7);
                    mFragment.getTempFragement().loadROR(serviceParam);
                } else if (mFragment.getTempFragement() instanceof MonthKChartFragment) {
                    mFragment.setMonthKTemp("前复权");
                    serviceParam.setServiceType(8);
                    mFragment.getTempFragement().loadROR(serviceParam);
                }
            }

            mFragment.closeRORPOP();
        }

        //点击后复权
        else if (view.getId() == R.id.fragment_hq_ror_select_hfq) {
            if (mFragment.getTempFragement() != null) {
                mFragment.setFqText("后复权");
                StockDetailChartServiceParam serviceParam = new StockDetailChartServiceParam();
                // Only fqtype tells this case from 前复权; for example a week chart with 后复权 sends
                // fqtype 2 and service type 7.
                serviceParam.setFqtype(2);
                if (mFragment.getTempFragement() instanceof DayKChartFragment) {
                    mFragment.setDayKTemp("后复权");
                    serviceParam.setServiceType(6);
                    mFragment.getTempFragement().loadROR(serviceParam);
                } else if (mFragment.getTempFragement() instanceof WeekKChartFragment) {
                    mFragment.setWeekKTemp("后复权");
                    serviceParam.setServiceType(7);
                    mFragment.getTempFragement().loadROR(serviceParam);
                } else if (mFragment.getTempFragement() instanceof MonthKChartFragment) {
                    mFragment.setMonthKTemp("后复权");
                    serviceParam.setServiceType(8);
                    mFragment.getTempFragement().loadROR(serviceParam);
                }
            }

            mFragment.closeRORPOP();
        }


        //日k上证指数
        else if (view.getId() == R.id.fragmnet_chart_shzs_bttv) {
            // A CheckBox toggles before its click listener runs, so isChecked() is already the new
            // state.
            CheckBox checkBox = (CheckBox) view;
            // The first argument is 1, 4 or 7 for the shzs, szzs and cybz boxes; the second is 0
            // for the day boxes and 1 for the wuri boxes.
            mFragment.checkDayContrastIndexLine(1, 0, checkBox.isChecked());
            EventHelper.get("101047", "10411").event();
        }
        //日k深证指数
        else if (view.getId() == R.id.fragmnet_chart_szzs_bttv) {
            CheckBox checkBox = (CheckBox) view;
            mFragment.checkDayContrastIndexLine(4, 0, checkBox.isChecked());
            EventHelper.get("101048", "10411").event();
        }
        //日k创业板指
        else if (view.getId() == R.id.fragmnet_chart_cybz_bttv) {
            CheckBox checkBox = (CheckBox) view;
            mFragment.checkDayContrastIndexLine(7, 0, checkBox.isChecked());
            EventHelper.get("101049", "10411").event();
        }
        //五日上证指数
        else if (view.getId() == R.id.fragmnet_chart_wuri_shzs_bttv) {
            // The wuri boxes send no analytics event.
            CheckBox checkBox = (CheckBox) view;
            mFragment.checkDayContrastIndexLine(1, 1, checkBox.isChecked());
        }
        //五日深证指数
        else if (view.getId() == R.id.fragmnet_chart_wuri_szzs_bttv) {
            CheckBox checkBox = (CheckBox) view;
            mFragment.checkDayContrastIndexLine(4, 1, checkBox.isChecked());
        }
        //五日创业板指
        else if (view.getId() == R.id.fragmnet_chart_wuri_cybz_bttv) {
            CheckBox checkBox = (CheckBox) view;
            mFragment.checkDayContrastIndexLine(7, 1, checkBox.isChecked());
        }
        //展开收起分时指数
        else if (view.getId() == R.id.fs_up_down) {
            // Expands or collapses the fenshi index area.
            mFragment.toggleShowHideFsIndexDj();
        }
    }
}
