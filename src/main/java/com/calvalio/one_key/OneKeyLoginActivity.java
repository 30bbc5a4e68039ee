/*
 * Runs a carrier one-tap login screen: initView hides the layout behind a loading dialog, asks the
 * one-key service whether one-tap login can start and, if so, pre-fetches the phone number through
 * OperatorManager before revealing the page. Tapping the main button, once the terms box is
 * checked or agreed in a dialog, starts the operator login, and the token it returns in
 * onGetAccessToken goes to the presenter, whose outcome arrives in onLoginResult or
 * onLoginSuccess. Pre-login or server failures close the page and route to OAuth or phone login
 * through routeProcessService, depending on whether one-tap is the first login step.
 */
package com.calvalio.one_key;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.facade.annotation.Autowired;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.GSCUrlProvider;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILoginService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackParamsBuilder;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.OAuthUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.base.widget.GSImageView;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.one_key.mvp.OneKeyLoginPresenter;
import com.calvalio.one_key.mvp.OneKeyLoginView;
import com.calvalio.sdk.operatorlogin.OperatorManager;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description 一键登录页面
 */
public class OneKeyLoginActivity extends BaseActivity<OneKeyLoginPresenter> implements
		OneKeyLoginView, IOperatorLoginListener {

	/**
	 * Filled in by OneKeyLoginActivity$$Router$$Autowired.inject using these paths;
	 * routeProcessService is also cast to ILoginService further down, which throws if the
	 * looked-up object does not implement it.
	 */
	@Autowired(name = "/auth/login")
	public RouteProcessService routeProcessService;
	@Autowired(name = "/auth/user_info_service")
	public UserInfoService userInfoService;
	@Autowired(name = "/gsc_one_key_login_library/one_key")
	public IOneKeyLoginService oneKeyLoginService;


	/**
	 * View references bound in initView from ids resolved by name; they stay null until initView
	 * runs.
	 */
	public TextView phoneNumberView;
	public GSTextView oneKeyButton;
	public TextView otherMethodView;
	public GSCheckTextView termsCheckView;
	public GSImageView backImage;
	public GSImageView closeImage;
	public ImageView logoImage;
	public LinearLayout smallLogoLayout;
	public LinearLayout rootLayout;
	public TextView titleText;
	public TextView switchNumberText;

	/**
	 * Picks the login-title string resource per carrier, passing the carrier name as the third
	 * argument. A null carrier returns early, and any other type leaves title empty, so the
	 * current title text is kept.
	 */
	public final void updateTitle() {
		OperatorType operatorType = OperatorManager.getInstance().currentOperatorType();
		if (operatorType == null) {
			return;
		}
		String title = "";
		switch (operatorType) {
			case Mobile:{
				title = ResourceUtil.getString(this, "gsc_one_key_login_title", "中国移动");
			}
			break;
			case Telecom:{
				title = ResourceUtil.getString(this, "gsc_one_key_login_title", "中国电信");
			}
			break;
			case Unicom:{
				title = ResourceUtil.getString(this, "gsc_one_key_login_title", "中国联通");
			}
			break;
			default:
				break;
		}
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}

	@Override
	public void initEvent() {
		initData();
	}

	@Override
	public int initLayout() {
		// ResourceUtil resolves the layout by name, so a layout with exactly this name must exist
		// in the resources it searches.
		return ResourceUtil.getLayoutId(mContext, "gsc_activity_one_key_login");
	}

	@Override
	public void initView() {
		// Reported before any view work, so the start event is sent even when one-tap login turns
		// out to be unavailable.
		TrackReporter
				.report("operator_login", "start",
						EventType.API, new TrackParamsBuilder.Builder().put("result", "1").build());
		rootLayout = findViewById(ResourceUtil.getId(this, "ll_one_key_root"));
		phoneNumberView = findViewById(ResourceUtil.getId(this, "tv_gsc_phone_number"));
		oneKeyButton = findViewById(ResourceUtil.getId(this, "tv_gsc_one_key"));
		otherMethodView = findViewById(ResourceUtil.getId(this, "tv_gsc_other"));
		termsCheckView = findViewById(ResourceUtil.getId(this, "tv_gsc_phone_terms"));
		backImage = findViewById(ResourceUtil.getId(this, "iv_gs_title_back"));
		closeImage = findViewById(ResourceUtil.getId(this, "iv_gs_title_close"));
		logoImage = findViewById(ResourceUtil.getId(this, "iv_gs_title_logo"));
		smallLogoLayout = findViewById(ResourceUtil.getId(this, "ll_gs_title_logo_small"));
		titleText = findViewById(ResourceUtil.getId(this, "tv_gs_title_logo_small"));
		// The loading dialog stays up and the root layout hidden until the pre-login listener gets
		// a phone number; on pre-login failure fallbackToOtherLogin hides the dialog and closes
		// the page instead.
		showDialog();
		rootLayout.setVisibility(View.GONE);

		switchNumberText = findViewById(ResourceUtil.getId(this, "tv_gsc_to_phone"));
		// The switch-number link shows only when the service enables the change button, and it
		// gets its click listener even when one-tap login is unavailable.
		switchNumberText.setVisibility(oneKeyLoginService.enableShowChangeBtn() ? View.VISIBLE : View.GONE);
		switchNumberText.setOnClickListener(clickListener);
		if (oneKeyLoginService.initOneKeyLogin(this)) {
			// Pre-login reports to this anonymous listener, not to the activity, so the number is
			// shown here and the activity's own empty onPreGetPhoneNumber plays no part in this
			// step; any token reported here is ignored.
			OperatorManager.getInstance().preLogin(this, new IOperatorLoginListener() {
				@Override
				public void onPreGetPhoneNumber(String number) {
					// Both tracked flags carry the same value, each taken from
					// enableShowChangeBtn.
					TrackReporter.report("operator_login", "page",
							EventType.VIEW, new TrackParamsBuilder.Builder()
									.put("is_new_ui", oneKeyLoginService.enableShowChangeBtn() ? "1" : "0")
									.put("gsc_phone_auth_abtest_switch", oneKeyLoginService.enableShowChangeBtn() ? "1" : "0").build());
					hideDialog();
					rootLayout.setVisibility(View.VISIBLE);
					phoneNumberView.setText(number);
				}

				@Override
				public void onGetAccessToken(String appCode, String token, String expires) {

				}

				@Override
				public void onFailed(int code, String message) {
					fallbackToOtherLogin();
				}
			});
			// In the first step the back arrow is hidden, matching onBackPressed, which then
			// ignores back; otherwise it shows only when OAuthUtils.isLogin is true, the one case
			// where back leads anywhere.
			if (isOneKeyFirstStep()) {
				backImage.setVisibility(View.GONE);
			} else {
				backImage.setVisibility(OAuthUtils.isLogin("tv.danmaku.bili") ? View.VISIBLE : View.GONE);
			}
			smallLogoLayout.setVisibility(View.VISIBLE);
			logoImage.setVisibility(View.GONE);
			oneKeyButton.setOnClickListener(clickListener);
			otherMethodView.setOnClickListener(clickListener);
			backImage.setOnClickListener(clickListener);
			closeImage.setOnClickListener(clickListener);
			// The template's two %s slots are filled by setProtocolText with the optional game
			// agreement and the carrier terms name; "protocol" tags the link-click reports from
			// the page.
			setProtocolText("已阅读并同意 示例平台用户使用协议、示例平台隐私政策%s 和 %s，未注册绑定的手机号验证成功后将自动注册",
					termsCheckView, "protocol");
			// 更新标题
			updateTitle();
		} else {
			// 无法一键登录，关闭页面，改用其他方式登录
			fallbackToOtherLogin();
		}
	}

	public final void initData() {
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void setPresenter() {
		super.setPresenter();
		// The presenter is created after the base setup runs; pageName and serviceName are
		// inherited fields passed on so the presenter knows the page and service.
		mPresenter = new OneKeyLoginPresenter();
		mPresenter.setPageName(pageName);
		mPresenter.setServiceName(serviceName);
		mPresenter.attachView(this);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored in the first step; otherwise it acts only when OAuthUtils.isLogin is
		// true, closing the flow with finishAll and opening the OAuth login page.
		// super.onBackPressed is never called, so in every other case the press is swallowed and
		// the page stays open.
		if(isOneKeyFirstStep()) {
			// 屏蔽返回键
			return;
		}
		if (OAuthUtils.isLogin("tv.danmaku.bili")) {
			finishAll();
			// 跳转到授权登录页
			Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity")
					.navigation(OneKeyLoginActivity.this);
		}
	}

	@Override
	public void onCustomClicks(View view) {
		// Each branch compares the clicked id with one resolved by name, so these names must match
		// the ones bound in initView.
		if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_one_key")) {
			TrackReporter.report("operator_login", "confirm",
					EventType.CLICK, null);
			// Without a checked terms box the license dialog asks for consent first; agreeing
			// there ticks the box and starts login.
			if (!termsCheckView.isChecked()) {
				showLicenseDialog();
			} else {
				startOperatorLogin();
			}
		} else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_other")) {
			TrackReporter.report("operator_login",
					"other_method", EventType.CLICK, null);
			// Same routing as fallbackToOtherLogin, but this page is not finished first.
			if(isOneKeyFirstStep()) {
				// 优先跳转到授权登录，失败则跳转到手机登录页面
				if (!((ILoginService) routeProcessService).toOauthLogin()) {
					((ILoginService) routeProcessService).toPhoneLogin();
				}
			} else {
				// 直接跳转到手机登录页面
				((ILoginService) routeProcessService).toPhoneLogin();
			}
		} else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
			TrackReporter.report("operator_login",
					"back", EventType.CLICK, null);
			// The on-screen back arrow reuses the hardware back logic, including its silent no-op
			// in the first step.
			onBackPressed();
		} else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
			TrackReporter.report("operator_login",
					"close", EventType.CLICK, null);
			callback2GameClose();
		} else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_to_phone")) {
			// Phone login is opened on top without finishing this page.
			Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
			TrackReporter.report("operator_login", "switch_number",
					EventType.CLICK, new TrackParamsBuilder.Builder()
							.put("is_new_ui", oneKeyLoginService.enableShowChangeBtn() ? "1" : "0")
							.put("gsc_phone_auth_abtest_switch", oneKeyLoginService.enableShowChangeBtn() ? "1" : "0").build());
		}
	}

	@Override
	public void onLoginResult(UserInfoModel bean) {
		// The codes are compared as strings, e.g. String.valueOf(500001) gives "500001", and a
		// null bean.code matches none of them. Codes 500001, 500031 and 500051 (the last only with
		// a non-empty message) store the user and end the flow; 500101 opens the waiting-period
		// page with the model and leaves this page open. Anything else, such as "500051" with an
		// empty message, shows custom_message and falls back.
		TrackReporter.report("operator_login", "finish",
				EventType.API, new TrackParamsBuilder.Builder().put("result", "0").build());
		if (TextUtils.equals(String.valueOf(500001), bean.code)) {
			userInfoService.setUserInfo(bean);
			routeProcessService.notifyFinish();
		} else if (TextUtils.equals(String.valueOf(500031), bean.code)) {
			userInfoService.setUserInfo(bean);
			routeProcessService.notifyFinish();
		} else if (TextUtils.equals(String.valueOf(500051), bean.code) && !TextUtils
				.isEmpty(bean.message)) {
			userInfoService.setUserInfo(bean);
			routeProcessService.notifyFinish();
		} else if (TextUtils.equals(String.valueOf(500101), bean.code)) {
			Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
					.withParcelable("model", bean).navigation();
		} else {
			ToastUtils.showToast(bean.custom_message);
			// 登录校验失败，关闭页面，改用其他方式登录
			fallbackToOtherLogin();
		}
	}

	@Override
	public void onLoginSuccess(UserInfoModel bean) {
		TrackReporter.report("operator_login", "finish",
				EventType.API, new TrackParamsBuilder.Builder()
						.put("is_new", "true".equals(bean.is_new) ? "1" : "0")
						.put("result", "1").build());
		// The login pages are closed before the user info is stored and the route service
		// notified.
		finishAll();
		userInfoService.setUserInfo(bean);
		routeProcessService.notifyFinish();
	}

	@Override
	public void onPreGetPhoneNumber(String number) {
	}

	@Override
	public void onGetAccessToken(String appCode, String token, String extra) {
		// The operator name comes from the current carrier type, which must be non-null by now or
		// this throws; a null extra is sent as an empty string.
		mPresenter.submitAccessToken(OperatorManager.getInstance().currentOperatorType().getOperatorName(), token, extra == null ? "" : extra);
	}

	@Override
	public void onFailed(int code, String message) {
		// Operator-login failures only show the message and keep the page open, unlike pre-login
		// failures, which fall back.
		ToastUtils.showToast(message);
	}

	public final void startOperatorLogin() {
		// This activity implements IOperatorLoginListener, so the token and failure callbacks come
		// back to onGetAccessToken and onFailed below.
		OperatorManager.getInstance().login(this, this);
	}

	public final boolean isOneKeyFirstStep() {
		// True only when routeProcessService is an ILoginService reporting one-tap as the first
		// step; any other service type gives false.
		if (routeProcessService instanceof ILoginService
				&& ((ILoginService) routeProcessService).isOneKeyFirstStep()) {
			return true;
		}
		return false;
	}

	public final void fallbackToOtherLogin() {
		// The dialog is hidden and the page finished before routing, so the next login page
		// replaces this one. In the first step OAuth login is tried and phone login opens only
		// when toOauthLogin returns false; otherwise phone login opens directly.
		hideDialog();
		// 关闭当前页面
		finish();
		if(isOneKeyFirstStep()) {
			// 优先跳转到授权登录，失败则跳转到手机登录页面
			if (!((ILoginService) routeProcessService).toOauthLogin()) {
				((ILoginService) routeProcessService).toPhoneLogin();
			}
		} else {
			// 直接跳转到手机登录页面
			((ILoginService) routeProcessService).toPhoneLogin();
		}
	}

	// 弹窗Dialog
	public final void showLicenseDialog() {
		// The view is tracked each time the dialog is shown, before the user answers.
		TrackReporter.report("operator_login", "confirm_page",
				EventType.VIEW, null);
		// The dialog is built on the activity CommonUtils reports as current and listens to the
		// submit and cancel ids; its content view is then fetched for the protocol text.
		GSCheckTextView content = (GSCheckTextView) CommonDialog.showDialog(CommonUtils.getCurrentActivity(),
				ResourceUtil.getLayoutId(CommonUtils.getCurrentActivity(), "gsc_dialog_onekey_login_license"))
				.setViewListener(new CommonDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, int id) {
						// Submit dismisses, ticks this page's terms box and starts login; cancel
						// only dismisses; other ids do nothing.
						if (id == ResourceUtil
								.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_onekey_submit")) {
							dialog.dismiss();
							TrackReporter.report("operator_login", "agree",
									EventType.CLICK, null);
							termsCheckView.setChecked(true);
							startOperatorLogin();
						} else if (id == ResourceUtil
								.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_onekey_cancel")) {
							dialog.dismiss();
							TrackReporter.report("operator_login",
									"disagree", EventType.CLICK, null);
						}
					}

				}, ResourceUtil
						.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_onekey_submit"),
						ResourceUtil
								.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_onekey_cancel"))
				.findViewById(ResourceUtil
						.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_onekey_content"));
		// If the content view is absent, the dialog shows without protocol links.
		if (content != null) {
			// The compound drawable is turned off for the dialog copy before the text is set.
			content.setCompoundDrawVisible(false);
			setProtocolText("为保障您的合法权益，请您先阅读并同意 示例平台用户使用协议、示例平台隐私政策%s及%s，未注册绑定的手机号验证成功后将自动注册。",
					content, "confirm_protocol");
		}
	}

	/**
	 * Builds parallel label and URL lists, matched by index, then hands them with the formatted
	 * text to the view. User agreement and privacy policy always come first; with no carrier or
	 * Other the method returns before touching the view, so it keeps its old text. A known carrier
	 * adds its terms and, unless the game-center agreement is hidden, the game agreement after
	 * them. E.g. Mobile with it shown fills the slots with "、游戏中心用户协议" and the Mobile terms name,
	 * giving four labels, where the game agreement precedes the carrier terms in the text but
	 * follows them in the lists.
	 */
	public final void setProtocolText(String text,
								 GSCheckTextView textView, String channel) {
		List<String> mText = new ArrayList<>();
		List<String> mUrl = new ArrayList<>();

		// 所有渠道都需展示用户使用协议和隐私政策
		mText.add("示例平台用户使用协议");
		mUrl.add(GSCUrlProvider.getInstance().getUserAgreementUrl());

		mText.add("示例平台隐私政策");
		mUrl.add(GSCUrlProvider.getInstance().getPrivacyPolicyUrl());

		OperatorType operatorType = OperatorManager.getInstance().currentOperatorType();
		if (operatorType == null || operatorType == OperatorType.Other) {
			return;
		}

		switch (operatorType) {
			case Mobile: {
				mText.add("中国移动认证服务条款");
				mUrl.add(OperatorManager.getInstance().agreementLinkUrl());
				if (GSCBaseConfig.getInstance().isGameCenterAgreementHidden()) {
					text = String.format(text, "", "中国移动认证服务条款");
				} else {
					text = String.format(text, "、游戏中心用户协议", "中国移动认证服务条款");
					mText.add("游戏中心用户协议");
					mUrl.add(GSCUrlProvider.getInstance().getGameAgreementUrl());
				}
			}
			break;
			case Unicom: {
				mText.add("联通统一认证服务条款");
				mUrl.add(OperatorManager.getInstance().agreementLinkUrl());
				if (GSCBaseConfig.getInstance().isGameCenterAgreementHidden()) {
					text = String.format(text, "", "联通统一认证服务条款");
				} else {
					text = String.format(text, "、游戏中心用户协议", "联通统一认证服务条款");
					mText.add("游戏中心用户协议");
					mUrl.add(GSCUrlProvider.getInstance().getGameAgreementUrl());
				}
			}
			break;
			case Telecom: {
				mText.add("天翼账号认证服务协议");
				mUrl.add(OperatorManager.getInstance().agreementLinkUrl());
				if (GSCBaseConfig.getInstance().isGameCenterAgreementHidden()) {
					text = String.format(text, "", "天翼账号认证服务协议");
				} else {
					text = String.format(text, "、游戏中心用户协议", "天翼账号认证服务协议");
					mText.add("游戏中心用户协议");
					mUrl.add(GSCUrlProvider.getInstance().getGameAgreementUrl());
				}
			}
			break;
			default:
				break;
		}
		// 按链接区分协议点击上报的类型
		HashMap<String, String> typeMap = new HashMap<>();
		typeMap.put(GSCUrlProvider.getInstance().getUserAgreementUrl(), "1");
		typeMap.put(GSCUrlProvider.getInstance().getPrivacyPolicyUrl(), "2");
		typeMap.put(GSCUrlProvider.getInstance().getGameAgreementUrl(), "3");
		typeMap.put(OperatorManager.getInstance().agreementLinkUrl(), "4");

		// onClick receives a string looked up in typeMap, so only the URLs above are reported;
		// onCheck reports every toggle the same way, checked or not.
		GSCheckTextView.IClickableSpanCallBack callBack = new GSCheckTextView.IClickableSpanCallBack() {
			@Override
			public void onClick(String text) {
				if (typeMap.containsKey(text)) {
					TrackReporter.report("operator_login", channel, EventType.CLICK,
							new TrackParamsBuilder.Builder().put("type", typeMap.get(text)).build());
				}
			}

			@Override
			public void onCheck(boolean isCheck) {
				TrackReporter.report("operator_login",
						"agree_protocol", EventType.CLICK, null);
			}
		};
		// The callback is set after the text, so it covers the spans created by this call.
		textView.setCustomText(text, mText, mUrl);
		textView.setClickableSpanCallBack(callBack);
	}
}
