/*
 * Turns a MotionEvent into readable labels for the device that produced it, its input source and
 * the tool of its first pointer. Each method first asks PatchProxy, and when isSupported is set it
 * returns that result instead of running its own body. Otherwise it answers "Unknown" on a null
 * event or on any Throwable raised while reading the event.
 */
package com.calvalio.base.screenmonitor;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class InputDeviceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 获取输入设备名称
    public static String getDeviceName(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, null, changeQuickRedirect, true, 13818, new Class[]{MotionEvent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (motionEvent == null) {
            return "Unknown";
        }
        try {
            int deviceId = motionEvent.getDeviceId();
            // An id with no registered device (getDevice returns null) is labelled "Virtual
            // Device" rather than "Unknown", so the two cases stay apart in the result.
            InputDevice device = InputDevice.getDevice(deviceId);

            if (device != null) {
                return device.getName();
            }
            return "Virtual Device";
        } catch (Throwable e) {
            return "Unknown";
        }
    }

    // 获取输入来源名称
    public static String getSourceName(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, null, changeQuickRedirect, true, 13817, new Class[]{MotionEvent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (motionEvent == null) {
            return "Unknown";
        }
        int source;
        try {
            source = motionEvent.getSource();
        } catch (Throwable e) {
            return "Unknown";
        }
        // Only an exact source value matches. An event whose source combines several source bits
        // equals no case below and falls to "Unknown".
        switch (source) {
            case InputDevice.SOURCE_TOUCHSCREEN:
                return "Touchscreen";
            case InputDevice.SOURCE_MOUSE:
                return "Mouse";
            case InputDevice.SOURCE_JOYSTICK:
                return "Joystick";
            case InputDevice.SOURCE_TRACKBALL:
                return "Trackball";
            case InputDevice.SOURCE_KEYBOARD:
                return "Keyboard";
            case InputDevice.SOURCE_DPAD:
                return "D-Pad";
            case InputDevice.SOURCE_GAMEPAD:
                return "Gamepad";
            case InputDevice.SOURCE_ROTARY_ENCODER:
                return "Rotary Encoder";
            case InputDevice.SOURCE_STYLUS:
                return "Stylus";
            case InputDevice.SOURCE_TOUCH_NAVIGATION:
                return "Touch Navigation";
            default:
                return "Unknown";
        }
    }

    // 获取触摸工具类型（针对触摸事件）
    public static String getToolTypeName(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, null, changeQuickRedirect, true, 13819, new Class[]{MotionEvent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int toolType;
        try {
            // Only pointer index 0 is read, so in a multi-pointer event the other pointers' tools
            // are ignored. With no null check in this method, a null event throws here and is
            // caught, giving "Unknown".
            toolType = motionEvent.getToolType(0);
        } catch (Throwable e) {
            return "Unknown";
        }
        switch (toolType) {
            case MotionEvent.TOOL_TYPE_FINGER:
                return "Finger";
            case MotionEvent.TOOL_TYPE_STYLUS:
                return  "Stylus";
            case MotionEvent.TOOL_TYPE_MOUSE:
                return "Mouse";
            case MotionEvent.TOOL_TYPE_ERASER:
                return "Eraser";
            // TOOL_TYPE_UNKNOWN and any other value land here.
            default:
                return "Unknown";
        }
    }
}
