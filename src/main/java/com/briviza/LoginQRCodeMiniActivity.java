/*
 * Shows a QR code for signing in from another app, then polls the code's status until login
 * finishes, fails or the code expires. The presenter fetches a code, and showQRCodeView stores its
 * ticket, draws the bitmap and starts a main-thread handler chain that queries the ticket's status
 * every two seconds. The IQRCodeView callbacks then drive the screen: a scan shows the waiting
 * overlay, expiry stops polling and offers a refresh, and success stores the user and notifies the
 * login service. Tapping either overlay clears the ticket and requests a new code.
 */
package com.briviza;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.interceptors.risk.RiskVerifier;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackParamsBuilder;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.briviza.model.LoginQRResp;
import com.briviza.model.LoginQRUserInfoResp;

import java.util.HashMap;
import java.util.List;

public class LoginQRCodeMiniActivity extends BaseActivity<LoginQRPresenter> implements IQRCodeView, Runnable {

    /**
     * Delay in milliseconds between status polls, and also before the first poll after a code is
     * shown.
     */
    public static final long INTERVAL_TIME = 2000;
    public ImageView iv_gs_title_back;//关闭扫码页
    public ImageView iv_gs_title_close;
    public ImageView iv_gs_title_logo;
    public LinearLayout ll_gs_title_logo_small;
    public TextView tv_gs_title_logo_small;
    public ImageView imgQrcode;//二维码
    public ImageView imgSupportPinkApp;//支持扫码的Pink App图标
    public ImageView imgSupportGameApp;//支持扫码的游戏App图标
    public View layoutWaiting;
    public View layoutRefresh;
    /**
     * Ticket of the code on screen. It is null until a code loads and after a refresh tap, and
     * getLoginStatus skips the query while it is null.
     */
    public String mTicket;
    /**
     * Nothing resets this flag, so later scans on the same page after a refresh are not reported
     * again.
     */
    public boolean reportOnce = false;//埋点只报一次
    public HashMap<String, String> trackMapForMini = new HashMap<>(); // mini扫码页的埋点参数
    /**
     * Bound to the main looper, so the polling runnable runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so returning to the page repeats both events.
        TrackReporter.report("qr_login", "start", EventType.API, trackMapForMini);
        TrackReporter.report("qr_login", "page", EventType.VIEW, trackMapForMini);
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_show_qrlogin_mini_layout");
    }

    @Override
    public void initView() {
        iv_gs_title_back = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        iv_gs_title_close = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        iv_gs_title_logo = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        ll_gs_title_logo_small = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        tv_gs_title_logo_small = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        // Replaces the large logo and the close button with the small titled logo; only the back
        // button gets a click listener.
        iv_gs_title_close.setVisibility(View.GONE);
        iv_gs_title_logo.setVisibility(View.GONE);
        ll_gs_title_logo_small.setVisibility(View.VISIBLE);
        tv_gs_title_logo_small.setText(ResourceUtil.getStringId(mContext, "gsc_string_qrcode_title"));
        iv_gs_title_back.setOnClickListener(clickListener);
        imgQrcode = (ImageView) findViewById(ResourceUtil.getId(mContext, "img_qrcode_info"));
        imgSupportPinkApp = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_support_pink"));
        imgSupportGameApp = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_support_game"));
        layoutRefresh = findViewById(ResourceUtil.getId(mContext, "layout_qrcode_refresh"));
        layoutWaiting = findViewById(ResourceUtil.getId(mContext, "layout_qrcode_waiting"));
        imgSupportPinkApp.setImageResource(ResourceUtil.getDrawableId(mContext, "gsc_ic_pink_app"));
        // Uses the host application's own icon as the game app icon.
        imgSupportGameApp.setImageDrawable(mContext.getPackageManager().getApplicationIcon(mContext.getApplicationInfo()));
        //判断展示哪个icon
        List<ConfigLoginOptionResModel> configLoginOptionResModelList = GSCBaseConfig.getInstance().getLoginOptions();
        // Icons are only made visible here, never hidden. A null list from getLoginOptions would
        // throw on isEmpty.
        if (!configLoginOptionResModelList.isEmpty()) {
            for (ConfigLoginOptionResModel item : configLoginOptionResModelList) {
                showIcon(item);
            }
        }
        // Every later report merges this map, so each event carries activity=mini.
        trackMapForMini.put("activity", "mini");
    }

    //判断展示icon
    private void showIcon(ConfigLoginOptionResModel item) {
        // An option with a null loginType throws NullPointerException, and any other type leaves
        // both icons unchanged.
        if (item.loginType.equals("QRCODE_GAME_APP")) {
            imgSupportGameApp.setVisibility(View.VISIBLE);
        } else if (item.loginType.equals("QRCODE_PINK_APP")) {
            imgSupportPinkApp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvent() {
        layoutRefresh.setOnClickListener(clickListener);
        layoutWaiting.setOnClickListener(clickListener);
        // Requests the first code; polling starts only once showQRCodeView receives a ticket.
        mPresenter.getQRCodeData();
        RiskVerifier.attach(this);
    }

    @Override
    public void initTitle() {
    }


    @Override
    public void onCustomClicks(View v) {
        // Ids are resolved by name at runtime, so each comparison goes through a ResourceUtil
        // lookup.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            TrackReporter.report("qr_login", "close", EventType.CLICK, trackMapForMini);
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "layout_qrcode_refresh") || v.getId() == ResourceUtil.getId(mContext, "layout_qrcode_waiting")) {
            // Clearing the ticket first keeps the running poll chain from querying the old code
            // until a new ticket arrives, although the chain itself keeps rescheduling.
            mTicket = null;
            mPresenter.getQRCodeData();
        }
    }

    /**
     * (true, false) shows the expiry refresh overlay, (false, true) shows the scanned-and-waiting
     * overlay, and (false, false) hides both so the code is usable.
     */
    private void isShowRefreshLayout(boolean isExpired, boolean isScanedCode) {
        layoutRefresh.setVisibility(isExpired ? View.VISIBLE : View.GONE);
        layoutWaiting.setVisibility(isScanedCode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new LoginQRPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void showQRCodeView(LoginQRResp loginQRResp) {
        // A response without a data object throws NullPointerException; a null ticket shows the
        // refresh overlay instead of a code.
        mTicket = loginQRResp.getData().getTicket();
        if (mTicket != null) {
            isShowRefreshLayout(false, false);
            // Converts 94 dp to pixels for the device density, for example 282 px at a density of
            // 3.0.
            int qrCodeSize = DensityUtil.dip2px(mContext, 94);
            Bitmap bitmap = mPresenter.encodeQRCode(loginQRResp, qrCodeSize);
            imgQrcode.setImageBitmap(bitmap);
            mHandler.removeCallbacks(mTimeCounterRunnable); // one polling chain, also after a refresh
            mHandler.postDelayed(mTimeCounterRunnable, INTERVAL_TIME);
        } else {
            isShowRefreshLayout(true, false);
        }
    }

    @Override
    public void showSuccessData(LoginQRUserInfoResp userInfo) {
        HashMap<String, String> finishParams = new TrackParamsBuilder.Builder()
                .put("result", "1")
                .build();
        // The mini map is merged after result, so a matching key in it would overwrite result.
        finishParams.putAll(trackMapForMini);
        TrackReporter.report("qr_login", "finish", EventType.API, finishParams);
        trackData("login", false, "6", "1");
        logData("login", "qrcode_login", "1", userInfo.data, userInfo.code, userInfo.message);
        //保存扫码登录的平台类型
        SharedPreferences preferences = CommonUtils.getApplication().getSharedPreferences("loginByQRCode", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("login_qrcode_platform", userInfo.sdk_type);
        edit.apply();
        // finishAll runs before the user is saved. loginService and userInfoService are the fields
        // filled by the router injector and stay null unless it has run.
        finishAll();
        //保存用户信息
        userInfoService.setUserInfo(userInfo.data);
        loginService.notifyFinish();
    }

    //登录失败
    @Override
    public void showFailureData(LoginQRUserInfoResp userInfoResp) {
        HashMap<String, String> finishParams = new TrackParamsBuilder.Builder()
                .put("result", "0")
                .put("code", userInfoResp.code)
                .put("message", userInfoResp.custom_message)
                .build();
        finishParams.putAll(trackMapForMini);
        TrackReporter.report("qr_login", "finish", EventType.API, finishParams);
        trackData("login", false, "6", "2");
        logData("login", "qrcode_login", "0", userInfoResp.data, userInfoResp.code, userInfoResp.custom_message);
        // Codes are compared as strings, and 710001 is handled like an expired code, which also
        // stops polling.
        if (TextUtils.equals(String.valueOf(710001), userInfoResp.code)) {
            showInvalidView();
        } else if (TextUtils.equals(String.valueOf(500001), userInfoResp.code)) {
            // These codes still complete login with the returned user data. 500051 does so only
            // when the message is non-empty; otherwise it falls through to the toast.
            userInfoService.setUserInfo(userInfoResp.data);
            loginService.notifyFinish(); // 完成登录
        } else if (TextUtils.equals(String.valueOf(500031), userInfoResp.code)) {
            userInfoService.setUserInfo(userInfoResp.data);
            loginService.notifyFinish(); // 完成登录
        } else if (TextUtils.equals(String.valueOf(500051), userInfoResp.code)
                && !TextUtils.isEmpty(userInfoResp.message)) {
            userInfoService.setUserInfo(userInfoResp.data);
            loginService.notifyFinish(); // 完成登录
        } else if (TextUtils.equals(String.valueOf(500101), userInfoResp.code)) {
            // Opens the unregister waiting-period page with the returned data and marks it as
            // coming from a QR login; this page is not finished.
            Router.getInstance()
                    .build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", userInfoResp.data)
                    .withBoolean("qrcode", true)
                    .navigation();
        } else {
            // Any other code only shows the message, and polling keeps running.
            ToastUtils.showToast(userInfoResp.custom_message);
        }
    }

    //有效期过后
    @Override
    public void showInvalidView() {
        //刷新
        isShowRefreshLayout(true, false);
        //移除任务
        mHandler.removeCallbacks(mTimeCounterRunnable);
    }

    @Override
    public void showWaitingView() {
        // Polling is not stopped here, so status queries continue after the scan.
        isShowRefreshLayout(false, true);
        //报一次埋点
        if (!reportOnce) {
            TrackReporter.report("qr_login", "scan_success", EventType.VIEW, trackMapForMini);
            reportOnce = true;
        }
    }

    /**
     * 轮询查询状态（授权）
     */
    private void getLoginStatus() {
        // Skips the query while no ticket is held, for example between a refresh tap and the new
        // code.
        if (mTicket != null) {
            mPresenter.getQRCodeStatus(mTicket);
        }
    }


    public Runnable mTimeCounterRunnable = new Runnable() {
        @Override
        public void run() {
            getLoginStatus();
            // Reschedules itself after each query, so one post keeps a poll running every
            // INTERVAL_TIME until removeCallbacks is called.
            mHandler.postDelayed(this, INTERVAL_TIME);
        }
    };

    @Override
    public void run() {
        // The activity's own Runnable entry stops polling when a ticket is held and does nothing
        // while the ticket is null or empty.
        if (!TextUtils.isEmpty(mTicket)) {
            mHandler.removeCallbacks(mTimeCounterRunnable);
        }
    }

    //禁用返回按钮
    @Override
    public void onBackPressed() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending polls on teardown, also while a refreshed code is loading, so the
        // handler stops calling into this page.
        mHandler.removeCallbacks(mTimeCounterRunnable);
    }

    @Override
    public void onPause() {
        // Polling is not paused here, so it keeps running in the background until expiry or
        // onDestroy.
        super.onPause();
    }

    /**
     * Builds extra parameters from type, result and the mini map, then forwards them to the base
     * trackData overload under fixed module and event names. On success, for example, it sends
     * type 6 and result 1.
     */
    private void trackData(String action, boolean disableThirdTracker, String endpoint, String result) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("type", endpoint);
        extra.put("result", result);
        extra.putAll(trackMapForMini);
        trackData("briviza_library", "qrcode_login", action, disableThirdTracker, "3", extra);
    }

    /**
     * Filled by the router injector from /auth/login; notifyFinish on it signals that login is
     * done.
     */
    public RouteProcessService loginService;
    public UserInfoService userInfoService;

}
