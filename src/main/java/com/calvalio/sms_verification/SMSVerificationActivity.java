/*
 * Runs the screen where the user types the SMS code, submits it through the presenter and reports
 * the outcome on the "key_sms_verification" event. The string fields come from intent extras via
 * the generated injector. initView binds the views, initTitle fills the texts and starts the
 * 60-second resend countdown, and initEvent wires the three clickable views. A verify success
 * emits result 1 and finishes the screen. Other verify and send responses show a toast and are
 * tracked. A successful resend replaces captchaKey and tel and restarts the countdown. Close emits
 * result 0 with code -2.
 */
package com.calvalio.sms_verification;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.events.GsEventEmitter;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.sms_verification.model.CheckSMSBean;
import com.calvalio.sms_verification.model.SendSMSBean;
import com.calvalio.sms_verification.mvp.SmsVerificationPresenter;
import com.calvalio.sms_verification.mvp.SmsVerificationView;

public class SMSVerificationActivity extends BaseActivity<SmsVerificationPresenter> implements SmsVerificationView {
    public GSTextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoView;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    public GSEditText codeEditText;
    public TextView getCodeButton;
    public TextView phoneText;
    public String roleId;
    public String cpServerId;
    public String extraParams;
    public String actionName;
    public String tel;
    public String captchaKey;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_sms_verification");
    }

    @Override
    public void initTitle() {
        backButton.setVisibility(View.GONE);
        logoView.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_sms_input"));
        phoneText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) +" "+ tel);
        // The countdown starts at once because the service has already sent a code before opening
        // this screen.
        countDownTimer.start();
        SMSVerificationTracker.trackPageView();
    }

    @Override
    public void initView() {
        submitButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_submit_re"));
        getCodeButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_code_re"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoView = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        codeEditText = findViewById(ResourceUtil.getId(mContext, "et_gsc_sms_code_re"));
        phoneText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_phone_re"));
        submitButton.attachToEditNotEmpty(codeEditText);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_submit_re")) {
            // An empty code only shows a toast and never reaches the presenter, yet the click is
            // tracked in both branches.
            if(!TextUtils.isEmpty(codeEditText.getText().toString())){
                mPresenter.verifySmsCode(captchaKey, codeEditText.getText().toString(), roleId, actionName, extraParams);
            }else {
                ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_string_code_image_input")));
            }
            SMSVerificationTracker.trackVerifyClick();
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_get_code_re")) {
            mPresenter.sendSmsCode(actionName, roleId);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            // The service's listener turns result 0 into an error whose code is -2 and whose
            // message is this text; the result is emitted before finish so the listener is still
            // registered.
            sendResult(0, "-2", "用户主动关闭");
            finish();
        }
    }

    /**
     * Left empty so the back key does not dismiss the screen or emit a result.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initEvent() {
        submitButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // The presenter is created after super.setPresenter, and attachSmsView routes its send and
        // verify callbacks back to this activity.
        mPresenter = new SmsVerificationPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachSmsView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every listener on this key, including the one the service registered, so a result
        // emitted after this point reaches no one.
        GsEventEmitter.getInstance().removeAllListeners("key_sms_verification");
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    // Delivers the verification outcome to the listener registered by the service
    public static void sendResult(int result, String code, String message){
        // The string code goes through parseResultCode, so "1" becomes 1, "-2" becomes -2, and a
        // non-numeric code becomes -1.
        int codeInt = parseResultCode(code);

        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        bundle.putInt("code", codeInt);
        bundle.putString("message", message);
        GsEventEmitter.getInstance().emit("key_sms_verification", bundle);
    }

    /**
     * Returns -1 for anything Integer.parseInt rejects, null included. For example, "abc" is
     * logged and gives -1, the same value a real "-1" would give.
     */
    public static int parseResultCode(String code){
        int codeInt = -1;
        try {
            codeInt = Integer.parseInt(code);
        }catch (Exception e){
            Log.e("SMSVerificationActivity","getCodeInt: code : " + code +" not int");
        }
        return codeInt;
    }

    @Override
    public void onSendSuccess(SendSMSBean.DataBean dataBean) {
        // The next submit must use the captcha key of the newest SMS, so the old key is replaced
        // here.
        this.captchaKey = dataBean.getCaptcha_key();
        this.tel = dataBean.getTel();
        countDownTimer.start();
    }

    @Override
    public void onSendResult(SendSMSBean sendSMSBean) {
        ToastUtils.showToast(sendSMSBean.custom_message);
        // Always tracked with result 0, so the code and message are included in the event.
        SMSVerificationTracker.trackResult(0, parseResultCode(sendSMSBean.code), sendSMSBean.message);
    }

    @Override
    public void onVerifySuccess(String data) {
        // Result 1 makes the service's listener call onSuccess with an empty Bundle.
        sendResult(1, "1", "success");
        finish();
    }

    @Override
    public void onVerifyResult(CheckSMSBean checkSMSBean) {
        ToastUtils.showToast(checkSMSBean.custom_message);
        SMSVerificationTracker.trackResult(0, parseResultCode(checkSMSBean.code), checkSMSBean.message);
    }

    /**
     * Total 60 000 ms with a tick every 1 000 ms. As a field initializer it exists before
     * initTitle starts it. On each tick, integer division gives the label, for example 59 400 ms
     * shows "59s". The resend button stays unclickable until onFinish.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String seconds = millisUntilFinished / 1000 + "s";
            getCodeButton.setText("重新发送（" + seconds + "）");
            getCodeButton.setClickable(false);
            getCodeButton.setTextColor(ResourceUtil.getColor(mContext, "gsc_text2"));
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again and restores the brand colour once the countdown
            // ends.
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_resend_code")));
            getCodeButton.setTextColor(ResourceUtil.getColor(mContext, "gsc_brand_pink"));
        }
    };
}
