/*
 * Holds one SDK error as two code and message pairs, one raw from the SDK and one meant for
 * display in the UI. All four fields are public and mutable, with plain getters and setters and no
 * validation.
 */
package com.obratix.android.callbacklistener;

//SDK回调错误信息
public class GameCallbackError {

    public int code;  //SDK错误码
    public String message; //SDK错误信息
    public int showCode; //UI错误码
    public String showMessage; //UI错误信息

    /**
     * Leaves both codes at 0 and both messages null until setters are called.
     */
    public GameCallbackError() {
    }

    public GameCallbackError(int code, String message, int showCode, String showMessage) {
        this.code = code;
        this.message = message;
        this.showCode = showCode;
        this.showMessage = showMessage;
    }


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getShowCode() {
        return showCode;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowCode(int showCode) {
        this.showCode = showCode;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }
}
