/*
 * Single-method callback that hands a result of type T to its receiver.
 */
package com.jalvolin.android.domain;

public interface Callback<T> {

    void onResult(T result);

}
