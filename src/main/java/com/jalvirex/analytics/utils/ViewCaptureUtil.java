/*
 * Finds which view a touch landed on, or describes where a given view sits, as a slash-separated
 * path of class names ending in the view's child index. The coordinate search walks the activity's
 * decor view tree depth-first and stores its result in the static sViewPath. The path-from-view
 * search climbs the parent chain and collects the names in the static viewPath list. Both
 * overwrite their static field on every call, so each result is valid only until the next call.
 */
package com.jalvirex.analytics.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewCaptureUtil {

    /**
     * 最近一次按触点坐标找到的视图路径
     */
    public static  String sViewPath = "";
    static ArrayList<String> viewPath = new ArrayList<>();
    //通过activity对象和触点坐标 获取点击的视图
    public static View getViewAtActivity(Activity activity, int x, int y){
        Log.d("ViewCaptureUtil", "activity= " + activity);
        Log.d("ViewCaptureUtil", "Window = " + activity.getWindow());
        View rootView =  activity.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder();
        // Cleared first so a touch that hits nothing leaves an empty path instead of the previous
        // one.
        sViewPath = "";
        return findViewByXY(rootView,x,y,sb,0);
    }

    /**
     * The builder carries the path of the enclosing groups, and index is this view's position in
     * its parent; children are tried in index order and the first hit is returned.
     */
    private static View findViewByXY(View view, int x, int y,StringBuilder sb,int index){
        // 如果是容器，继续遍历
        View targetView = null;
        if(view instanceof ViewGroup){
            int start = sb.length();
            sb.append(view.getClass().getCanonicalName()).append("/");
            ViewGroup viewGroup = (ViewGroup)view;
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                View sonView = viewGroup.getChildAt(i);  // 子节点
                targetView = findViewByXY(sonView,x,y,sb,i);
                if(targetView != null){
                    // 当子节点中找到了，则返回
                    return targetView;
                }
            }
            // Truncating back to the length saved on entry removes this group's segment when none
            // of its children matched, so the next sibling's path starts from the right prefix.
            sb.setLength(start);
        }else{
            // 如果不是容器，且被点击了，则返回targetView
            targetView= getTouchTarget(view,x,y);
            if(targetView != null){
                // The finished path lists each enclosing group's canonical class name followed by
                // the hit view's name and its index, for example a decor view, a frame layout,
                // then a button at index 2 gives "...DecorView/...FrameLayout/...Button/2".
                sb.append(targetView.getClass().getCanonicalName()).append("/").append(index);
                sViewPath = sb.toString();
                Log.e("ViewCaptureUtil","sViewPath = "+sViewPath);
            }
        }
        return targetView;
    }

    private static View getTouchTarget(View view, int x, int y) {
        View targetView = null;
        // 可以点击的组件
        ArrayList TouchableViews = view.getTouchables();
        for(Object touchableView : TouchableViews){
            View v = (View)touchableView;
            if(isTouchPointInView(v, x, y)){
                targetView = v;
                break;
            }
        }
        return targetView;
    }

    private static boolean isTouchPointInView(View view, int x, int y){
        final int[] location = new int[2];
        // Bounds are in screen coordinates, so x and y must also be screen coordinates; all edges
        // are inclusive, so a view at left 100 with width 50 accepts x from 100 to 150.
        view.getLocationOnScreen(location);   //获取在整个屏幕的位置
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // A point inside the bounds counts only if the view is also clickable.
        return view.isClickable() && y >= top && y <= bottom && x >= left && x <= right;
    }


    /**
     * Ancestors are collected from the nearest parent upward and then appended in reverse, giving
     * a root-first path; the view itself is named with getName rather than the canonical name used
     * for its ancestors.
     */
    public static String getViewPath(View v){
        viewPath.clear();
        findViewPath(v);
        int index = findViewIndex(v);
        StringBuilder sb = new StringBuilder();
        for(int i = viewPath.size() - 1; i >= 0 ;i--){
            sb.append(viewPath.get(i)).append("/");
        }
        sb.append(v.getClass().getName()).append("/").append(index);
        Log.e("ViewCaptureUtil","view path = "+sb.toString());
        return sb.toString();
    }

    /*
    利用递归获取触摸到的view的view path
     */
    private static String findViewPath(View view){
        String canonicalViewName = null;
        if(view.getParent() instanceof  View){
            View v = (View)view.getParent();
            if(v instanceof ViewGroup){
                ViewGroup vg = (ViewGroup)v;
                // Climbing stops after adding a parent with this exact canonical name; otherwise
                // it continues until the parent is no longer a View.
                if("com.android.internal.policy.impl.PhoneWindow.DecorView".equals(vg.getClass().getCanonicalName())){
                    canonicalViewName = vg.getClass().getCanonicalName();
                    viewPath.add(canonicalViewName);
                    canonicalViewName = null;
                }else{
                    //如果不是在顶层的 DecorView中，则继续向上查找
                    canonicalViewName = vg.getClass().getCanonicalName();
                    viewPath.add(canonicalViewName);
                    canonicalViewName = findViewPath(vg);
                }
            }
        }
        return canonicalViewName;
    }

    /*
    找到被点击的view在父容器中的位置
     */
    private static int findViewIndex(View view){
        int index = 0;
        // The view must have a ViewGroup parent, or the cast or getChildCount call throws; if the
        // view is not found among the children the index stays 0.
        ViewGroup vg = (ViewGroup)view.getParent();
        int count = vg.getChildCount();
        for(int i = 0; i < count;i++){
            View childView = vg.getChildAt(i);
            if(view == childView){
                index = i;
                break;
            }
        }
        return index;
    }
}
