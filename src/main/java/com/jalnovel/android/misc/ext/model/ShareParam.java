/*
 * Holds the inputs for a share request: title, main text, target Uri, image and thumbnail, source,
 * business ID and type, and a web link. The constructor is private, so instances come only from
 * the nested Builder. Callers chain its setters and then call build, which passes the builder's
 * current values into final fields. No value is checked. Anything left unset arrives as null, and
 * each implementation decides which values a platform needs.
 */
package com.jalnovel.android.misc.ext.model;

import android.net.Uri;

public class ShareParam {

    private final String title;
    private final String content;
    private final Uri targetUri;
    /**
     * Any ShareImage implementation is accepted for image and thumbnail, and the interface
     * declares no members.
     */
    private final ShareImage image;
    private final ShareImage thumbnail;
    private final String from;
    private final String shareBizId;
    private final String shareBizType;
    private final String webUrl;

    /**
     * Private so that Builder.build is the only way to create an instance. The argument order must
     * match build's call exactly, and several neighbouring parameters are Strings, so swapping two
     * of them would still compile.
     */
    private ShareParam(String title, String content, Uri targetUri, ShareImage image, ShareImage thumbnail, String from, String shareBizId, String shareBizType, String webUrl) {
        this.title = title;
        this.content = content;
        this.targetUri = targetUri;
        this.image = image;
        this.thumbnail = thumbnail;
        this.from = from;
        this.shareBizId = shareBizId;
        this.shareBizType = shareBizType;
        this.webUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public ShareImage getImage() {
        return image;
    }

    public ShareImage getThumbnail() {
        return thumbnail;
    }

    public String getFrom() {
        return from;
    }

    public String getShareBizId() {
        return shareBizId;
    }

    public String getShareBizType() {
        return shareBizType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Builder
     * @noinspection UnusedDeclaration
     */
    public static class Builder {

        /**
         * Staging values for the instance being built. Each setter overwrites one of them and
         * returns this builder so calls can be chained, and calling the same setter again replaces
         * the earlier value.
         */
        private String title;
        private String content;
        /**
         * This explicit null matches the default of the other fields, so an unset target Uri
         * reaches ShareParam as null.
         */
        private Uri targetUri = null;
        private ShareImage image;
        private ShareImage thumbnail;
        private String from;
        private String shareBizId;
        private String shareBizType;
        private String webUrl;

        /**
         * 分享的标题
         * @noinspection UnusedDeclaration
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 分享的主文案
         * @noinspection UnusedDeclaration
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }
        /**
         * 分享 URI
         * @noinspection UnusedDeclaration
         */
        public Builder setTargetUri(Uri targetUri) {
            this.targetUri = targetUri;
            return this;
        }

        /**
         * 分享图片
         * @noinspection UnusedDeclaration
         */
        public Builder setImage(ShareImage image) {
            this.image = image;
            return this;
        }

        /**
         * 分享缩略图片
         * @noinspection UnusedDeclaration
         */
        public Builder setThumbnail(ShareImage thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }



        /**
         * 来源
         * @noinspection UnusedDeclaration
         */
        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        /**
         * 分享的ID
         * @noinspection UnusedDeclaration
         */
        public Builder setShareBizId(String shareBizId) {
            this.shareBizId = shareBizId;
            return this;
        }
        /**
         * 分享的业务类型
         * @noinspection UnusedDeclaration
         */
        public Builder setShareBizType(String shareBizType) {
            this.shareBizType = shareBizType;
            return this;
        }


        /**
         * 分享的网页链接
         * @noinspection UnusedDeclaration
         */
        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        /**
         * 生成分享的参数
         * @noinspection UnusedDeclaration
         */
        public ShareParam build() {
            // build reads the current values each time, so one builder can produce several
            // ShareParam objects. Setter calls made afterwards reassign builder fields and do not
            // change instances already built.
            return new ShareParam(this.title, this.content, this.targetUri, this.image, this.thumbnail, this.from, this.shareBizId, this.shareBizType, this.webUrl);
        }
    }
}
