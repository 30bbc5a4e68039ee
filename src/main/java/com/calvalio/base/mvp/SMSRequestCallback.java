/*
 * Generic result contract; T is the parsed answer type, and a code travels with each failure
 * message.
 */
package com.calvalio.base.mvp;

/**
 * Outcome of a model's request: onSuccess with the answer or onFailure with a message and code,
 * then onComplete either way.
 */
public interface SMSRequestCallback<T> {
    void onSuccess(T t);

    void onFailure(String msg, int code);

    void onComplete();
}
