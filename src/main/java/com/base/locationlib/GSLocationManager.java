/*
 * Obtains a city-level location: it reads the device's last known latitude and longitude, posts
 * them with app identifiers to a geocode endpoint, and reports country, province, city and geocode
 * through a LocationManagerCallback. init must run first. It stores the application context,
 * creates the preferences store and registers the HTTP client tagged location_manager, whose
 * interceptor signs each request with the app key. getLocationInfo may first show a permission
 * prompt through LocationPermissionFragment and then re-enter itself. A denial is remembered in
 * preferences, so the prompt is not shown again for two days, and results and exceptions are
 * reported through LocationTracker.
 */
package com.base.locationlib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;

import org.json.JSONObject;

public class GSLocationManager {

    /**
     * Gates print; it is off by default, so nothing is logged until setEnableLog(true) is called.
     */
    private boolean enableLog = false;
    private Context context;
    /**
     * Sent as game_id with every geocode request; sdkType and sdkVersion below go out as sdk_type
     * and sdk_ver.
     */
    private String  gameId;
    /**
     * Appended to the sorted parameter values before hashing in LocationSignUtils, which reads it
     * through getAppKey.
     */
    private String appKey;
    private String sdkType;
    private String sdkVersion;
    /**
     * Holds last_permission_time, the epoch-seconds time of the last permission denial.
     */
    private LocationSharedPreferences sharedPreferences;

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, so one manager
     * is created lazily without explicit locking.
     */
    private static final class ManagerHolder {
        static final GSLocationManager MANAGER = new GSLocationManager();
    }

    public static GSLocationManager getInstance() {
        return ManagerHolder.MANAGER;
    }

    public Context getCommonContext() { return this.context; }

    /**
     * Creates the store on demand, but its constructor reads getCommonContext, so init must still
     * have set the context.
     */
    public LocationSharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences =  new LocationSharedPreferences();
        }
        return sharedPreferences;
    }

    public void init(Context context,String gameId, String appKey, String sdkType, String sdkVersion) {
        // Keeps the application context so that an activity passed in is not held for the
        // singleton's lifetime.
        this.context = context.getApplicationContext();
        this.gameId = gameId;
        this.appKey = appKey;
        this.sdkType = sdkType;
        this.sdkVersion = sdkVersion;
        // Must follow the context assignment, because the LocationSharedPreferences constructor
        // reads the context back through getCommonContext; the client registered next under tag
        // location_manager is the one getLocationInfo selects.
        sharedPreferences = new LocationSharedPreferences();
        // http参数初始化
        HttpClientUtils.getInstance().init(context).config().setHttpClient(new HttpConfig.Builder(context)
                        .setInterceptors(new Interceptor[]{new LocationParamsSignInterceptors()}).build("location_manager"));
    }


    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns "latitude,longitude" from cached fixes only and never starts a fresh location
     * update. It gives an empty string when there is no context or service, and when anything
     * throws, in which case the exception is tracked.
     */
    public String getLocation() {
        try {
            if (context == null) { print("context is null"); return "";}
            LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 低精度
            criteria.setSpeedRequired(false); // 不要求速度
            criteria.setAltitudeRequired(false); // 不要求海拔
            criteria.setBearingRequired(false); // 不要求方位
            criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
            if (locationManager == null) {print("locationManager is null"); return "";}
            // Passing true limits the list to enabled providers, so disabled ones are never
            // queried.
            List<String> providers = locationManager.getProviders(true);
            return getLocationByProvider(locationManager, providers);
        } catch (Throwable throwable) {
            LocationTracker.track(LocationTracker.EVENT_ID_LOCATION_EXCEPTION, throwable.getMessage());
        }
        return "";
    }

    /**
     * Needs fine or coarse permission; without either it returns an empty string. Providers are
     * tried in list order and the first non-null cached fix wins. For example, [gps, network]
     * where only network has a fix yields something like "12.5,45.25". An empty list, or no fix
     * anywhere, gives an empty string.
     */
    public String getLocationByProvider(LocationManager locationManager, List<String> providers) {
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                print("no permission");
                return "";
            }
            if (providers == null || providers.size() <= 0) { return ""; }
            Location location = null;
            for (String provider : providers) {
                print("provider: " + provider);
                location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    print(" location: " + location.getLatitude() + "," + location.getLongitude());
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
        } catch (Throwable th) {
            LocationTracker.track(LocationTracker.EVENT_ID_LOCATION_EXCEPTION, th.getMessage());
        }
        return "";
    }

    private void print(String msg) {
        if (enableLog) {
            Log.d("GSLocationManager", msg);
        }
    }

    /**
     * Returns after tracking a terminated event if the callback or context is null. Otherwise the
     * callback eventually gets result "0" when a geocode is present, "1" when the response is
     * accepted but the geocode is empty, or "2" for a non-zero code, an unreadable response or an
     * HTTP error.
     */
    public void getLocationInfo(Activity activity, LocationManagerCallback callback) {
        if (callback == null || context == null) {
            LocationTracker.track(LocationTracker.EVENT_ID_LOCATION_TERMINATED,"context or callback is null");
            return;
        }
        try {
            // The default of 0 makes the two-day check below pass on first use.
            long last = sharedPreferences.getLong("last_permission_time", 0L);
            // 2 * 24 * 3600 = 172800 seconds. A denial stored at time T suppresses the prompt
            // until T + 172800, and location is then read with whatever permission exists.
            if ((System.currentTimeMillis() / 1000 - last) > 2 * 24 * 3600) {
                // The prompt needs a live activity and appears only when both fine and coarse
                // permissions are missing; otherwise the flow falls through to the request.
                if ( activity != null && !activity.isFinishing()
                        && ActivityCompat.checkSelfPermission(context,  Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // 请求定位权限
                    LocationPermissionFragment.requestPermission(activity, new LocationPermissionFragment.PermissionCallback() {
                        @Override
                        public void onPermissionResult(boolean granted) {
                            // Only a denial is stored. That timestamp is what stops the recursive
                            // call below from prompting again, while after a grant the permission
                            // check itself fails; the outcome is tracked as "1" or "0".
                            if (!granted) {
                                // 授权失败，记录时戳
                                sharedPreferences.putLong("last_permission_time", System.currentTimeMillis() / 1000);
                            }
                            // 上报埋点
                            LocationTracker.track(LocationTracker.EVENT_ID_LOCATION_PERMISSION_RESULT, new LocationTracker.ExtensionBuilder().setParams(LocationTracker.EVENT_ID_RESULT, granted ? "1" : "0").build());
                            // 开始正式获取
                            getLocationInfo(activity, callback);
                        }
                    });
                    // The recursive call in the permission callback performs the request, so this
                    // path must not reach it too.
                    return;
                }
            }
        } catch (Throwable throwable) {
            // A failure in the permission step is tracked, and the request still proceeds.
            LocationTracker.track(LocationTracker.EVENT_ID_LOCATION_EXCEPTION, throwable.getMessage());
        }
        // When no fix is available, lat_longitude is omitted and the server receives only the
        // identifiers.
        String location = getLocation();
        HashMap<String, Object> data = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(location)) {
            data.put("lat_longitude",location);
        }
        data.put("game_id",gameId);
        // A new UUID distinguishes each call; the timestamp below is in milliseconds, unlike the
        // seconds stored for last_permission_time.
        data.put("request_id",UUID.randomUUID().toString());
        data.put("sdk_type",sdkType);
        data.put("sdk_ver",sdkVersion);
        data.put("timestamp",String.valueOf(System.currentTimeMillis()));

        // The tag selects the client configured in init, so this form body passes through
        // LocationParamsSignInterceptors and gains a sign field.
        HttpClientUtils.doPost(GSLocationConstants.REQUEST_HOSTS)
                .setHttpClientTag("location_manager")
                .setRequestPath("/api/location/geocode")
                .setParams(data)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Request request, String text) {
                        super.onSuccess(request, text);
                        try {
                            JSONObject jsonObject = new JSONObject(text);
                            // Any code other than "0" is reported as result "2". A missing code or
                            // data key throws and is also reported as "2", with the exception
                            // message.
                            if ("0".equals(jsonObject.getString("code"))) {
                                LocationInfo info = new LocationInfo();
                                JSONObject iJsonObject = jsonObject.getJSONObject("data");
                                // Each field is optional; absent ones are left unset on info.
                                if (iJsonObject.has("city")) {
                                    info.setCity(iJsonObject.getString("city"));
                                }
                                if (iJsonObject.has("country")) {
                                    info.setCountry(iJsonObject.getString("country"));
                                }
                                if (iJsonObject.has("province")) {
                                    info.setProvince(iJsonObject.getString("province"));
                                }
                                if (iJsonObject.has("city_geocode")) {
                                    info.setCity_geocode(iJsonObject.getString("city_geocode"));
                                }


                                // Success depends on city_geocode alone: country, province and
                                // city may be filled and the result is still "1" if the geocode is
                                // empty.
                                if (!TextUtils.isEmpty(info.getCity_geocode())) {
                                    callback(callback, "0", info.getCountry(), info.getProvince(), info.getCity(), info.getCity_geocode(), "");
                                } else {
                                    callback(callback, "1", info.getCountry(), info.getProvince(), info.getCity(), info.getCity_geocode(), "geocode is null");
                                }
                            } else {
                                callback(callback, "2", "", "", "", "", "response code is not zero");
                            }
                        } catch (Throwable throwable) {
                            callback(callback, "2", "", "", "", "", throwable.getMessage());
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        super.onError(request, e);
                        // A transport or HTTP failure maps to result "2", with empty location
                        // fields.
                        print("onError: " + e.getMessage());
                        callback( callback, "2", "", "", "", "", e.getMessage());
                    }
                });
    }


    /**
     * Tracks the result and msg, then forwards to the caller; msg is not passed to
     * onLocationCallback. With a null callback, neither the tracking nor the call happens.
     */
    public void callback(LocationManagerCallback callback, String result, String country, String province, String city, String geocode, String msg) {
        if (callback != null) {
            LocationTracker.track(LocationTracker.EVENT_ID_LOCATION_REQUEST_RESULT, new LocationTracker.ExtensionBuilder().setParams(LocationTracker.EVENT_ID_RESULT, result).setParams(LocationTracker.EVENT_ID_ERROR_MSG, msg).build());
            callback.onLocationCallback(result, country, province, city, geocode);
        }
    }
}
