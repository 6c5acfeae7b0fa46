/*
 * Result callback for a request: it receives either the parsed value or an error message.
 */
package com.android.net;

public interface HttpCallback<T> {
    void onSuccess(T t);

    void onFailure(String error);
}
