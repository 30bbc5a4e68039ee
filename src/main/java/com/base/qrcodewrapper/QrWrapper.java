/*
 * Offers QR scanning and QR encoding only when the class com.base.qrcodeimpl.QrcodeImpl can be
 * loaded at runtime, and reports outcomes through an IResultCallback instead of throwing. Each
 * method first hands its arguments to PatchProxy, and when the proxy marks the call as supported
 * it returns the proxy's result and skips its own body. Both public operations ask isQRCodeInside
 * before delegating. Any Throwable from the delegate becomes QrException code -4, and a missing
 * implementation becomes code -5.
 */
package com.base.qrcodewrapper;

import android.app.Activity;
import android.graphics.Bitmap;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.qrcodeimpl.QrcodeImpl;
import com.base.qrcodeimpl.zxing.util.CodeUtils;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class QrWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void scanQRCode(Activity activity, QrConfig config, QrCodeInterceptor interceptor, IResultCallback<String> callback, ITrackData trackData){
        if (PatchProxy.proxy(new Object[]{activity,config,interceptor,callback,trackData},null, changeQuickRedirect,true,2688,new Class[]{Activity.class, QrConfig.class, QrCodeInterceptor.class, IResultCallback.class, ITrackData.class},Void.TYPE).isSupported) {
            return;
        }
        if(isQRCodeInside()){
            try {
                QrcodeImpl.scanQRCode(activity, config, interceptor, callback,trackData);
            } catch (Throwable e) {
                callback.onFailed(new QrException(-4,"未知错误"));
            }
        }else{
            callback.onFailed(new QrException(-5,"暂不支持该功能"));
        }
    }

    public static Bitmap encodeQRCode(String content,int size,IResultCallback<String> callback){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content,new Integer(size),callback}, null, changeQuickRedirect, true, 2687, new Class[]{String.class, Integer.TYPE, IResultCallback.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap result = null;
        if(isQRCodeInside()){
            try {
                result = CodeUtils.createQRCode(content, size);
                // Success is reported only after the bitmap is built, so if createQRCode throws,
                // the caller gets a single onFailed and a null return.
                callback.onSuccess("编码成功");
            } catch (Throwable e) {
                callback.onFailed(new QrException(-4,"未知错误"));
            }
        }else{
            callback.onFailed(new QrException(-5,"暂不支持该功能"));
        }
        // Null whenever the implementation is absent or encoding failed; the callback has already
        // said which.
        return result;
    }

    public static boolean isQRCodeInside(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2689, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean result;
        try {
            // Class.forName also initializes the class, and any Throwable it raises counts as the
            // implementation being absent.
            Class.forName("com.base.qrcodeimpl.QrcodeImpl");
            result = true;
        } catch (Throwable th) {
            result = false;
        }
        return result;
    }
}
