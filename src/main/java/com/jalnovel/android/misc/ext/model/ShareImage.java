package com.jalnovel.android.misc.ext.model;

/**
 * 分享目前支持的图片类型，方便自定义图片新类型，需要扩展此接口
 */
public interface ShareImage {
}
