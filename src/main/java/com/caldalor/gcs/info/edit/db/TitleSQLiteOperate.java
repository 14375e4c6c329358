/*
 * Stores and reads the title list in the title table opened through TitleSQLOpenHelper. The
 * constructor opens one database handle that the other methods share; if the context is null, the
 * handle stays null and the checked methods only log and return. initAllTitle wipes the table and
 * refills it from a list. getList and getInfoNameList read rows in sort order under a type filter.
 * isUpdateTable compares the stored names with a given list, and updateAllTitleSummary rewrites
 * the summaries of rows whose names match.
 */
package com.caldalor.gcs.info.edit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.log.Log;
import com.caldalor.gcs.info.edit.bean.InfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 对标题栏数据表进行增，删，改，查询的操作的类
 **/

public class TitleSQLiteOperate {

    private static final String TAG = "对标题栏数据表进行增，删，改，查询的操作的类";
    private SQLiteDatabase db;
    private String tableName = "title";

    public TitleSQLiteOperate(final Context context) {
        if (context == null) {
            log();
        } else {
            TitleSQLOpenHelper helper = new TitleSQLOpenHelper(context);
            // getReadableDatabase normally returns a writable handle, so the inserts, updates and
            // deletes below go through this same handle.
            db = helper.getReadableDatabase();
        }
    }

    private void log() {
        Log.e(TAG, " Context为空");
    }

    public void initAllTitle(List<InfoBean> mDefaultTitle) {
        if (db == null || !db.isOpen() || mDefaultTitle == null) {
            log();
            return;
        }
        //清空数据表
        deleteTable();
        //如果传进来的数据有默认情况，对默认情况排序
        //在对自选状态的分类排序
        int defSort = 0;
        int selSort = 0;
        for(int i=0;i<mDefaultTitle.size();i++){
            InfoBean bean = mDefaultTitle.get(i);
            if (bean.getType() == 0) {
                bean.setOrder(defSort);
                defSort++;
            } else {
                bean.setOrder(selSort);
                selSort++;
            }
            // The sort value actually stored is the list position plus one, and every bean is
            // marked selected. For example, the third bean is written with sort 3, so later reads
            // return the beans in the same order as the list.
            bean.setOrder(i + 1);
            bean.setSelected(true);
            insert(bean);
        }
    }

    public void deleteTable() {
        if (db == null || !db.isOpen()) {
            log();
            return;
        }
        // A null where clause removes all rows, but the table itself remains.
        db.delete(tableName, null, null);
    }

    /**
     * 向数据表中添加一条InfoBean的数据
     *
     * @param bean 添加的InfoBean的数据对象
     */
    public void insert(final InfoBean bean) {

        ContentValues values = new ContentValues();
        values.put("name", bean.getName());
        values.put("type", bean.getType());
        values.put("sort", bean.getOrder());
        values.put("summary", bean.getSummary());
        // The tinyint column holds the flag as 1 or 0, which getList turns back into a boolean.
        if (bean.isSelected()) {
            values.put("selected", 1);
        } else {
            values.put("selected", 0);
        }
        insert(values);
    }

    /**
     * 根据插入的数据，向数据表中插入一条新的数据
     *
     * @param mValues 插入的数据
     * @return true 插入成功， false 插入失败
     */
    private boolean insert(ContentValues mValues) {
        long insert = 0;
        if (db == null || !db.isOpen()) {
            log();
            return false;
        }
        insert = db.insert(tableName, null, mValues);
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so any positive id counts
        // as success.
        return insert > 0 ? true : false;
    }

    /**
     * 判断一个数据集合与数据表中的数据是否一致
     *
     * @param titles 需要对比的字符串集合（无序）
     * @return true - 两个集合不一致，false - 两个集合一致或数据表为空
     */
    public boolean isUpdateTable(final List<String> titles) {
        boolean isTable = false;
        if (db == null || !db.isOpen() || (titles == null)) {
            log();
            return false;
        }
        // Only rows with a type below 3 take part in the comparison.
        String where = "where type<3";
        List<String> allInfoNameList = getInfoNameList(where);
        // Checking containment in both directions compares the lists as sets, ignoring order and
        // repeats. So [a, a, b] against a stored [b, a] counts as unchanged, while [a, b] against
        // a stored [a] counts as changed. An empty table yields a null list and therefore false.
        if ((allInfoNameList != null) && (titles != null) && ((isChange(titles, allInfoNameList)) || (isChange(allInfoNameList, titles)))) {
            isTable = true;
        }
        return isTable;
    }

    /**
     * Returns the matching names ordered by sort, or null rather than an empty list when no row
     * matches. The where text is pasted into the SQL as it is, so it must begin with the where
     * keyword.
     */
    private List<String> getInfoNameList(String where) {
        List<String> allTitle = null;
        if (db == null || !db.isOpen()) {
            log();
            return null;
        }
        String sql = "select * from " + tableName + " " + where + " " + "order by sort asc";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            allTitle = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                allTitle.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return allTitle;
    }

    /**
     * Returns true as soon as one name in takeBean has no equal entry in oldBean, and false when
     * every name is found; an empty takeBean gives false.
     */
    private boolean isChange(List<String> takeBean, List<String> oldBean) {
        for (int i = 0; i < takeBean.size(); i++) {
            String takeBeanName = takeBean.get(i);
            boolean isInfo = false;
            for (int j = 0; j < oldBean.size(); j++) {
                String beanName = oldBean.get(j);
                if (takeBeanName.equals(beanName)) {
                    isInfo = true;
                    break;
                }
            }
            if (!isInfo) {
                return true;
            }
        }
        return false;
    }

    public int getCount() {
        String sql = "select id from " + tableName;
        Cursor cursor = db.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<InfoBean> getDefault() {
        String where = "where type=0";
        return getList(where);
    }

    /**
     * 获取默认和自选标题栏的
     *
     * @return 默认和自选标题栏的list
     */
    public List<InfoBean> getAllInfoBean() {
        String where = "where type>=0";
        return getList(where);
    }

    public List<InfoBean> getOption() {
        String where = "where type>0";
        return getList(where);
    }

    /**
     * Builds InfoBean objects for the matching rows in sort order, or returns null when the
     * database is unavailable or no row matches. The selected flag and sort go into both the
     * current fields and the back fields, so both start equal to what is stored.
     */
    private List<InfoBean> getList(String where) {
        List<InfoBean> allInfo = null;
        if (db == null || !db.isOpen()) {
            log();
            return allInfo;
        }
        String sql = "select * from " + tableName + " " + where + " " + "order by sort asc";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            allInfo = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                InfoBean infoBean = new InfoBean();
                infoBean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                infoBean.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));

                int selected = cursor.getShort(cursor.getColumnIndexOrThrow("selected"));
                if (selected == 0) {
                    infoBean.setSelected(false);
                    infoBean.setBackIsSelected(false);
                } else {
                    infoBean.setSelected(true);
                    infoBean.setBackIsSelected(true);
                }
                int sort = cursor.getInt(cursor.getColumnIndexOrThrow("sort"));

                infoBean.setOrder(sort);
                infoBean.setBackOrder(sort);
                infoBean.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                infoBean.setSummary(cursor.getString(cursor.getColumnIndexOrThrow("summary")));
                allInfo.add(infoBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return allInfo;
    }

    //更新头条的摘要
    public void updateAllTitleSummary(@Nullable List<InfoBean> newTitles){
        if (newTitles == null){
            return;
        }
        //查出数据库中的数据
        List<InfoBean> oldTitles = getAllInfoBean();
        if (oldTitles == null){
            return;
        }

        //对比传进来的newTitles和数据库中的oldTitles，找出相同的，进行内容修改
        for(InfoBean newBean : newTitles){
            for (InfoBean oldBean : oldTitles){
                if (newBean.getName() == null || oldBean.getName() == null){
                    continue;
                }
                if (newBean.getName().equals(oldBean.getName())){
                    ContentValues values = new ContentValues();
                    values.put("summary",newBean.getSummary());
                    // The change is written by the stored row id. The break stops at the first row
                    // with the same name, so when two rows share a name only the earlier one in
                    // sort order gets the new summary.
                    update(values,oldBean.getId());
                    break;
                }
            }
        }
    }

    public boolean update(ContentValues update, int id) {
        boolean flag = false;
        if (db == null || !db.isOpen()) {
            log();
            return flag;
        }
        // The id is inlined into the where clause; false means no row had this id.
        int count = db.update(tableName, update, "id=" + id, null);
        flag = count > 0 ? true : false;
        return flag;
    }

    public List<String> getAllInfoNameList() {
        String where = "where type>=0";
        return getInfoNameList(where);
    }

    public void close() {
        if (db != null && db.isOpen()) {
            // After closing, every method that checks isOpen returns early, so a new instance is
            // needed to use the table again.
            db.close();
        }
    }
}
