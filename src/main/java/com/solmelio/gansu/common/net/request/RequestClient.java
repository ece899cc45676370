/*
 * Runs requests synchronously on one OkHttpClient, adding a progress interceptor on a derived
 * client only when a callback is given.
 */
package com.solmelio.gansu.common.net.request;

import com.solmelio.gansu.common.net.download.progress.ProgressInterceptor;
import com.solmelio.gansu.common.net.download.progress.ProgressInterceptor.ProgressCallback;
import com.solmelio.gansu.dao.config.DaoConfig;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestClient {

    private final OkHttpClient mClient = new OkHttpClient();

    public RequestClient() {
        // Reads the server setting now, so gansu.server must be set before construction.
        DaoConfig.prepare();
    }

    Response call(Request request, ProgressCallback callback) throws IOException {
        OkHttpClient client = callback == null ? mClient
                : mClient.newBuilder().addInterceptor(new ProgressInterceptor(callback)).build();
        // The caller must close the returned Response.
        return client.newCall(request).execute();
    }
}
