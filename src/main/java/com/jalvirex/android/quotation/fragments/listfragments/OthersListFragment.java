/*
 * Builds a vertical scroll view holding one grid module per entry in the "others" configuration
 * map, in the map's order. onCreateView does the setup only once, in this order: controller,
 * scroll view, inner layout, modules, listeners. Each step needs the one before it. Each module
 * gets its list from configuration when it is created, and is registered with the controller by
 * its title. That is why data loading and refresh do nothing here.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import aqf.bean.QutiationListOthersBean;
import aqf.utils.QuotationConfigUtils;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.GridList3Adapter;
import com.jalvirex.android.quotation.controllers.OthersListFragmentController;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OthersListFragment extends BasicListFragment{
	private OthersListFragmentController mController = null;

    private ScrollView mScrollView = null;

    private LinearLayout mScrollRoot = null;

    private View mRoot = null;

    /**
     * Modules keyed by title. Because this is a HashMap, setListeners visits them in no fixed
     * order, which is harmless because screen order was already set when each view was added in
     * initModule.
     */
    private Map<String,IModule> mModulesMap = new HashMap<String,IModule>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The superclass view is ignored. It is called on every pass, while the layout below is
        // built only on the first.
        super.onCreateView(inflater, container, bundle);
        if (mRoot == null)
        {
            mRoot = inflater.inflate(R.layout.fragment_others_list_layout, null);
            initObject();
            findViews(mRoot);
            initViews();
            initModule();
            setListeners();
        }
        return mRoot;
	}

    private void initObject()
    {
        if (mController == null)
        {
            mController = new OthersListFragmentController(this);
        }
    }

    @Override
    protected void findViews(View root)
    {
       mScrollView = (ScrollView) root.findViewById(R.id.fragment_others_list_layout_scrollview);
    }

    @Override
	protected void initViews()
    {
         // The ScrollView gets a single vertical LinearLayout, since a ScrollView may have only
         // one direct child. Every module view is then appended to this layout.
         mScrollRoot = new LinearLayout(mActivity);
         ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
         mScrollRoot.setLayoutParams(param);
         mScrollRoot.setOrientation(LinearLayout.VERTICAL);
         mScrollView.addView(mScrollRoot);
	}

    @Override
	protected void initModule()
    {
        // A null configuration map leaves the screen empty and the module map unfilled.
        LinkedHashMap<String,ArrayList<QutiationListOthersBean>> map = QuotationConfigUtils.getOthersMap(getActivity());
        if(map != null){
            for(Map.Entry<String,ArrayList<QutiationListOthersBean>> maps : map.entrySet()){
                initLeaderUpPlateModule(maps.getKey(),maps.getValue());
            }
        }
	}

	@Override
	protected void setListeners()
    {
        if (mModulesMap != null)
        {
            // Registers every module built in initModule with the controller, which is why
            // setListeners must run after initModule.
            for (IModule val : mModulesMap.values())
            {
                registerListener(1001, val, mController);
            }
        }
	}

    private void initLeaderUpPlateModule(String titleName, ArrayList<QutiationListOthersBean> datelist)
    {
        // The created module's adapter is cast to GridList3Adapter, so the factory must return
        // that adapter type for these arguments.
        IModule othersModule = ModuleFactory.createModule(mActivity,1004,true);
        mScrollRoot.addView(othersModule.getModuleView());
        GridList3Adapter adapter = (GridList3Adapter)othersModule.getModuleAdapter();
        adapter.setOnGetViewListener(new GridList3Adapter.OnGet3ViewListener() {
            @Override
            public void onGetView(Object item, int position, GridList3Adapter.ViewHolder holder) {
                try {
                    QutiationListOthersBean bean = (QutiationListOthersBean)item;
                    // An empty description draws a circle background and sets no text. Otherwise
                    // the description becomes the text. A null description throws, and the
                    // exception is caught and printed.
                    if(bean.getDescription().equals("")){
                        holder.col1.setBackgroundResource(R.drawable.theme_circle_white_text);
                    }else{
                        holder.col1.setText(bean.getDescription());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        othersModule.setModuleName(titleName);
        othersModule.setMoreViewShow(false);
        othersModule.setModuleTitleShow(true);
        othersModule.setModuleDataList(datelist);
        // A repeated title would replace the earlier entry here, while both views stay in the
        // layout.
        mModulesMap.put(titleName,othersModule);
    }

    @Override
	protected void initData() {

	}

	@Override
    public void onRefresh()
    {

	}

	@Override
	public void setTheme() {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
    {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume()
    {
        super.onResume();
        // Forwards resume to the onFragmentResume hook, which is empty in this class.
        onFragmentResume();
	}

	@Override
	public void onFragmentResume(){

	}

    @Override
    public void onFragmentPause()
    {

    }

    @Override
    public String getName()
    {
        return "其他";
    }
}
