package com.calvalio.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.base.am.IGscActivityManagerService;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.IBaseView;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.DialogUtil;
import com.calvalio.base.utils.LoadProgressDialog;

import java.util.Map;

/**
 * @Describe SDK页面基类. onCreate fills the router fields from the intent (Router.inject), makes
 * the presenter, sets the layout, then calls initView, initTitle and initEvent in that order.
 * Clicks given clickListener reach onCustomClicks. Every page is kept by the SDK's page manager
 * (/gsc_service/ams) while it lives, so that finishAll closes them all.
 */
public abstract class BaseActivity<P extends BasePresenter> extends Activity implements IBaseView {
    public Context mContext;
    public P mPresenter;
    public String pageName;
    public String serviceName;
    public LoadProgressDialog mLoadProgressDialog;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onCustomClicks(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        pageName = getClass().getSimpleName();
        String pkg = getClass().getPackage().getName();
        serviceName = pkg.substring(pkg.lastIndexOf('.') + 1);
        Router.getInstance().inject(this);
        activityManager().addActivity(this);
        setPresenter();
        setContentView(initLayout());
        initView();
        initTitle();
        initEvent();
    }

    public abstract int initLayout();

    public void initView() {
    }

    public void initTitle() {
    }

    public void initEvent() {
    }

    /** Makes mPresenter; subclasses call super first. */
    public void setPresenter() {
    }

    public void onCustomClicks(View view) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {
        if (isFinishing()) {
            return;
        }
        if (mLoadProgressDialog == null) {
            mLoadProgressDialog = DialogUtil.getInstance().getProgress(this);
        }
        if (!mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }
    }

    /** Closes all the SDK's open pages. */
    public void finishAll() {
        activityManager().finishAllActivity();
    }

    /**
     * The player closed the SDK's pages: they all close, and the login step tells the game that
     * the login was cancelled.
     */
    public void callback2GameClose() {
        finishAll();
        RouteProcessService loginService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        if (loginService != null) {
            loginService.notifyCancel();
        }
    }

    /** Tracks the page's event tag of module on page, with the given level and parameters. */
    public void trackData(String module, String page, String tag, boolean realTime, String level,
                          Map<String, String> params) {
        Track.getInstance().reportCustomEvent(realTime, page, tag, module, level, params);
    }

    /** Logs a login result of the page, for the user of model (if any), through the presenter. */
    public void logData(String logType, String page, String result, UserInfoModel model, String code,
                        String message) {
        if (mPresenter != null) {
            mPresenter.logData(logType, page, result, model == null ? null : model.uid, code, message);
        }
    }

    private static IGscActivityManagerService activityManager() {
        return (IGscActivityManagerService) Router.getInstance().build("/gsc_service/ams").navigation();
    }

    @Override
    protected void onDestroy() {
        activityManager().removeActivity(this);
        hideDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
