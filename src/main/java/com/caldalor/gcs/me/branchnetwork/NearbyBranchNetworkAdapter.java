/*
 * Fills list rows for branches, each with a name, address, formatted distance and call button. The
 * adapter is the click listener for every call button, and each button carries its row position as
 * a tag so onClick can find the branch. The phone field is split on the first separator found.
 * Several numbers open an action sheet to pick one; a single number goes straight to the dialer.
 * Each such click is logged with the branch id and numbers.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.utils.GsonUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.BranchNetwork;
import com.caldalor.gcs.common.widget.ActionSheetHelper;
import com.caldalor.gcs.common.widget.AutoSplitTextView;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;
import java.util.List;

public class NearbyBranchNetworkAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<BranchNetwork> mList;
    /**
     * Cleared right after show, so each click builds a new dialog for that row's numbers.
     */
    private Dialog selectPhotoDialog;

    public NearbyBranchNetworkAdapter(Context context, List<BranchNetwork> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled: views are looked up once and cached in a ViewHolder stored as the
        // row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.trade_branch_item, null);
            holder.province_title = (TextView) convertView.findViewById(R.id.province_title);
            holder.line = convertView.findViewById(R.id.line);
            holder.branch_name = (TextView) convertView.findViewById(R.id.branch_name);
            holder.branch_address = (AutoSplitTextView) convertView.findViewById(R.id.branch_address);
            holder.branch_distance = (TextView) convertView.findViewById(R.id.branch_distance);
            holder.call_phone = (ImageView) convertView.findViewById(R.id.call_phone);
            holder.empty_view = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BranchNetwork item = mList.get(position);
        // Reset on every bind because a recycled view may come from any earlier row; this list
        // always hides the province header and line.
        holder.province_title.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);
        holder.empty_view.setVisibility(View.VISIBLE);
        holder.branch_name.setText(item.getPost_title());
        holder.branch_address.setText(item.getAddress());
        holder.call_phone.setOnClickListener(this);
        // Tagged again on every bind so a recycled button reports its current row, not the row it
        // was created for.
        holder.call_phone.setTag(position);
        String sAgeFormat = mContext.getResources().getString(R.string.distance);
        String sFinalAge = String.format(sAgeFormat, item.getDistance());
        holder.branch_distance.setText(sFinalAge);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (mList.get(position) != null) {
            BranchNetwork bean = mList.get(position);
            String phoneNumberArrayStr = bean.getOrg_mobile();
            String[] phoneNumberArray = toPhoneNumberArray(phoneNumberArrayStr);
            if (phoneNumberArray != null) {
                sendClickDialStatisticEvent(bean.getPost_id(), phoneNumberArray);
                showSelectPhone(phoneNumberArray);
            } else {
                sendClickDialStatisticEvent(bean.getPost_id(), phoneNumberArrayStr);
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNumberArrayStr));
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Separators are tried in a fixed order (ASCII semicolon, full-width semicolon, comma, slash),
     * and only the first one present is used. "111,222/333" gives ["111", "222/333"]. "111;" gives
     * ["111"], because split drops the trailing empty part, yet it still goes to the action sheet.
     * Null means no separator was found.
     */
    @Nullable
    private String[] toPhoneNumberArray(@NonNull String phoneNumberArrayStr) {
        String[] result;
        if (phoneNumberArrayStr.contains(";")) {
            result = phoneNumberArrayStr.split(";");
        } else if (phoneNumberArrayStr.contains("；")) {
            result = phoneNumberArrayStr.split("；");
        } else if (phoneNumberArrayStr.contains(",")) {
            result = phoneNumberArrayStr.split(",");
        } else if (phoneNumberArrayStr.contains("/")) {
            result = phoneNumberArrayStr.split("/");
        } else {
            result = null;
        }

        return result;
    }

    /**
     * 收集附近列表拨打电话点击行为
     *
     * @param branchId  营业网点 id
     * @param phoneList 点击拨打的电话列表
     */
    private void sendClickDialStatisticEvent(@Nullable String branchId, @NonNull String... phoneList) {
        // Varargs let onClick pass either the split array or the single unsplit string; either
        // way, phonelist holds that array converted by GsonUtils.toJson.
        HashMap<String, String> params = new HashMap<>();
        params.put("net_id", branchId);
        params.put("phonelist", GsonUtils.toJson(phoneList));
        TkStatisticAgent.onEvent("108055", "2", "13729", params);
    }

    private void showSelectPhone(final String[] array) {
        // Always null here because the field is reset after every show; the listener dials from
        // this call's array, indexed by the position the user picks.
        if (selectPhotoDialog == null) {
            selectPhotoDialog = ActionSheetHelper.createMoreChoiceAlertNoTitle(mContext, array, new ActionSheetHelper.DialogOnItemClickListener() {
                @Override
                public void onItemClickListener(View v, int position) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + array[position]));
                    mContext.startActivity(intent);

                }
            });
        }
        selectPhotoDialog.show();
        selectPhotoDialog = null;
    }

    static class ViewHolder {
        TextView branch_name, province_title,branch_distance;
        AutoSplitTextView branch_address;
        View line, empty_view;
        ImageView call_phone;
    }
}
