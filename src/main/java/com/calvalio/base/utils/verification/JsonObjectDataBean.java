/*
 * Response envelope whose data field is kept as a raw Gson JsonObject, so any payload shape parses
 * without a dedicated model.
 */
package com.calvalio.base.utils.verification;

import com.calvalio.base.model.BaseResModel;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class JsonObjectDataBean extends BaseResModel implements Serializable {
    public JsonObject data;

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
