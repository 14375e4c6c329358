/*
 * Hosts a single fragment whose class name arrives in the "fragmentPath" extra, under a title from
 * the "title" extra. The class is created by reflection and placed into the container view. If it
 * cannot be created, the error layout is shown instead. The refresh button swaps itself for a
 * progress bar, asks a BasicListFragment to refresh, and swaps back after 500 ms.
 */
package com.jalvirex.android.quotation.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.BasicListFragment;

/**
 * 其他信息列表展示
 */
public class OthersListShowInfoActivity extends BasicQuotationActivity
{
	private Fragment    mLoadFrgment;                          // 显示的碎片
	private ImageView   mBackIV = null;
	private TextView    mTitle;
	private RelativeLayout mErrorRL;
	private ProgressBar mProBar;
	private ImageView   mRefreshIv;

	private String mTitleString;                          //标题
	/**
	 * Must be the fully qualified name of a support Fragment subclass with an accessible
	 * no-argument constructor.
	 */
	private String fragmentPath;                          //需要显示的fragment

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_others_listshow );
		findViews();
		// initData must run before initViews, which reads both strings, and loadFragment must run
		// after initViews has created the fragment.
		initData();
		initViews();
		loadFragment();
		setListeners();

	}


	@Override
	protected void findViews()
	{
		mBackIV = (ImageView) findViewById( R.id.activity_others_listshow_title_back );
		mTitle = (TextView) findViewById( R.id.activity_others_listshow_title_tv );
		mErrorRL = (RelativeLayout) findViewById( R.id.activity_others_listshow_error );
		mRefreshIv = (ImageView) findViewById( R.id.activity_others_listshow_title_refresh );
		mProBar = (ProgressBar) findViewById( R.id.activity_others_listshow_title_progressbar_btn );
	}

	@Override
	protected void initData()
	{
		mTitleString = getIntent().getStringExtra( "title" );
		fragmentPath = getIntent().getStringExtra( "fragmentPath" );
	}

	@Override
	protected void initViews()
	{
		if ( mTitleString != null && mTitle != null )
		{
			mTitle.setText( mTitleString );
		}
		if ( fragmentPath != null && !fragmentPath.equals( "" ) )
		{
			try
			{
				// Any failure, including a ClassCastException from a class that is not a Fragment,
				// is caught by the final Exception clause. mLoadFrgment then stays null and
				// loadFragment shows the error layout.
				Class<?> clz = Class.forName( fragmentPath );
				mLoadFrgment = (Fragment) clz.newInstance();
			}
			catch ( ClassNotFoundException e )
			{
				e.printStackTrace();
			}
			catch ( InstantiationException e )
			{
				e.printStackTrace();
			}
			catch ( IllegalAccessException e )
			{
				e.printStackTrace();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
	}

	private void loadFragment()
	{
		if ( mLoadFrgment != null )
		{
			// Replaces whatever is in the container with the created fragment.
			getSupportFragmentManager().beginTransaction()
				.replace( R.id.activity_others_listshow_frgment, mLoadFrgment ).commit();
		}
		else
		{
			showError();
		}
	}

	@Override
	protected void setListeners()
	{
		mBackIV.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				finish();
			}
		} );

		mRefreshIv.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// The progress bar is shown for a fixed 500 ms, whether or not the fragment's
				// refresh has finished.
				starRefresh();
				doRefresh();
				new Handler().postDelayed( new Runnable()
				{
					@Override
					public void run()
					{
						stopRefresh();
					}
				}, 500 );
			}
		} );
	}

	private void showError()
	{
		if ( mErrorRL != null )
		{
			mErrorRL.setVisibility( View.VISIBLE );
		}
	}

	private void starRefresh()
	{
		mRefreshIv.setVisibility( View.GONE );
		mProBar.setVisibility( View.VISIBLE );
	}

	private void doRefresh()
	{
		// Only BasicListFragment subclasses are asked to refresh; any other fragment just gets the
		// brief spinner.
		if ( mLoadFrgment != null && mLoadFrgment instanceof BasicListFragment )
		{
			( (BasicListFragment) mLoadFrgment ).onRefresh();
		}
	}

	private void stopRefresh()
	{
		mRefreshIv.setVisibility( View.VISIBLE );
		mProBar.setVisibility( View.GONE );
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
