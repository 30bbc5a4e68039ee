/*
 * Process-wide holder for a CustomRules instance built from a provider. init must run before
 * getTokens can return anything but an empty map. Static helpers expose identifiers from
 * UpDataModel and assemble signing parameters that pass through the same rules.
 */
package com.calvalio.base.rules;

import com.base.crules.CustomRules;
import com.calvalio.base.model.UpDataModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 规则引擎
 */
public class RulesManager {

    public static final RulesManager INSTANCE;

    static {
        INSTANCE = new RulesManager();
    }

    public CustomRules customRules;

    /**
     * 初始化 规则引擎
     */
    public static void init(CustomRules.IProvider provider) {
        INSTANCE.setProvider(provider);
    }

    public final void setProvider(CustomRules.IProvider provider){
        // Each call builds a new CustomRules that replaces the previous one.
        customRules = new CustomRules(provider);
    }

    /**
     * @see UpDataModel#getServer_id()
     */
    public static String getServerId(){
        return UpDataModel.getServer_id();
    }

    /**
     * @see UpDataModel#getCpServerId()
     */
    public static String getCpServerId(){
        return UpDataModel.getCpServerId();
    }

    /**
     * 获取经过规则引擎的token
     */
    public static Map<String, String> getTokens(HashMap<String, String> map){
        // An uninitialised manager or null input yields a fresh empty map rather than null.
        if(INSTANCE.customRules == null || map == null){
            return new HashMap<>();
        }
        return INSTANCE.customRules.getTokens(map);
    }

    public static String getPlatform() {
        return "android";
    }

    /**
     * 生成签名的参数
     */
    public static Map<String, String> buildSignParams(String sign, String importantKey) {
        HashMap<String, String> signParams = new HashMap<>();
        // The app key is prefixed to the given sign, and importantKey is stored both as
        // importantKey and as serviceID.
        signParams.put("sign", UpDataModel.appKey + sign);
        signParams.put("importantKey", importantKey);
        signParams.put("gameID", UpDataModel.getGame_id());
        signParams.put("serviceID", importantKey);
        signParams.put("bdid", UpDataModel.bdid());
        return RulesManager.getTokens(signParams);
    }
}
