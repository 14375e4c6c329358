/*
 * Sets itself as the click listener of any view registered with key 7974913; the clicks arrive in
 * onClick, which does nothing, and module registration is ignored.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;

import com.jalvirex.android.quotation.fragments.QuotationFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

public class QuotationFragmentController extends BasicFragmentController implements View.OnClickListener {

    private QuotationFragment quotationFragment = null;

    public QuotationFragmentController( QuotationFragment quotationFragment ) {
        this.quotationFragment = quotationFragment;
    }

    @Override
    public void onClick( View v ) {
    }

    @Override
    public void register( int resId, IModule iModule ) {
    }

    @Override
    public void register( int resId, View view ) {
        switch (resId) {
            case 7974913:
                view.setOnClickListener(this);
                break;
        }
    }
}
