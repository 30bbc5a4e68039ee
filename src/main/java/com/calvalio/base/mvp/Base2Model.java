/*
 * Base for request models: a subclass names its hosts, callers set serviceName and pageName, and
 * execute posts params to path with the tag "service/page" attached.
 */
package com.calvalio.base.mvp;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe Model基类: POSTs a form to host + path, on the hosts getUrls gives, trying the next host
 * when one cannot be reached or fails with a server error.
 */
public abstract class Base2Model {
    public String serviceName;
    public String pageName;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /** The hosts to try, in order. */
    public abstract List<String> getUrls();

    /**
     * Sends a HashMap copy of params, so later edits to the caller's map leave the request alone.
     * An unset name shows as "null" in the tag, e.g. "null/login".
     */
    public void execute(Map<String, Object> params, String path, StringCallback callback) {
        HttpClientUtils.doPost(getUrls())
                .setHttpClientTag(serviceName + "/" + pageName)
                .setRequestPath(path)
                .setParams(new HashMap<>(params))
                .execute(callback);
    }
}
