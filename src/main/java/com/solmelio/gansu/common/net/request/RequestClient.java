package com.solmelio.gansu.common.net.request;

import com.solmelio.gansu.common.net.download.progress.ProgressInterceptor;
import com.solmelio.gansu.common.net.download.progress.ProgressInterceptor.ProgressCallback;
import com.solmelio.gansu.dao.config.DaoConfig;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 唯一的 HTTP 客户端，由调用方创建并交给各个 DAO，执行 RequestBuilder 构造的请求
 */
public class RequestClient {

    private final OkHttpClient mClient = new OkHttpClient();

    public RequestClient() {
        DaoConfig.prepare();
    }

    Response call(Request request, ProgressCallback callback) throws IOException {
        OkHttpClient client = callback == null ? mClient
                : mClient.newBuilder().addInterceptor(new ProgressInterceptor(callback)).build();
        return client.newCall(request).execute();
    }
}
