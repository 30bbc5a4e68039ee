/*
 * Part of the stand-in for the SDK's back-end server (see BackendServer): one path's handler.
 */
package com.calvalio.backend;

import java.util.Map;

public interface Endpoint {
    /**
     * @param params the request's form fields and query parameters
     * @return the answer, sent as JSON (a byte array is sent as a file, a string as an HTML page)
     */
    Object handle(Map<String, String> params);
}
