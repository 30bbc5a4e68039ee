/*
 * Holds one delay-report record as ten mutable public fields that match the delay_report columns.
 * The DAO copies values between entities and database rows through the getters and setters. toMap
 * gives the same values as strings keyed by column name, and toString prints all ten fields.
 */
package com.base.ibasetask.dao;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 延迟上报实体类
 * 对应数据库表 delay_report 的字段
 */
public class DelayReportEntity {
    /**
     * Static redirect handle passed to PatchProxy.proxy in toMap and toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 订单号（主键）
    public String orderNo;
    // 广告渠道ID
    public String adChannelId;
    // 用户ID
    public String uid;
    // 事件类型
    public String eventType;
    // 游戏ID
    public String gameId;
    // 支付渠道
    public String payChannel;
    // 评估值
    public String evalVals;
    // 货币类型
    public String currency;
    // 产品名称
    public String productName;
    // 下次查询时间戳
    public long nextQueryTimestamp;

    /**
     * Leaves every String null and nextQueryTimestamp at 0; the DAO's cursorToEntity fills it
     * through the setters.
     */
    public DelayReportEntity() {
    }

    /**
     * Arguments are not in field order: nextQueryTimestamp comes sixth, between gameId and
     * payChannel, so callers must follow this order. Adjacent String parameters can be swapped
     * without any compile error.
     */
    public DelayReportEntity(String orderNo, String adChannelId, String uid, 
                            String eventType, String gameId, long nextQueryTimestamp,
                            String payChannel, String evalVals, String currency, 
                            String productName) {
        this.orderNo = orderNo;
        this.adChannelId = adChannelId;
        this.uid = uid;
        this.eventType = eventType;
        this.gameId = gameId;
        this.nextQueryTimestamp = nextQueryTimestamp;
        this.payChannel = payChannel;
        this.evalVals = evalVals;
        this.currency = currency;
        this.productName = productName;
    }

    // Getters and Setters
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAdChannelId() {
        return adChannelId;
    }

    public void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * The timestamp is a primitive long, so it can never be null; an unset value reads as 0.
     */
    public long getNextQueryTimestamp() {
        return nextQueryTimestamp;
    }

    public void setNextQueryTimestamp(long nextQueryTimestamp) {
        this.nextQueryTimestamp = nextQueryTimestamp;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getEvalVals() {
        return evalVals;
    }

    public void setEvalVals(String evalVals) {
        this.evalVals = evalVals;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * 将实体转换为 Map，键与数据库列名一致
     * 
     * @return Map<String, String> 包含所有字段的键值对
     */
    public Map<String, String> toMap() {
        // An isSupported proxy result is returned in place of the map built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2179, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // HashMap accepts null values, so unset String fields appear as keys mapped to null
        // instead of being left out.
        Map<String, String> map = new HashMap<>();
        map.put(DelayReportDbHelper.COLUMN_ORDER_NO, orderNo);
        map.put(DelayReportDbHelper.COLUMN_AD_CHANNEL_ID, adChannelId);
        map.put(DelayReportDbHelper.COLUMN_UID, uid);
        map.put(DelayReportDbHelper.COLUMN_EVENT_TYPE, eventType);
        map.put(DelayReportDbHelper.COLUMN_GAME_ID, gameId);
        map.put(DelayReportDbHelper.COLUMN_PAY_CHANNEL, payChannel);
        map.put(DelayReportDbHelper.COLUMN_EVAL_VALS, evalVals);
        map.put(DelayReportDbHelper.COLUMN_CURRENCY, currency);
        map.put(DelayReportDbHelper.COLUMN_PRODUCT_NAME, productName);
        // The long becomes its decimal text; for example, 1500 gives "1500", and an unset field
        // gives "0".
        map.put(DelayReportDbHelper.COLUMN_NEXT_QUERY_TIMESTAMP, String.valueOf(nextQueryTimestamp));
        return map;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2178, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // String concatenation prints a null field as null inside the quotes, for example
        // uid='null'.
        return "DelayReportEntity{" +
                "orderNo='" + orderNo + '\'' +
                ", adChannelId='" + adChannelId + '\'' +
                ", uid='" + uid + '\'' +
                ", eventType='" + eventType + '\'' +
                ", gameId='" + gameId + '\'' +
                ", payChannel='" + payChannel + '\'' +
                ", evalVals='" + evalVals + '\'' +
                ", currency='" + currency + '\'' +
                ", productName='" + productName + '\'' +
                ", nextQueryTimestamp=" + nextQueryTimestamp +
                '}';
    }
}
