/*
 * Shows a dialog whose content is a layout inflated when it is built, with the title bar
 * optionally hidden, and whose window position and size can be set afterwards. Both public
 * constructors go through init, which must request the no-title feature before setContentView,
 * because Android refuses window feature requests once content is set. showDialog calls show only
 * when the dialog is not already showing.
 */
package com.jalvirex.android.quotation.views.utilView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 
 * 支持 高度、宽度、或者位置自己设置的Dialog
 * 
 */
public class SelfAdaptionDialog extends Dialog {

	/**
	 * Holds the inflated root view; it stays null when the protected constructor is used, since
	 * that path skips init.
	 */
	private View contentView = null;
	/**
	 * 
	 * @param context
	 *            将要依附的Activity
	 * @param resInt
	 *            布局文件
	 * @param isshow
	 *            是否显示标题
	 */
	public SelfAdaptionDialog(final Context context, final int resInt,
			final boolean isshow) {
		super(context);
		init(context, resInt, isshow);
	}

	/**
	 * 
	 * @param context
	 *            将要依附的Activity
	 * @param themeId
	 *            样式
	 * @param resInt
	 *            布局文件
	 * @param isshow
	 *            是否显示标题
	 */
	public SelfAdaptionDialog(final Context context, final int themeId,
			final int resInt, final boolean isshow) {
		super(context, themeId);
		init(context, resInt, isshow);
	}

	protected SelfAdaptionDialog(final Context context,
			final boolean cancelable,
			final DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void init(final Context context, final int resInt,
			final boolean isshowtitle) {
		contentView = LayoutInflater.from(context).inflate(resInt,
				null);
		if (!isshowtitle) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(contentView);
	}

	/**
	 * 
	 * @param gravity
	 *            显示模式
	 * @param with
	 *            自定义宽度
	 * @param high
	 *            自定义高度
	 */
	public void setGravity(final int gravity, final int with, final int high) {
		final Window win = this.getWindow();
		win.setGravity(gravity);
		// Width and height take pixel sizes or the window layout constants such as MATCH_PARENT.
		win.setLayout(with, high);
	}

	/**
	 * 显示
	 */
	public void showDialog() {
		if (!this.isShowing())
			this.show();
	}

	public View getView() {
		return contentView;
	}

	/**
	 * Only replaces the stored reference; the window keeps showing the layout that init inflated.
	 */
	public void setView(final View view) {
		this.contentView = view;
	}

}
