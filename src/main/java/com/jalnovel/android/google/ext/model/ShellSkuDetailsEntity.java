/*
 * Carries the details of one product as delivered to IProductSkuDetailsListener: text fields,
 * product id and type, and price data. It is a plain mutable holder with no validation. Every
 * field stays null until its setter runs, and setters accept any value, including null.
 */
package com.jalnovel.android.google.ext.model;

/**
 * 商品中所有信息的Dto
 */

public class ShellSkuDetailsEntity {
    private String mDescription;
    private String mProductId;
    private String mProductType;
    private String mTitle;
    private String mName;
    /**
     * A boxed Long rather than a long, so an unset price reads as null, and unboxing it without a
     * check throws NullPointerException.
     */
    private Long mPriceAmountMicros;
    private String mPriceCurrencyCode;
    /**
     * Stored separately from the amount and the currency code; nothing here derives it from them,
     * so the three can disagree if they are set inconsistently.
     */
    private String mFormattedPrice;

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public String getProductType() {
        return mProductType;
    }

    public void setProductType(String productType) {
        this.mProductType = productType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public Long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }

    public void setPriceAmountMicros(Long priceAmountMicros) {
        this.mPriceAmountMicros = priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.mPriceCurrencyCode = priceCurrencyCode;
    }

    public String getFormattedPrice() {
        return mFormattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.mFormattedPrice = formattedPrice;
    }

    @Override
    public String toString() {
        // The label reads SkuDetailsEntity rather than the class name, and unset fields print as
        // null, so a log search for the class name will miss these lines.
        return "SkuDetailsEntity{" +
                "mDescription='" + mDescription + '\'' +
                ", mProductId='" + mProductId + '\'' +
                ", mProductType='" + mProductType + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mName='" + mName + '\'' +
                ", mPriceAmountMicros=" + mPriceAmountMicros +
                ", mPriceCurrencyCode='" + mPriceCurrencyCode + '\'' +
                ", mFormattedPrice='" + mFormattedPrice + '\'' +
                '}';
    }
}
