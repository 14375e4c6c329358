/*
 * Feeds an ExpandableListView with branches grouped by a string key. Group rows come from an
 * ordered key list and child rows from that key's list in the map. The list and map are kept as
 * given, so each key in the list must stay present in the map. Each child row shows name, address
 * and zip code. Tapping the row opens BranchNetworkMapActivity with the branch. Tapping its phone
 * icon dials straight away, or first offers a choice when the stored text holds several numbers,
 * and each tap also sends an analytics event.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import java.util.Map;

public class AllBranchNetworkAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Sets both the order and the number of groups; the adapter reads it but never changes it.
     */
    private List<String> mGroup_list;
    private Map<String, List<BranchNetwork>> mMap;
    private Dialog selectPhotoDialog;

    public AllBranchNetworkAdapter(Context mContext,
            Map<String, List<BranchNetwork>> map, List<String> group_list) {
        this.mContext = mContext;
        this.mGroup_list = group_list;
        this.mMap = map;
    }

    // 获取分组的个数
    @Override
    public int getGroupCount() {

        return mGroup_list.size();
    }

    // 获取指定分组中的子选项的个数
    @Override
    public int getChildrenCount(int groupPosition) {

        // Finds the key by position and then counts its branches; a key missing from the map makes
        // this call fail, so the list and the map must stay in step.
        return mMap.get(mGroup_list.get(groupPosition)).size();
    }

    // 获取指定的分组数据
    @Override
    public Object getGroup(int groupPosition) {

        return mGroup_list.get(groupPosition);
    }

    // 获取指定分组中的指定子选项数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return mMap.get(mGroup_list.get(groupPosition)).get(childPosition);

    }

    @Override
    public long getGroupId(int groupPosition) {

        // Positions double as ids, and child ids restart at zero in each group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupHolder group_holder = null;
        View group_holder_view = convertView;
        // A fresh row is inflated and its holder cached in the tag; a recycled row reuses that
        // holder and skips the findViewById calls.
        if (null == group_holder_view) {
            group_holder_view =
                    LayoutInflater.from(mContext).inflate(R.layout.branch_expend_group, parent,
                            false);
            group_holder = new GroupHolder();
            group_holder.title = (TextView) group_holder_view.findViewById(R.id.title);
            group_holder.icon_dial = (ImageView) group_holder_view.findViewById(R.id.icon_dial);
            group_holder_view.setTag(group_holder);
        } else {
            group_holder = (GroupHolder) group_holder_view.getTag();
        }
        // The arrow is set on every bind because a recycled row may still show the other state.
        if(isExpanded){
        	group_holder.icon_dial.setBackgroundResource(R.drawable.down_arrow);
        }else{
        	group_holder.icon_dial.setBackgroundResource(R.drawable.ic_enter_detail_dark_gray);
        }
        group_holder.title.setText(mGroup_list.get(groupPosition));
        return group_holder_view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        View view = convertView;
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.branch_expend_item, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.empty_lines = view.findViewById(R.id.first_branch_top_line);
            itemHolder.branch_name = (TextView) view.findViewById(R.id.branch_name);
            itemHolder.branch_address = (AutoSplitTextView) view.findViewById(R.id.branch_address);
            itemHolder.zip_code = (TextView) view.findViewById(R.id.zip_code);
            itemHolder.call_phone = (ImageView) view.findViewById(R.id.call_phone);
            itemHolder.lines = view.findViewById(R.id.lines);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }

        // The divider is hidden under a group's last child and the top spacer is shown only above
        // its first; both are reset each time because rows move between positions.
        if(isLastChild){
            itemHolder.lines.setVisibility(View.GONE);
        }else{
            itemHolder.lines.setVisibility(View.VISIBLE);
        }

        if(childPosition == 0){
            itemHolder.empty_lines.setVisibility(View.VISIBLE);
        }else{
            itemHolder.empty_lines.setVisibility(View.GONE);
        }

        // The listeners below are reattached on every bind, so a recycled row acts on the branch
        // it now shows rather than the one it last held.
        final BranchNetwork bean = mMap.get(mGroup_list.get(groupPosition)).get(childPosition);
        itemHolder.branch_name.setText(bean.getPost_title());
        itemHolder.branch_address.setText(bean.getAddress());
        itemHolder.zip_code.setText(mContext.getString(R.string.zip_code) + bean.getZip_code());
        itemHolder.call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String phoneNumberArrayStr = bean.getOrg_mobile();
                // Null means the stored text is one number, which is dialed as it is; otherwise
                // the parts become choices, so a value such as "111;222" offers two numbers.
                String[] phoneNumberArray = toPhoneNumberArray(phoneNumberArrayStr);
                if (phoneNumberArray != null) {
                    sendClickDialStatisticEvent(bean.getPost_id(), phoneNumberArray);
                    showSelectPhone(phoneNumberArray);
                } else {
                    sendClickDialStatisticEvent(bean.getPost_id(), phoneNumberArrayStr);
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumberArrayStr));
                    mContext.startActivity(intent);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendBranchDetailStatisticEvent("所有", bean.getPost_title());
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // The whole BranchNetwork goes into the extras under the key branchBean, so it
                // must stay Serializable and BranchNetworkMapActivity must read that same key.
                mBundle.putSerializable("branchBean", bean);
                intent.putExtras(mBundle);
                intent.setClass(mContext, BranchNetworkMapActivity.class);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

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
     * The varargs form lets one number and an array share a single path. The numbers go as a JSON
     * array under phonelist and the branch id under net_id.
     */
    private void sendClickDialStatisticEvent(@Nullable String branchId,
                                             @NonNull String... phoneNumberArray) {
        HashMap<String, String> params = new HashMap<>();
        params.put("net_id", branchId);
        params.put("phonelist",
                   GsonUtils.toJson(phoneNumberArray));
        TkStatisticAgent.onEvent("108055",
                                 "2",
                                 "13729",
                                 params);
    }

    private void showSelectPhone(final String[] arrPhone) {
        // The field is cleared right after show, so this check always passes and each call builds
        // a sheet from the current branch's numbers.
        if (selectPhotoDialog == null) {
            selectPhotoDialog = ActionSheetHelper.createMoreChoiceAlertNoTitle(
                    mContext,
                    arrPhone,
                    new ActionSheetHelper.DialogOnItemClickListener() {

                        @Override
                        public void onItemClickListener(View v, int position) {
                            // The position indexes the same array the sheet was built from.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + arrPhone[position]));
                            mContext.startActivity(intent);
                        }
                    });
        }
        selectPhotoDialog.show();
        selectPhotoDialog = null;
    }

    /**
     * Sends the type label and the branch title under i_type and i_name.
     */
    private void sendBranchDetailStatisticEvent(String branchType, String branchName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("i_type", branchType);
        params.put("i_name", branchName);
        TkStatisticAgent.onEvent("108054",
                                 "2",
                                 "13728",
                                 params);
    }

    // 指定位置上的子选项是否可选
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    /**
     * Caches a group row's views in the row tag.
     */
    class GroupHolder {
        TextView title;
        ImageView icon_dial;
    }

    class ItemHolder {
        View empty_lines;
        TextView branch_name;
        AutoSplitTextView branch_address;
        TextView zip_code;
        ImageView call_phone;
        View lines;
    }

}
