/*
 * Bridge module that decides whether operator one-key login may be offered and opens its screen.
 * initOneKeyLogin builds a single OperatorModel from the remote quick-login config and feature
 * flags, then initialises OperatorManager with it. validShowOneKeyLogin also needs the operator
 * SDK to be available and the daily counter to be under its limit. toOneKeyActivity counts each
 * opening before navigating, and registerTrack gives this object to OperatorManager as its config
 * provider. Each method is guarded by PatchProxy.
 */
package com.calvalio.one_key;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.track.TrackParamsBuilder;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.sdk.operatorlogin.OperatorManager;
import com.calvalio.sdk.operatorlogin.config.IOneKeyConfigProvider;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;

import java.util.Map;

@GscModule(name = "/gsc_one_key_login_library/one_key")
public class OneKeyLoginService extends BaseBridgeHandler implements IOneKeyLoginService,IOneKeyConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked build in initOneKeyLogin publishes a fully built model to
     * other threads.
     */
    public volatile OperatorModel operatorModel;
    /**
     * Reads a Boolean application meta-data value; a missing key, any other type or an exception
     * gives false.
     */
    private boolean isWesKitPgk() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16021, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isWesKitPkg = false;
        try {
            String isWesKitPkgKey = "is_game_wesKit_pkg";
            Object object = CommonTools.readApplicationMeta(CommonUtils.getApplication(), isWesKitPkgKey);
            if (object instanceof Boolean) {
                isWesKitPkg = (boolean) object;
            }

        } catch (Exception ex) {

        }
        return isWesKitPkg;

    }


    /**
     * Null until the first enableShowChangeBtn call, then cached for the life of this instance.
     */
    public Boolean isShowChangeBtn;

    @Override
    public boolean enableShowChangeBtn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16027, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        if (isShowChangeBtn == null) {
            // The flag is read once: 1 enables the button, any other value, including the default
            // 0, disables it.
            isShowChangeBtn = FeatureFlagWrapper.getInt("gsc_phone_auth_abtest_switch", 0) == 1;
        }

        return isShowChangeBtn;
    }

    @Override
    public boolean initOneKeyLogin(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16022, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Packages flagged by isWesKitPgk never get one-key login and fall through to false.
        if(!isWesKitPgk()){
            ConfigResModel.QuickConfigInfo quickConfigInfo = GSCBaseConfig.getInstance().getQuickConfigInfo();
            // Also needs a present config whose switch is exactly the string "true".
            if (quickConfigInfo != null && "true".equals(quickConfigInfo.quick_login_switch)) {
                if (operatorModel == null) {
                    // Double-checked locking on the class: only one thread builds the model, and
                    // later calls skip this block even if the config has changed.
                    synchronized (OneKeyLoginService.class) {
                        if (operatorModel == null) {
                            OperatorModel.Builder builder = new OperatorModel.Builder();
                            OperatorModel.Mobile mobile = new OperatorModel.Mobile(quickConfigInfo.mobile_appid, quickConfigInfo.mobile_appkey);
                            // Timeouts come from feature flags with defaults of 8000 for mobile
                            // and 3000, 3000 and 10000 for telecom connect, read and total.
                            mobile.overTime = FeatureFlagWrapper.getInt("operator_mobile_overtime",8000);
                            builder.setMobile(mobile);
                            OperatorModel.Telecom telecom = new OperatorModel.Telecom(quickConfigInfo.telecom_appid, quickConfigInfo.telecom_appsecret);
                            telecom.connTimeOut = FeatureFlagWrapper.getInt("operator_telecom_conn_timeout",3000);
                            telecom.readTimeOut = FeatureFlagWrapper.getInt("operator_telecom_read_timeout",3000);
                            telecom.totalTimeOut = FeatureFlagWrapper.getInt("operator_telecom_total_timeout",10000);
                            builder.setTelecom(telecom);
                            builder.setUnicom(new OperatorModel.Unicom(quickConfigInfo.unicom_apikey));
                            operatorModel = builder.build();
                            try {
                                // A limit of "10" sets the daily maximum to 10; a non-numeric or
                                // null value lands in the catch and sets 5.
                                if (!quickConfigInfo.quick_login_limit.isEmpty()) {
                                    OneKeyDailyCounter.getInstance().setMaxShowCount(Integer.parseInt(quickConfigInfo.quick_login_limit));
                                }
                            } catch (Throwable th) {
                                // 解析失败后默认赋值5次
                                OneKeyDailyCounter.getInstance().setMaxShowCount(5);
                            }
                        }
                    }
                }
                // OperatorManager.init runs on every enabled call, not only the first one that
                // builds the model.
                return OperatorManager.getInstance().init(context, operatorModel);
            }
        }

        return false;
    }

    @Override
    public boolean isOneKeyLoginEnableState(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16024, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Short-circuits: validShowOneKeyLogin, and its tracking event, run only when
        // initialisation returned true.
        return initOneKeyLogin(context) && validShowOneKeyLogin(context);

    }

    @Override
    public void registerTrack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers this object, so OperatorManager can use the IOneKeyConfigProvider methods it
        // implements.
        OperatorManager.getInstance().registerConfigProvider(this);
    }


    @Override
    public void toOneKeyActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16025, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return ;
        }
        // Counted before navigation, so each call uses up one of the day's openings even if the
        // screen then fails to open.
        OneKeyDailyCounter.getInstance().incrementShowCount(); // 统计跳转用户添加进去
        Router.getInstance().build("/gsc_one_key_login_library/OneKeyLoginActivity").navigation();
    }

    @Override
    public void trackData(String eventType, String pageName, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{eventType, pageName, params}, this, changeQuickRedirect, false, 16028, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return ;
        }
        if (TextUtils.isEmpty(pageName)) {
            // Example: empty pageName with eventType "click" gives the event code
            // "one_key_page.click.custom".
            pageName = "one_key_page";
        }
        String eventCode = pageName + "." + eventType + ".custom";
        Track.getInstance().reportProductEvent(pageName, eventCode, params);
    }

    @Override
    public boolean validShowOneKeyLogin(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16023, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        //判断是否支持一键登录
        boolean isSupport  = OperatorManager.getInstance().isAvailable() && OneKeyDailyCounter.getInstance().isUnderDailyLimit();
        // Reports "1" or "0" on every check, so repeated checks send repeated events.
        TrackReporter.report("operator_login", "start", EventType.API, new TrackParamsBuilder.Builder().put("result", isSupport ? "1" : "0").build());

        return isSupport;
    }


    @Override
    public void init(Context context) {
    }
}
