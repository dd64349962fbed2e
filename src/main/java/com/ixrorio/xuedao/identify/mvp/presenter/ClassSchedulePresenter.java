/*
 * Drives a class schedule and sign-in screen that combines server requests with AMap location.
 * getClassSchedule fetches the schedule and, on success or error, registers this presenter with
 * the view's map as its location source, which lets the map call activate. activate builds the
 * location client lazily and starts it. Each fix arrives in onLocationChanged, which forwards it
 * to the map, stores it and starts an asynchronous reverse geocode; the answer reaches
 * onRegeocodeSearched, which fills the address, confirmation and accuracy texts. postSignin sends
 * the sign-in request separately, and deactivate tears the client down so a later activate starts
 * fresh.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.libmvp.base.BaseModel;
import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.libmvp.http.ApiCallBack;
import com.ixrorio.xuedao.identify.domain.ClassSchedule;
import com.ixrorio.xuedao.identify.helper.WifiSwitch;
import com.ixrorio.xuedao.identify.mvp.contract.ClassScheduleContract;
import com.ixrorio.xuedao.identify.mvp.model.ClassScheduleModel;
import com.ixrorio.xuedao.identify.utils.GsonUtils;

import java.util.List;
import java.util.Map;

public class ClassSchedulePresenter extends BasePresenter<ClassScheduleContract.Model, ClassScheduleContract.View> implements ClassScheduleContract.Presenter, LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, WifiSwitch.WifiSwitch_Interface,WifiSwitch.GpsSwitch_Interface {

    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while it is
     * non-null.
     */
    private OnLocationChangedListener mOnLocationChangedListener;
    /**
     * Null until activate runs and again after deactivate; startLocation dereferences it without a
     * check.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Last successful fix; the reverse-geocode callback and the failure messages read from it, so
     * it still holds the previous fix when a newer attempt fails.
     */
    private AMapLocation mAMapLocation;
    private GeocodeSearch geocoderSearch;
    private LatLonPoint latLonPoint;
    private double latitude;
    private double longitude;
    private WifiSwitch mWifiSwitch;
    @Override
    protected ClassScheduleContract.Model createModule() {
        // getView() must already return the view when the base class calls createModule, because
        // the WifiSwitch needs its context; both the Wi-Fi and GPS callbacks come back to this
        // presenter.
        mWifiSwitch = new WifiSwitch(getView().getContext(), this,this);
        return new ClassScheduleModel();
    }

    @Override
    public void getClassSchedule(Map<String, Object> requestMap) {
        addSubscribe(mModel.requestClassSchedule(requestMap),
                new ApiCallBack(getView(), 1, null, true) {

                    @Override
                    public void onSuccess(String response, BaseModel model) {
                        // Called before the response checks, and again in onError, so the map gets
                        // its location source whether or not the schedule loaded.
                        loadComplete();
                        if (response.equals("0")) {
                            getView().showEmptyView("课程");
                            return;
                        }
                        List<ClassSchedule> classSchedules = GsonUtils.GsonToBean(response, new TypeToken<List<ClassSchedule>>() {
                        }.getType());
                        // An empty parsed array is treated like the "0" response and shows the
                        // same empty view.
                        if (classSchedules.size() == 0) {
                            getView().showEmptyView("课程");
                            return;
                        }
                        getView().showClassSchedule(classSchedules);
                    }

                    @Override
                    public void onError(int code, String message) {
                        loadComplete();
                    }
                });
    }

    @Override
    public void postSignin(Map<String, Object> requestMap) {
        addSubscribe(mModel.requestSignin(requestMap),
                new ApiCallBack(getView(), 2, null, true) {

                    @Override
                    public void onSuccess(String response, BaseModel model) {
                        // substring(6) drops the first six characters, the length of "error:", so
                        // "error:already signed" displays as "already signed".
                        if (response.contains("error:")) {
                            getView().showError(0, response.substring(6));
                            return;
                        }
                        // Any response without "error:" or "SUCCESS" counts as a failed sign-in;
                        // only a SUCCESS response triggers signinSuccess.
                        if (response.contains("SUCCESS")){
                            getView().showError(0, "签到成功");
                            getView().signinSuccess();
                        } else
                        getView().showError(0, "签到失败");
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Request failures show the callback's message with the same showError
                        // type as the sign-in results.
                        getView().showError(0, message);
                    }
                });
    }

    /**
     * 启动定位
     */
    @Override
    public void startLocation() {
        mLocationClient.startLocation();
    }

    /**
     * 展示地图内容
     */
    private void loadComplete() {
        // Registering this presenter as the source and enabling the my-location layer is what
        // leads the map to call activate, and later deactivate.
        getView().getAMap().setLocationSource(this);// 设置定位监听
        getView().getAMap().setMyLocationEnabled(true);// 显示定位层并可触发定位
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mOnLocationChangedListener = listener;
        // The client is built only once per activation; deactivate nulls it, so the next activate
        // creates a new client and a new geocoder.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getView().getContext());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Disabling the cache makes each fix a fresh reading rather than a stored one.
            mLocationOption.setLocationCacheEnable(false);
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            //初始化逆地理编码查询
            geocoderSearch = new GeocodeSearch(getView().getContext());
            geocoderSearch.setOnGeocodeSearchListener(this);
            // 启动定位
            startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes any late onLocationChanged skip the fix-handling
        // branch.
        mOnLocationChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        //销毁手机状态变化监听
        mWifiSwitch.onDestroy();
    }

    /**
     * 定位回调
     *
     * @param amapLocation 定位结果，错误码为0表示定位成功
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while no map listener is attached, but showLocationMap below still
        // runs.
        if (mOnLocationChangedListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mAMapLocation = amapLocation;
                mOnLocationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();
                latLonPoint = new LatLonPoint(latitude, longitude);
                // Asks for addresses within 20 metres of the fix, with coordinates in AMap's own
                // system; the answer comes back in onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 20, GeocodeSearch.AMAP); // 高德坐标系
                geocoderSearch.getFromLocationAsyn(query);
                getView().showError(0, "定位完成");
                getView().hideLocatingTip();
            } else {
                // Reached when the error code is not 0; the address row keeps the earlier
                // mAMapLocation and shows this attempt's code.
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                getView().setLocationAddress(mAMapLocation, "", "定位失败，（错误码：" + amapLocation.getErrorCode() + "）");
                getView().setAffirmAddress("当前定位失败,请尝试重新定位");
                getView().setAccuracy("当前定位精度：--");
            }
        }
        getView().showLocationMap();
    }


    /**
     * 逆地理信息解析结果
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
        // 1000 is the only code handled as a result here; any other code replaces all three texts
        // with the parse-failure message and that code.
        if (errorCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();

                // An empty formatted address falls through to a message pointing the user at
                // location permission and network settings.
                if (regeocodeResult.getRegeocodeAddress().getFormatAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress().length() != 0) {
                    getView().setLocationAddress(mAMapLocation, addressName, "当前定位：" + addressName + "附近");
                    getView().setAffirmAddress("当前定位地址：" + addressName + "附近");
                    // Accuracy comes from the stored fix, not the geocode result, so it reflects
                    // whichever fix was stored last when this answer arrives.
                    getView().setAccuracy("当前定位精度：" + mAMapLocation.getAccuracy() + "米");
                    Log.e("ffff", addressName + "附近" + mAMapLocation.getLocationType() + " " + mAMapLocation.getLocationQualityReport().isWifiAble() + "" + mAMapLocation.getAccuracy() + "" + mAMapLocation.getLocationQualityReport().getNetworkType());
                } else {
                    getView().setLocationAddress(mAMapLocation, addressName, "当前定位失败，请点击权限设置或在手机设置中检查是否开启位置定位权限以及网络是否正常");
                }

            }
        } else {
            getView().setLocationAddress(mAMapLocation, "", "解析地址失败,（错误码：" + errorCode + "）");
            getView().setAffirmAddress("解析地址失败,（错误码：" + errorCode + "）");
            getView().setAccuracy("当前定位精度：--");
        }

    }


    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {


    }

    @Override
    public void destoryClient() {
        // Releases the client but, unlike deactivate, does not stop it first, clear the listener
        // or the field, or touch the WifiSwitch.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void wifiSwitchState(int state) {
        switch (state){
            // Only state 3 reacts, by asking the view to offer turning Wi-Fi on; every other state
            // is ignored.
            case 3:
                getView().showOpenWifiDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void gpsSwitchState(int state) {

    }
}
