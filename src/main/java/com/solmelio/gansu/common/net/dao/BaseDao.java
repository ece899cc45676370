/*
 * Keeps the Android context and RequestClient given at construction in protected fields for
 * subclasses to use.
 */
package com.solmelio.gansu.common.net.dao;

import android.content.Context;

import com.solmelio.gansu.common.net.request.RequestClient;

public class BaseDao {

    protected Context mContext;

    protected RequestClient mRequestClient;

    public BaseDao(Context context, RequestClient requestClient) {
        mContext = context;
        mRequestClient = requestClient;
    }
}
