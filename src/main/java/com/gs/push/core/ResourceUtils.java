/*
 * Reads push configuration strings from the app's string resources by name. checkPushParams uses
 * these lookups to confirm that the three required credentials are present.
 */
package com.gs.push.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public class ResourceUtils {
    public static final String PUSH_GSC_APPID = "push_gsc_appid";
    public static final String PUSH_GSC_APPKEY = "push_gsc_appkey";
    public static final String PUSH_GSC_SECRETKEY = "push_gsc_secretkey";
    public static final String PUSH_OPPO_CHANNELS = "push_oppo_channels";

    public static boolean checkPushParams(GSPushParams gsPushParams) {
        // True only when the params and their application are non-null and the appid, appkey and
        // secretkey strings all resolve to non-empty text. PUSH_OPPO_CHANNELS is not checked.
        return gsPushParams != null &&
                gsPushParams.getApplication() != null &&
                !TextUtils.isEmpty(getResString(gsPushParams.getApplication(), PUSH_GSC_APPID)) &&
                !TextUtils.isEmpty(getResString(gsPushParams.getApplication(), PUSH_GSC_APPKEY)) &&
                !TextUtils.isEmpty(getResString(gsPushParams.getApplication(), PUSH_GSC_SECRETKEY));
    }

    /**
     * @param name 传入一个读取字符串的name值
     * @return 返回app的String.xml里对应name的值
     */
    public static String getResString(Application application, String name) {
        try {
            // Any lookup failure, such as a name with no string resource giving id 0, is caught
            // and returned as an empty string, which checkPushParams treats as missing.
            return application.getResources().getString(getStringId(application, name));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @param name    一个里面对应value的id值
     * @return 返回一个传入key的id值
     */
    private static int getStringId(Context context, String name) {
        if (context != null) {
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
        return 0;
    }
}
