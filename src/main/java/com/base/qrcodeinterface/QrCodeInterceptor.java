package com.base.qrcodeinterface;

/**
 * 扫码拦截器：返回 true 表示由宿主接管，之后通过 {@link PermissionHandler} 继续流程；返回 false 按默认流程处理
 */
public interface QrCodeInterceptor {

    /**
     * 相机权限被拒绝的原因
     */
    enum PermissionDeniedReason {
        /** 不再询问 */
        NEVER_SHOW,
        /** 用户拒绝 */
        USER_DENIED
    }

    /**
     * 宿主接管后用来继续扫码流程
     */
    interface PermissionHandler {
        /** 申请相机权限 */
        void askPermission();

        /** 打开系统的应用设置 */
        void toPermissionSystemSetting();

        /** 退出扫码 */
        void quit();
    }

    /**
     * 申请相机权限前
     */
    boolean askPermissionBefore(PermissionHandler handler);

    /**
     * 相机权限被拒绝时
     */
    boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler);

    /**
     * 相册图片是否先用增强解码
     */
    boolean enableDecodePlus();
}
