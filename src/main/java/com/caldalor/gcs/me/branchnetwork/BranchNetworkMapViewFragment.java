/*
 * Displays one branch on a Baidu map with a marker and an info window, and offers navigation to it
 * through the Baidu Maps app. initView sets up the map and registers this fragment as the marker
 * and map click listener. initData reads the branch from the arguments, places and centres the
 * marker and opens its info window. The branch travels with the marker in its extra-info bundle,
 * so any marker click can rebuild the window. The MapView lifecycle is driven by forwarding
 * onResume, onPause and onDestroy.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.BranchNetwork;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.utils.PreferencesUtils;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;

public class BranchNetworkMapViewFragment extends BaseFragment implements
        BaiduMap.OnMarkerClickListener,BaiduMap.OnMapClickListener {

    /**
     * Icon for the branch marker, built in initData.
     */
    BitmapDescriptor descriptor = null;
    private BaiduMap baiduMap = null;

    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * The last info window shown; when non-null, one has been shown and is hidden before a new one
     * opens or when the map is tapped.
     */
    private InfoWindow infoWindow;


    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    /**
     * 初始化控件
     *
     * @param fragmentArguments
     */
    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        // Zoom 18 is set here; initData only moves the centre with newLatLng, so this zoom is
        // kept.
        baiduMap = mapView.getMap();
        //打开定位图层
        baiduMap.setMyLocationEnabled(true);
        //普通图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //marker的点击
        baiduMap.setOnMarkerClickListener(this);
        //地图点击
        baiduMap.setOnMapClickListener(this);
        //缩放级别
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0f));
    }


    /**
     * 初始化数据
     *
     * @param fragmentArguments
     */
    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
        // The arguments must hold a BranchNetwork with latitude and longitude under "branchBean";
        // the hosting activity passes its intent extras for this.
        BranchNetwork bean = (BranchNetwork) fragmentArguments.getSerializable("branchBean");
        /*B2-设置定点标记　begin*/
        //定义Maker坐标点
        LatLng point = new LatLng(bean.getLatitude(), bean.getLongitude());
        //构建Marker图标
        descriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.location_des);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(descriptor);
        //在地图上添加Marker，并显示
        com.baidu.mapapi.map.Marker marker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(option);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        /*B2-设置定点标记　end*/

        /*B3-绑定初始化信息　begin*/
        fragmentArguments.putSerializable("info", bean);
        // The arguments bundle, now also holding the branch under "info", becomes the marker's
        // extra info, and showMarkerInfoWindow reads it back from there.
        marker.setExtraInfo(fragmentArguments);
        showMarkerInfoWindow(marker);
    }

    /**
     * Rebuilds the popup from the branch stored in the marker's extra info. It wires the
     * navigation row to log the branch id and start navigation, and anchors the window at the
     * marker's position. Any window already shown is hidden first, so at most one is open.
     */
    private void showMarkerInfoWindow(com.baidu.mapapi.map.Marker marker) {
        if (infoWindow != null) {
            baiduMap.hideInfoWindow();
        }
        BranchNetwork bean = (BranchNetwork) marker.getExtraInfo().get("info");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_show_details, null);
        TextView branch_name = view.findViewById(R.id.branch_name);
        TextView branch_address = view.findViewById(R.id.branch_address);
        RelativeLayout navigation = view.findViewById(R.id.navigation_lyt);
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNavigateStatisticEvent(bean.getPost_id());
                startNavigation(bean);
            }
        });
        branch_name.setText(bean.getPost_title());
        branch_address.setText(bean.getAddress());
        LatLng ll = marker.getPosition();
        infoWindow = new InfoWindow(view, ll, -47);

        baiduMap.showInfoWindow(infoWindow);
    }

    /**
     * 记录 点击定位自定义导航icon 事件 用户行为日志
     *
     * @param branchId
     */
    private void sendNavigateStatisticEvent(@Nullable String branchId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("net_id", branchId);
        TkStatisticAgent.onEvent("108062", "2", "13732", params);
    }

    public void startNavigation(BranchNetwork bean) {
        //创建导航起始点对象
        Double start_longitude = Double.valueOf(PreferencesUtils.getString(getContext(), "key_location_longitude"));
        Double start_latitude = Double.valueOf(PreferencesUtils.getString(getContext(), "key_location_latitude"));
        LatLng start_lat = new LatLng(start_latitude, start_longitude);
        //创建目的地坐标点对象
        LatLng end_lat = new LatLng(bean.getLatitude(), bean.getLongitude());
        //创建NaviParaOption对象
        NaviParaOption para = new NaviParaOption()
                .startPoint(start_lat).endPoint(end_lat)
                .startName("我的位置")
                .endName(bean.getPost_title());
        // openBaiduMapNavi throws BaiduMapAppNotSupportNaviException when the Baidu Maps app
        // cannot handle the request, and in that case the user is offered an install instead.
        try {
            //跳转到百度地图进行导航，调用前需判断百度地图是否安装
            BaiduMapNavigation.openBaiduMapNavi(para, getContext());
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            //没有安装百度地图，做提示并跳转下载
            showDialog();
        }
    }

    /**
     * Asks whether to get the Baidu Maps app. Confirming dismisses the dialog and calls
     * OpenClientUtil.getLatestBaiduMapApp; cancelling only dismisses it.
     */
    public void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(getContext());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * 设置布局视图
     *
     * @param inflater
     * @param container
     */
    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mapview_layout, null);
    }


    /**
     * 设置界面主题
     */
    @Override
    protected void setTheme() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragment执行onResume时执行mapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        // The location layer is turned off first, while the map is still alive; then the MapView
        // is destroyed and its reference dropped.
        baiduMap.setMyLocationEnabled(false);
        super.onDestroy();
        //在fragment执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        //在fragment执行onPause时执行mapView.onPause()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public boolean onMarkerClick(com.baidu.mapapi.map.Marker marker) {
        showMarkerInfoWindow(marker);
        // Returning true marks the marker click as handled here.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map closes the info window if one has been shown.
        if (infoWindow != null) {
            baiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled by this listener.
        return false;
    }
}
