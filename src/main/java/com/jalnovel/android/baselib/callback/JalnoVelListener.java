package com.jalnovel.android.baselib.callback;

import android.os.Bundle;

import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * JalnoVelListener
 */

public interface JalnoVelListener {
    /**
     * onSuccess,根据requestCode返回对应的成功结果
     *
     * 登录:bundle{code,idToken,deviceCode,userCode,verificationUrl,loginType}
     * 支付:bundle{marketId}
     * 实名:bundle{age}
     * 角色数据：bundle{idname,idids,roleIds,roleNames,accountid}
     *
     * @param bundle 返回数据
     */
    void onSuccess(Bundle bundle);

    /**
     * onFailed,根据requestCode返回对应的失败结果
     *
     * -101 JalnoVelError.INIT_FAILED  // 初始化失败;
     * -102 JalnoVelError.INIT_NOT //未初始化，请先初始化;
     * -103 JalnoVelError.LOGIN_CANCELLED //登录设备码中取消登录;
     * -104 JalnoVelError.LOGIN_FAILED  //登录失败
     * -105 JalnoVelError.LOGIN_CLOSED    //用户在登录成功页面点击了关闭
     *
     * -201 JalnoVelError.PAY_ERROR_ORDER_FAILED //创建订单失败;
     * -202 JalnoVelError.PAY_ERROR_CANCELLED //支付取消;
     * -203 JalnoVelError.PAY_ERROR_FAILED  //支付失败;
     *
     * -301 JalnoVelError.ANTIADDICTION_ERROR_FAILED  //防沉迷支付失败;
     *
     * -302 JalnoVelError.REALNAMEREG_ERROR_FAILED //实名注册失败;
     *
     * -401 JalnoVelError.LICENSE_FAILED  //获取license失败;
     *
     * @param error 具体的错误信息
     */
    void onFailed(JalnoVelError error);

    /**
     * onError,sdk内部的错误，通用错误
     *
     * @param error 具体错误信息
     */
    void onError(JalnoVelError error);
}
