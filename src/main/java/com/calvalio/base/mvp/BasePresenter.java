/*
 * Base presenter for the MVP layer. A view is bound with attachView and dropped with detachView,
 * and because detach only nulls the reference, subclasses check isViewAttached before using
 * getView. It also carries a page name and a service name, and offers logData, which builds a
 * report map and hands it to a log service looked up through the router.
 */
package com.calvalio.base.mvp;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * @Describe Presenter基类，实现了与View的交互
 */
public abstract class BasePresenter<V extends IBaseView> {

    /**
     * Only detachView in this class sets it back to null.
     */
    public V iView;

    public String pageName;
    public String serviceName;

    /**
     * @return 当前Presenter对应的View
     */
    public V getView() {
        return iView;
    }

    /**
     * 判断Presenter是否绑定了View
     */
    public boolean isViewAttached() {
        return iView != null;
    }

    /**
     * 判断Presenter是否解除绑定的View
     */
    public boolean isNotViewAttached() {
        return iView == null;
    }

    /**
     * 将Presenter与View绑定在一起
     */
    public void attachView(V mvpView) {
        iView = mvpView;
    }

    /**
     * Presenter与View解绑
     */
    public void detachView() {
        iView = null;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * 把数据上报到接口库
     */
    public void logData(String logType, String pageName, String result, String uid, String code, String message) {
        // Any exception, including a missing log service, is swallowed, so reporting never
        // disturbs the caller.
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("pageName", pageName);
            paramMap.put("result", result);
            paramMap.put("uid", uid);
            paramMap.put("code", code);
            paramMap.put("message", message);
            Map<String, Object> extrasMap = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, Object> entry : extrasMap.entrySet()) {
                // Only non-empty extras are copied, and they are put after the five fixed keys, so
                // an extra with the same key replaces the caller's value.
                if (!TextUtils.isEmpty((CharSequence) entry.getValue()))
                    paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            ILogService iLogService = (ILogService) Router.getInstance()
                    .build("/gsc_log_interface_library/LogInterface").navigation();
            iLogService.logData(logType, pageName, "3", paramMap);
        } catch (Exception e) {

        }
    }
}
