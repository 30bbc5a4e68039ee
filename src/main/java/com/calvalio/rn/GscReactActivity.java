/*
 * Hosts a React Native screen whose component name, bundle path, bundle type and extra parameters
 * arrive as intent extras injected in afterSuperOnCreate. getRnBundle turns these into a cached
 * RnBundleInfo, with the extras reduced by safetyBundle to simple values and JSON strings. On a
 * React exception the screen reports a tracking event, finishes and hands the error to a
 * registered downgrade callback when the extras carry a positive callback id. That id is released
 * from FuncRegister on destroy, and the screen registers with and unregisters from the activity
 * manager service around its lifetime.
 */
package com.calvalio.rn;

import android.os.Bundle;
import android.os.Parcelable;

import com.base.bridge.NativeBridgeManager;
import com.base.rn.AppReactActivity;
import com.base.rn.RnBundleInfo;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.facebook.react.ReactInstanceManager;
import com.calvalio.base.am.IGscActivityManagerService;
import com.calvalio.rn.service.callback.Func;
import com.calvalio.rn.service.callback.FuncRegister;
import com.calvalio.rn.service.callback.IReactDowngradeCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GscReactActivity extends AppReactActivity {

    String mainComponentName;

    String rnBundleName;

    String type;

    Bundle extra;

    private RnBundleInfo bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterSuperOnCreate(Bundle savedInstanceState) {
        super.afterSuperOnCreate(savedInstanceState);
        // Fills mainComponentName, rnBundleName, type and extra from the intent extras through the
        // generated injector.
        Router.getInstance().inject(this);
        IGscActivityManagerService iGscActivityManagerService = (IGscActivityManagerService) Router.getInstance()
                .build("/gsc_service/ams")
                .navigation();
        if (iGscActivityManagerService != null) {
            iGscActivityManagerService.addActivity(this);
        }
    }

    @Override
    protected String getMainComponentName() {
        return mainComponentName;
    }

    @Override
    public RnBundleInfo getRnBundle() {
        // Built once and then cached; type must exactly equal the name of a
        // RnBundleInfo.BundleType constant, because valueOf throws for any other string.
        if (bundle == null) {
            bundle = new RnBundleInfo();
            bundle.path = rnBundleName;
            bundle.type = RnBundleInfo.BundleType.valueOf(type);
            bundle.extra = safetyBundle(extra);
        }
        return bundle;
    }

    @Override
    public void onExceptionCaught(Throwable t) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("error", t.getMessage());
        // Going through getRnBundle also makes sure bundle is set before bundle.path is read in
        // the downgrade call below.
        params.put("path", getRnBundle().path);
        params.put("name", mainComponentName);
        trackData("RN", mainComponentName, "RN_ERROR", false, "3", params);
        finish();
        if (extra != null) {
            // getInt returns 0 when the key is missing, so only a positive id leads to a lookup,
            // and a callback that is not an IReactDowngradeCallback is ignored.
            int id = extra.getInt("__CB__ID__");
            if (id > 0) {
                Func func = FuncRegister.INSTANCE.removeFuncById(id);
                if (func instanceof IReactDowngradeCallback) {
                    ((IReactDowngradeCallback) func).downgrade(bundle.path, t);
                }
            }
        }
    }

    public void trackData(String platform, String pageName, String contentId, boolean isAction, String level,
                          Map<String, String> attributes) {
        if (isAction) {
            Track.getInstance().reportClickEvent(true, pageName, contentId, platform, level, attributes);
        } else {
            Track.getInstance().reportPageViewEvent(true, pageName, contentId, platform, level, attributes);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the callback registered under this screen's id, using the same positive-id
        // check as onExceptionCaught.
        if (extra != null) {
            int id = extra.getInt("__CB__ID__");
            if (id > 0) {
                FuncRegister.INSTANCE.removeFuncById(id);
            }
        }
        super.onDestroy();

        IGscActivityManagerService iGscActivityManagerService = (IGscActivityManagerService) Router.getInstance()
                .build("/gsc_service/ams")
                .navigation();
        if (iGscActivityManagerService != null) {
            iGscActivityManagerService.removeActivity(this);
        }
    }

    public ReactInstanceManager getGscReactInstanceManager() {
        return getReactInstanceManager();
    }

    /**
     * A null extra yields an empty Bundle. Otherwise null, array, String, Number and Boolean
     * values are kept, Parcelable or Serializable values are replaced by their JSON string, and
     * any other value, or one whose conversion throws, is dropped. For example, a Serializable map
     * under "user" comes back as a JSON string under "user".
     */
    private Bundle safetyBundle(Bundle extra) {
        if (extra == null) {
            return new Bundle();
        }

        // Removals go to the copy because changing extra while iterating its keySet could break
        // the loop.
        Bundle newBundle = new Bundle(extra);
        Set<String> keys = extra.keySet();
        for (String key : keys) {
            Object value = extra.get(key);
            if (value == null || value.getClass().isArray()) {
                continue;
            }

            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                continue;
            }
            if (value instanceof Parcelable || value instanceof Serializable) {
                try {
                    newBundle.remove(key);
                    String json = NativeBridgeManager.getJson().toJson(value);
                    newBundle.putString(key, json);
                } catch (Throwable t) {
                    newBundle.remove(key);
                }
            } else {
                newBundle.remove(key);
            }
        }
        return newBundle;
    }
}
