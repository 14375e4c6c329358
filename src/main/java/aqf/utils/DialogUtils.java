/*
 * Builds and shows Android dialogs: a wheel picker docked to the bottom edge, a two-button choice
 * dialog, a translucent loading dialog with a frame animation, and a plate dialog filled from
 * hyBean, dyBean and a caller's RecyclerListAdapter. The methods are static and return the dialog
 * they built or reused, or null when given a null context where that is checked.
 * showPlateLoadingDialog and showPlateDialog create a SelfAdaptionDialog only when passed null, so
 * callers keep the returned reference and pass it back. The plate dialog switches between error
 * and data states by toggling visibility inside one inflated layout.
 */
package aqf.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.DetailPlateBean;
import aqf.services.HSListServiceImpl;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.adapters.recycleview.base.RecyclerListAdapter;
import com.jalvirex.android.quotation.adapters.recycleview.recycleContainer.StockPlateDialogContainer;
import com.jalvirex.android.quotation.views.OnWheelScrollListener;
import com.jalvirex.android.quotation.views.WheelView;
import com.jalvirex.android.quotation.views.adapter.StrericWheelAdapter;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {

    /**
     * Inflates the picker layout into a transparent-style Dialog, docks it full width at the
     * bottom, shows it, then wires its views. dateList must be non-null because its size is read,
     * and currentItem indexes into it. Confirm runs onClickListener without closing anything, so
     * that listener must dismiss the returned dialog; cancel always dismisses.
     */
    public static Dialog showWheelPicker(Context context,String title,int currentItem, boolean isCyclic, List<String> dateList, OnWheelScrollListener onWheelScrollListener,
                                         View.OnClickListener onClickListener ){

        final Dialog mDialog = new Dialog( context, R.style.transparentFrameWindowStyle );
        View view = LayoutInflater.from( context ).inflate(
                R.layout.activity_dialog_days_picker, null );

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content fills the width and keeps
        // its own height.
        mDialog.setContentView( view, new LinearLayout.LayoutParams( -1, -2 ) );
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wl = null;
        // getWindow can return null; wl then stays null and the placement step below is skipped.
        if ( window != null ) {
            window.setWindowAnimations( R.style.main_menu_animstyle );
            wl = window.getAttributes();
        }
        if ( null != wl ) {
            wl.x = 0;
            // A y offset of the full screen height pushes the window as far down as the window
            // manager allows, so it rests on the bottom edge.
            wl.y = ScreenUtil.getScreenHeight( context );
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // wl is the window's own attribute object, so these edits are still in place when
            // show() attaches the window.
            mDialog.onWindowAttributesChanged( wl );
        }

        // Outside taps are ignored; the cancel label or the Back key closes the dialog.
        mDialog.setCanceledOnTouchOutside( false );
        mDialog.show();

        TextView time_picker_sure= (TextView) view.findViewById(R.id.add_picker_sure);
        time_picker_sure.setOnClickListener(onClickListener);

        TextView time_picker_cancle= (TextView) view.findViewById(R.id.add_picker_cancle);
        time_picker_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        TextView time_picker_title= (TextView) view.findViewById(R.id.add_picker_title);
        time_picker_title.setText(title);

        WheelView province = (WheelView) view.findViewById(R.id.dialog_days_picker_wheelview_days);
        province.setCyclic(isCyclic);
        province.setAdapter( new StrericWheelAdapter( 1, dateList.size(), dateList ) );

        province.setCurrentItem(currentItem,false);
        province.addScrollingListener(onWheelScrollListener);

        return mDialog;

    }

    /**
     * Returns null for a null context, so callers must null-check. A cancelText or okText that
     * VerifyUtils.isEmptyStr reports as empty leaves the layout's own label. Both listeners are
     * attached as given, and neither closes the dialog unless it does so itself.
     */
    public static SelfAdaptionDialog showChooseDialog(
            Context mContext,String title,String cancelText,String okText,
            View.OnClickListener mConfirmOnClickListener,
            View.OnClickListener mCancelOnClickListener
    ){
        if (mContext == null) {
            return null;
        }

        SelfAdaptionDialog mDialog=new SelfAdaptionDialog(mContext,R.layout.fragment_optional_delete_dialog,false);
        View delView=mDialog.getView();

        mDialog.showDialog();

        TextView del_showText=(TextView)delView.findViewById(R.id.theme_circle_optional_dialog_del);
        TextView del_cancel=(TextView)delView.findViewById(R.id.theme_circle_optional_dialog_cancel);
        if (!VerifyUtils.isEmptyStr(cancelText)){del_cancel.setText(cancelText);}
        TextView del_confirm=(TextView)delView.findViewById(R.id.theme_circle_optional_dialog_confirm);
        if (!VerifyUtils.isEmptyStr(okText)){del_confirm.setText(okText);}
        del_showText.setText(title);

        del_cancel.setOnClickListener(mCancelOnClickListener);
        del_confirm.setOnClickListener(mConfirmOnClickListener);

        return mDialog;
    }


    /**
     * Builds the dialog only when dialog is null; a non-null dialog is returned untouched, so
     * passing the result back reuses one dialog and one running animation. It never calls show.
     */
    public static SelfAdaptionDialog showPlateLoadingDialog(SelfAdaptionDialog dialog, Context context){
        if (dialog == null) {
            dialog = new SelfAdaptionDialog(context, R.layout.dialog_laoding_layout, false);
            WindowManager.LayoutParams params = (dialog).getWindow().getAttributes();
            // Alpha 0.7 draws the window at 70% opacity; a dim amount of 0 leaves the screen
            // behind undarkened.
            params.alpha = 0.7f;
            params.dimAmount = 0f;
            dialog.getWindow().setAttributes(params);

            ImageView loadingImg = (ImageView) dialog.getView().findViewById(R.id.dialog_loading_layout_img);
            // The cast requires the layout's image to hold an AnimationDrawable; its frames start
            // once, at creation.
            AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
            drawable.start();

        }
        return dialog;
    }

    /**
     * Returns null for a null context. It never calls show, so the returned instance must be shown
     * and passed back on later calls. The error path only switches areas; the data path sets up
     * the grid once, then refills both plate rows on every call.
     */
    public static SelfAdaptionDialog showPlateDialog(SelfAdaptionDialog selfAdaptionDialog, boolean isServiceError, final ArrayList<DetailPlateBean> hyBean, final ArrayList<DetailPlateBean> dyBean, final Context mContext, RecyclerListAdapter recycleAdapter){
        if (mContext == null) {
            return null;
        }

        // The error path creates the dialog if needed but neither sizes it nor sets up the grid or
        // data: it hides the close and scroll areas and shows the sitting area.
        if (isServiceError) {
            if (selfAdaptionDialog == null) {
                selfAdaptionDialog = new SelfAdaptionDialog(mContext, R.layout.dialog_stock_plate_layout, false);
            }
            View rootView = selfAdaptionDialog.getView();
            View sittingLl = rootView.findViewById(R.id.dialog_stock_plate_sitting_ll);
            View closeLl = rootView.findViewById(R.id.dialog_stock_plate_close_ll);
            View scrollLl = rootView.findViewById(R.id.dialog_stock_plate_scroll_view);
            closeLl.setVisibility(View.GONE);
            scrollLl.setVisibility(View.GONE);
            sittingLl.setVisibility(View.VISIBLE);
            return selfAdaptionDialog;
        } else {
            // One-time setup runs only when the dialog has not been set up yet. On a reused dialog
            // that was set up, recycleAdapter is not applied and the first adapter stays.
            if (selfAdaptionDialog == null || ((RecyclerView)selfAdaptionDialog.getView().findViewById(R.id.dialog_stock_plate_recycleView)).getLayoutManager() == null) {
                if (selfAdaptionDialog == null) {
                    selfAdaptionDialog = new SelfAdaptionDialog(mContext, R.layout.dialog_stock_plate_layout, false);
                }
                // Passes horizontal centring, the screen width less 120, and 60% of the screen
                // height: on a 1080 x 1920 screen, 960 and 1152.
                selfAdaptionDialog.setGravity(Gravity.CENTER_HORIZONTAL, ScreenUtil.getScreenWidth(mContext) - 120, (int)(ScreenUtil.getScreenHeight(mContext) * 0.6));
                View diaLogView = selfAdaptionDialog.getView();
                View clostImg = diaLogView.findViewById(R.id.dialog_stock_plate_close_img);
                // selfAdaptionDialog is reassigned above, so the anonymous listener needs a final
                // copy.
                final SelfAdaptionDialog finalSelfAdaptionDialog = selfAdaptionDialog;
                clostImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalSelfAdaptionDialog.dismiss();
                    }
                });

                RecyclerView conceptRecycleView = (RecyclerView)diaLogView.findViewById(R.id.dialog_stock_plate_recycleView);
                conceptRecycleView.setNestedScrollingEnabled(false);
                conceptRecycleView.setLayoutManager(new GridLayoutManager(mContext, 2));
                // Once set, the layout manager is what the setup check reads as done.
                // recycleAdapter must be non-null, and its container must be a
                // StockPlateDialogContainer or the cast on the next line fails.
                conceptRecycleView.setAdapter(recycleAdapter);
                ((StockPlateDialogContainer)recycleAdapter.getContainer()).setmDialog(selfAdaptionDialog);
            }
            // Runs on every data call, so visibility left by an earlier error call is reset:
            // close, scroll and both rows shown, sitting area and seat view hidden.
            View diaLogView = selfAdaptionDialog.getView();
            View seatView = diaLogView.findViewById(R.id.dialog_stock_plate_seat_view);
            View sittingLl = diaLogView.findViewById(R.id.dialog_stock_plate_sitting_ll);
            View closeLl = diaLogView.findViewById(R.id.dialog_stock_plate_close_ll);
            View scrollLl = diaLogView.findViewById(R.id.dialog_stock_plate_scroll_view);
            View industryPlateLl = diaLogView.findViewById(R.id.dialog_stock_plate_hy_ll);
            TextView industryName = (TextView)industryPlateLl.findViewById(R.id.item_stock_plate_plate_name_tv);
            final TextView industryRatio = (TextView)industryPlateLl.findViewById(R.id.item_stock_plate_plate_raion_tv);
            View regionPlateLl = diaLogView.findViewById(R.id.dialog_stock_plate_dy_ll);
            TextView regionName = (TextView)regionPlateLl.findViewById(R.id.item_stock_plate_plate_name_tv);
            final TextView regionRatio = (TextView)regionPlateLl.findViewById(R.id.item_stock_plate_plate_raion_tv);
            closeLl.setVisibility(View.VISIBLE);
            scrollLl.setVisibility(View.VISIBLE);
            sittingLl.setVisibility(View.GONE);
            seatView.setVisibility(View.GONE);
            industryPlateLl.setVisibility(View.VISIBLE);
            regionPlateLl.setVisibility(View.VISIBLE);
            // Only the first element is shown. A null or empty list hides its row and shows the
            // seat view, so one empty list is enough to reveal it.
            if (hyBean != null && hyBean.size() > 0) {
                industryName.setText(hyBean.get(0).getBkName());
                Double upDown = NumberUtils.parseDouble(hyBean.get(0).getUpDowm());
                // The colour follows the sign: up colour above zero, down colour below, the third
                // colour at exactly zero.
                if (upDown > 0.0D) {
                    industryRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (upDown < 0.0D) {
                    industryRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    industryRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }

                // '+' is prepended for zero and above; negatives keep their own minus. The value
                // is scaled by 100 first, so 0.0123 is formatted as 1.23 with '+' before and '%'
                // after.
                industryRatio.setText((upDown.doubleValue() >= 0.0D?"+":"") + NumberUtils.format(100.0D * upDown.doubleValue(), 2, true) + "%");
            } else {
                industryPlateLl.setVisibility(View.GONE);
                seatView.setVisibility(View.VISIBLE);
            }

            final SelfAdaptionDialog finalSelfAdaptionDialog1 = selfAdaptionDialog;
            // Attached even when the row is hidden. A click opens ListMoreActivity for the first
            // hyBean plate with HSListServiceImpl, the plate name and code, three column titles
            // and fixed type, sort and order extras, then dismisses.
            industryPlateLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ListMoreActivity.class);
                    intent.putExtra("class", HSListServiceImpl.class);
                    assert hyBean != null;
                    intent.putExtra("title", "" + hyBean.get(0).getBkName());
                    intent.putExtra("subtitle", new String[]{"名称代码", "最新价", "涨跌幅"});
                    intent.putExtra("type", 8);
                    intent.putExtra("plateCode", "" + hyBean.get(0).getBkCode());
                    intent.putExtra("sortBy", 1);
                    intent.putExtra("order", 0);
                    intent.putExtra("sortByColIndex", 3);
                    mContext.startActivity(intent);
                    finalSelfAdaptionDialog1.dismiss();
                }
            });
            // Same handling as the hyBean row: first element, sign colour and percentage, or a
            // hidden row and visible seat view when empty.
            if (dyBean != null && dyBean.size() > 0) {
                regionName.setText(dyBean.get(0).getBkName());
                Double upDown = NumberUtils.parseDouble(dyBean.get(0).getUpDowm());
                if (upDown > 0.0D) {
                    regionRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (upDown < 0.0D) {
                    regionRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    regionRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }

                regionRatio.setText((upDown.doubleValue() >= 0.0D?"+":"") + NumberUtils.format(100.0D * upDown.doubleValue(), 2, true) + "%");
            } else {
                regionPlateLl.setVisibility(View.GONE);
                seatView.setVisibility(View.VISIBLE);
            }

            // Mirrors the hyBean listener for the first dyBean plate; every other extra is
            // identical.
            regionPlateLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ListMoreActivity.class);
                    intent.putExtra("class", HSListServiceImpl.class);
                    assert dyBean != null;
                    intent.putExtra("title", "" + dyBean.get(0).getBkName());
                    intent.putExtra("subtitle", new String[]{"名称代码", "最新价", "涨跌幅"});
                    intent.putExtra("type", 8);
                    intent.putExtra("plateCode", "" + dyBean.get(0).getBkCode());
                    intent.putExtra("sortBy", 1);
                    intent.putExtra("order", 0);
                    intent.putExtra("sortByColIndex", 3);
                    mContext.startActivity(intent);
                    finalSelfAdaptionDialog1.dismiss();
                }
            });
        }

        return selfAdaptionDialog;
    }


}
