package com.jalnovel.android.apm.ext.base;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Contract for the APM extension. An implementation is looked up at runtime through
 * JalnoVelApmExtFactory.
 */
public interface IJalnoVelApmExt {

    /**
     * 用户账号类型（运营商账号、游客、微信账号、短信账号）
     *
     * @param userType
     */
    void setGameUserType(String userType);

    /**
     * 设置日志上传目录
     * @param logDir
     */
    void setLogDir(String logDir);

    /**
     * 触发文件上传
     *
     * @param fileList
     */
    void triggerFileUpload(List<File> fileList);

    /**
     * 更新关卡
     *
     * @param roleScene
     */
    void updateScene(String roleScene);

    void setProperties(Map<String, String> properties);

    void trackGameNet(Map<String, String> properties);


}
