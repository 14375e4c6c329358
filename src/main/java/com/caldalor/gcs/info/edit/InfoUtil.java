/*
 * Converts info channel configuration lists into the other forms the info screens use: plain name
 * lists, InfoBean rows for the edit list, the config subset that matches saved selections, and one
 * configured list fragment per entry. Each method walks its input in order and returns a new list,
 * returning null for null input. updateInfoConfigList also empties the config list it was given.
 */
package com.caldalor.gcs.info.edit;

import android.os.Bundle;

import com.caldalor.gcs.info.edit.bean.InfoBean;
import com.caldalor.gcs.info.edit.bean.InfoConfigBean;
import com.caldalor.gcs.info.ui.fragments.AbsInfoListFragment;

import java.util.ArrayList;
import java.util.List;

public class InfoUtil {

    /**
     * 获取资讯信息的名称列表
     *
     * @param infoConfigBeanList 资讯配置列表
     * @return 资讯信息的名称列表
     */
    public static List<String> getInfoNameList(List<InfoConfigBean> infoConfigBeanList) {
        // Null and empty input both give null here, never an empty list.
        List<String> nameList = null;
        if (infoConfigBeanList != null && infoConfigBeanList.size() > 0) {
            nameList = new ArrayList<String>();
            for (int i = 0; i < infoConfigBeanList.size(); i++) {
                nameList.add(infoConfigBeanList.get(i).getName());
            }
        }
        return nameList;
    }

    public static List<InfoBean> getInfoBeanList(List<InfoConfigBean> infoConfigBeanList) {
        // Unlike getInfoNameList, an empty input yields an empty list; only null input yields
        // null.
        List<InfoBean> beanlist = null;
        if (infoConfigBeanList != null) {
            beanlist = new ArrayList<>();
            for (int i = 0; i < infoConfigBeanList.size(); i++) {
                InfoBean bean = new InfoBean();
                InfoConfigBean config = infoConfigBeanList.get(i);
                bean.setName(config.getName());
                bean.setSummary(config.getDescription());
                // Default entries become type 0 and every other entry type 1.
                if (config.isDefault()) {
                    bean.setType(0);
                } else {
                    bean.setType(1);
                }
                beanlist.add(bean);
            }
        }
        return beanlist;
    }

    public static List<InfoConfigBean> updateInfoConfigList(List<InfoConfigBean> infoConfigBeanList, List<InfoBean> dataBaseInfoBeanList) {
        List<InfoConfigBean> updateList = null;
        if (infoConfigBeanList != null && dataBaseInfoBeanList != null) {
            updateList = new ArrayList<>();
            //获取数据库保存资讯信息和 默认配置的信息  名字相同 作为更新的对象
            for (int i = 0; i < dataBaseInfoBeanList.size(); i++) {
                InfoBean infoBean = dataBaseInfoBeanList.get(i);
                for (int j = 0; j < infoConfigBeanList.size(); j++) {
                    InfoConfigBean configBean = infoConfigBeanList.get(j);
                    if (configBean.getName().equals(infoBean.getName()) && infoBean.isSelected()) {
                        updateList.add(configBean);
                        break;
                    }
                }
            }
            // The caller's config list is emptied after matching, whether or not anything matched,
            // so callers must use the returned list from here on.
            infoConfigBeanList.clear();
        }
        return updateList;
    }

    /**
     * 根据资讯配置列表  获取资讯展示的Fragment列表
     *
     * @param infoConfigBeanList 资讯配置列表
     * @return 资讯展示的Fragment列表
     */
    public static ArrayList<AbsInfoListFragment> getInfoListFragments(List<InfoConfigBean> infoConfigBeanList) {
        ArrayList<AbsInfoListFragment> fragmentList = null;
        if (infoConfigBeanList != null) {
            fragmentList = new ArrayList<>();
            for (int i = 0; i < infoConfigBeanList.size(); i++) {
                InfoConfigBean bean = infoConfigBeanList.get(i);
                // The fragment subclass is picked by the config's display flags; its name and
                // catalog arguments are then attached before it is added.
                AbsInfoListFragment fragment = bean.createInfoListFragment();
                setBundleOfInfoListFragment(fragment, bean.getName(),
                        bean.getCatalogid(), bean.getObjectIdPrefix());
                fragmentList.add(fragment);
            }
        }
        return fragmentList;
    }

    private static void setBundleOfInfoListFragment(AbsInfoListFragment fragment, String name,
                                                    String catalogid, String objectIdPrefix) {
        if (fragment != null) {
            fragment.setName(name);
            // A fresh Bundle holds the values under the lowercase keys "catalogid" and
            // "objectidprefix" and replaces any arguments set earlier.
            Bundle bundle = new Bundle();
            bundle.putString("catalogid", catalogid);
            bundle.putString("objectidprefix", objectIdPrefix);
            fragment.setArguments(bundle);
        }
    }


}
