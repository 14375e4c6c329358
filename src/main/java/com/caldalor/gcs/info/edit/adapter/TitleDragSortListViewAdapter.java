/*
 * Backs a list of InfoBean rows, each showing a title, a summary and a checkbox, for choosing
 * which info channels are selected. In normal mode a tap on the row or the checkbox flips the
 * bean's selected flag and sends a statistics event when the state really changes. When isMove is
 * set, a tap that matches the change flag removes the bean and hands it to the observer adapter,
 * which appends it with the next order number. Callers read the result back through
 * getSelectedList, getUpdateList and isUpdate.
 */
package com.caldalor.gcs.info.edit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.edit.bean.InfoBean;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TitleDragSortListViewAdapter extends BaseAdapter {
    /**
     * This checked state marks a row for transfer to the observer in move mode.
     */
    protected boolean change = false;

    protected boolean isMove = false;
    protected boolean isSetClickListener = false;
    protected List<InfoBean> list;

    protected LayoutInflater inflater;
    /**
     * This adapter receives beans removed by deleteObject; when it is null, removed beans are
     * simply dropped.
     */
    protected TitleDragSortListViewAdapter observer;


    public TitleDragSortListViewAdapter(Context context, List<InfoBean> list) {
        // With a null context both the list and the inflater stay null, so getCount returns 0 and
        // getView returns null.
        if (context != null) {
            this.list = list;
            // 将xml文件转换为View
            inflater = LayoutInflater.from(context);
        }
    }

    public void setObserver(TitleDragSortListViewAdapter observer) {
        this.observer = observer;
    }

    // 获取 有改变的标题列表
    public List<InfoBean> getUpdateList() {
        List<InfoBean> updateList = null;
        if (list != null) {
            updateList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                InfoBean bean = list.get(i);
                if (bean.isChange()) {
                    updateList.add(bean);
                }
            }
            // Returns null instead of an empty list when no bean is marked as changed, so callers
            // test for null rather than size.
            if (updateList.size() == 0) {
                updateList = null;
            }
        }
        return updateList;
    }

    /**
     * 获取当前用户选定的资讯信息列表
     *
     * @return 当前用户选定的资讯信息列表
     */
    public @NonNull
    List<InfoBean> getSelectedList() {
        // Never null: a null backing list gives an empty result.
        List<InfoBean> selectedList = new ArrayList<>();
        if (list != null) {
            for (InfoBean infoBean : list) {
                if (infoBean.isSelected()) {
                    selectedList.add(infoBean);
                }
            }
        }
        return selectedList;
    }

    @Override
    public int getCount() {
        // 如果该List没有初始化或list为空，则返回0，否则返回list.size()
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // 返回与参数position对应的list中的数据项。
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // 返回与参数position对应的列表项的行号
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (inflater != null) {
            ViewHolder viewHolder;
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_edit_option, null);
                viewHolder.title = convertView.findViewById(R.id.item_edit_option_title);
                viewHolder.check = convertView.findViewById(R.id.item_edit_option_check);
                viewHolder.imageView = convertView.findViewById(R.id.item_edit_option_drag);
                viewHolder.summary = convertView.findViewById(R.id.item_edit_option_summary);
                viewHolder.content = convertView.findViewById(R.id.item_edit_option_content);
                viewHolder.line_info_edit = convertView.findViewById(R.id.line_info_edit);
                convertView.setTag(viewHolder);
            }
            if (position == list.size() - 1) {
                viewHolder.line_info_edit.setVisibility(View.INVISIBLE);//设置最后一个的底部线隐藏
            } else {
                viewHolder.line_info_edit.setVisibility(View.VISIBLE);//其他项显示底部线
            }
            InfoBean bean = list.get(position);
            //checkbox的选中状态变化事件
            viewHolder.check.setOnCheckedChangeListener(new CheckedChangeListener(bean));
            viewHolder.check.setChecked(bean.isSelected());
            viewHolder.title.setText(bean.getName());
            viewHolder.summary.setText(bean.getSummary());
            viewHolder.content.setOnClickListener(new SelectListener(bean, viewHolder.check));
            view = convertView;
        }
        return view;
    }

    /**
     * 删除指定位置的元素
     *
     * @param position 要删除的元素下标
     */
    public void remove(int position) {
        if (list != null) {
            // An int is passed, so this removes by position; an index outside the list throws
            // IndexOutOfBoundsException.
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 在指定位置插入元素
     *
     * @param infoBean 要改变位置后 插入的item
     * @param to       改变位置后 的位置
     */
    public void insert(InfoBean infoBean, int to) {
        if (list != null) {
            list.add(to, infoBean);
            notifyDataSetChanged();
        }
    }

    private void deleteObject(InfoBean object) {
        list.remove(object);
        if (observer != null) {
            // The observer's addObject overwrites the bean's order and type before adding it.
            observer.addObject(object);
        }
        // An emptied list is set to null, so a later addObject starts numbering again from 0.
        if (list.size() == 0) {
            list = null;
        }
        notifyDataSetChanged();
    }

    public void addObject(InfoBean object) {
        int order;
        // A null list restarts numbering at 0; otherwise the bean gets one more than the highest
        // existing order, so orders 2, 5 and 3 give 6, and an empty non-null list gives 1.
        if (list == null) {
            list = new ArrayList<>();
            order = 0;
        } else {
            order = getMaxOrder();
        }
        object.setOrder(order);
        object.setType(1);
        list.add(object);
        notifyDataSetChanged();
    }

    private int getMaxOrder() {
        int order;
        if (list != null) {
            order = 0;
            for (int i = 0; i < list.size(); i++) {
                if (order < list.get(i).getOrder()) {
                    order = list.get(i).getOrder();
                }
            }
            order++;
        } else {
            order = -1;
        }
        return order;
    }

    /**
     * Returns true as soon as any bean reports a change; a null or empty list gives false.
     */
    public boolean isUpdate() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                InfoBean bean = list.get(i);
                if (bean.isChange()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断Checkbox选中状态是否发生变化.
     *
     * @param dataSelectedState    数据中原来的Checkbox状态.
     * @param isCheckboxClickCheck Checkbox的当前被点击后的状态.
     * @return 发生改变返回True. 否则 返回False.
     */
    private boolean checkedStateChanged(boolean dataSelectedState, boolean isCheckboxClickCheck) {
        return dataSelectedState != isCheckboxClickCheck;
    }

    /**
     * 点击资讯标题后 发送打点事件.
     *
     * @param infoName     资讯标题.
     * @param isClickCheck Adapter内Checkbox被点击后的状态.
     */
    private void sendAddStatisticEvent(String infoName, boolean isClickCheck) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", infoName);
        map.put("isAdd", String.valueOf(isClickCheck));
        // The event map holds the bean's name and whether it is now being added; the three ids
        // passed are fixed.
        TkStatisticAgent.onEvent("107622", "2", "13608", map);
    }

    class ViewHolder {
        TextView title;
        TextView summary;
        CheckBox check;
        ImageView imageView;
        View content;
        View line_info_edit;
    }

    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        protected InfoBean bean;

        public CheckedChangeListener(InfoBean bean) {
            this.bean = bean;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // In move mode only a new state equal to change moves the row, and the bean's own
            // selected flag is left as it is.
            if (isMove) {
                if (isChecked == change) {
                    // 删除当前节点并交给observer添加
                    deleteObject(bean);
                }
            } else {
                //获取点击后的checkbox状态和原有数据状态对比，在不一致的情况下发送打点事件.
                if (checkedStateChanged(bean.isSelected(), isChecked)) {
                    // Because the state differs, !bean.isSelected() equals isChecked here; the
                    // event is sent before the flag is updated below.
                    sendAddStatisticEvent(bean.getName(), !bean.isSelected());
                }
                bean.setSelected(isChecked);//改变当前checkBox状态的保存
            }
        }
    }

    /**
     * 条目内容区域的点击事件
     */
    class SelectListener implements View.OnClickListener {
        private InfoBean bean;
        private CheckBox checkBox;

        public SelectListener(InfoBean bean, CheckBox checkBox) {
            this.bean = bean;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            if (isMove) {
                // Unlike the checkbox listener, this compares the bean's stored state with change,
                // not a new checkbox state.
                if (bean.isSelected() != change) {
                    // 删除当前节点并交给observer添加
                    deleteObject(bean);
                }
            } else {//模拟点击checkbox操作
                // Setting the opposite state runs CheckedChangeListener, which updates the bean
                // and sends the event, so a tap on the row acts like a checkbox click.
                checkBox.setChecked(!bean.isSelected());
            }
        }

    }
}
