package com.calvalio.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.IBaseView;
import com.calvalio.base.utils.DialogUtil;
import com.calvalio.base.utils.LoadProgressDialog;

/**
 * @Describe SDK页面基类. onCreate fills the router fields from the intent (Router.inject), makes
 * the presenter, sets the layout, then calls initView, initTitle and initEvent in that order.
 * Clicks given clickListener reach onCustomClicks.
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

    @Override
    protected void onDestroy() {
        hideDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
