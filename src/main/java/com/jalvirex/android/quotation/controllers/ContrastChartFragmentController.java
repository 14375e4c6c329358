/*
 * Routes input on the comparison chart screen to its fragment. A radio group chooses which of six
 * chart pages is shown, and taps on a grid of instruments switch each instrument's line on and
 * off. register attaches these two listeners by view index and ignores module registration. Line
 * visibility per grid position is kept in checkMap for as long as this controller lives.
 */
package com.jalvirex.android.quotation.controllers;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;

import aqf.bean.ContrastInstrBean;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ContrastInstructionAdapter;
import com.jalvirex.android.quotation.fragments.contrastchartfragment.ContrastChartFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

import java.util.HashMap;

public class ContrastChartFragmentController extends BasicFragmentController implements RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener {
    private ContrastChartFragment mFragment;
    /**
     * Maps a grid position to whether its line is shown. A position with no entry is treated as
     * shown, so its first tap hides it.
     */
    private HashMap<Integer, Boolean> checkMap = new HashMap<>();
    public ContrastChartFragmentController(ContrastChartFragment fragment){
        this.mFragment = fragment;
    }
    @Override
    public void register(int index, IModule module) {
    }

    @Override
    public void register(int index, View view) {
        switch (index) {
            case 7974916 :
                // The click listener is attached only if the view really is a GridView; any other
                // view with this index is skipped without error.
                if(view instanceof GridView){
                    ((GridView)view).setOnItemClickListener(this);
                }
                break;
            case 7974918 :
                ((RadioGroup)(view)).setOnCheckedChangeListener(this);
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Each radio button maps to a fixed page index from 0 to 5; an id that matches none of
        // them changes nothing.
        if (checkedId == R.id.fragment_chart_contrast_drRb) {
            mFragment.showFragment(0);
        } else if (checkedId == R.id.fragment_chart_contrast_wrRb) {
            mFragment.showFragment(1);
        } else if (checkedId == R.id.fragment_chart_contrast_dyRb) {
            mFragment.showFragment(2);
        } else if (checkedId == R.id.fragment_chart_contrast_jdRb) {
            mFragment.showFragment(3);
        } else if (checkedId == R.id.fragment_chart_contrast_bnRb) {
            mFragment.showFragment(4);
        } else if (checkedId == R.id.fragment_chart_contrast_ynRb) {
            mFragment.showFragment(5);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        ContrastInstructionAdapter adapter = (ContrastInstructionAdapter) parent.getAdapter();
        ContrastInstrBean bean = (ContrastInstrBean) adapter.getItem(position);
        String code = bean.getCode();
        String market = bean.getMarket();
        bean.getName();
        bean.getType();
        // The line key is market, a colon and code, so market A with code 001 gives A:001.
        String appendSlideCode = market + ":" + code;
        // Example: the first tap on position 2 finds no entry, hides the line and stores false.
        // The second tap finds false, shows the line and stores true. The third tap hides it
        // again.
        if(checkMap.containsKey(position)){
            if(checkMap.get(position)){
                mFragment.hideLine(position, appendSlideCode);
                checkMap.put(position, false);
            }else{
                mFragment.showLine(position, appendSlideCode);
                checkMap.put(position, true);
            }
        }else{
            mFragment.hideLine(position, appendSlideCode);
            checkMap.put(position, false);
        }
    }

}
