/*
 * Builds one OkHttp request from a URL, a method and fields, runs it through RequestClient, and
 * turns the result into a parsed reply, raw text or a written file. All public calls go through
 * call, which resolves the URL with DaoConfig, encodes the fields by method, and throws on
 * transport errors and non-2xx codes. Each public method catches those errors in its own way.
 * Extra inputs are RequestParam values looked up by the names file and callback.
 */
package com.solmelio.gansu.common.net.request;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.download.progress.ProgressInterceptor.ProgressCallback;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.common.util.Logger;
import com.solmelio.gansu.dao.config.DaoConfig;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class RequestBuilder {

    private static final Gson GSON = new Gson();

    private final String mUrl;

    private final RequestClient mRequestClient;

    public RequestBuilder(String url, RequestClient requestClient) {
        mUrl = url;
        mRequestClient = requestClient;
    }

    /**
     * Only creates the pair and stores nothing, so the result must be passed to execute or
     * download.
     */
    public RequestParam addParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /**
     * 把 JSON 应答解析为 type；失败时返回 _success 为假、message 为错误的新对象
     */
    public <T extends CommonResponse> T execute(Class<T> type, RequestMethod method, Map<String, String> map,
                                                RequestParam... params) {
        // Kept when Gson returns null, as it does for an empty body.
        String error = "empty response";
        try {
            // The path is empty, so the request goes to the builder's own URL.
            T result = GSON.fromJson(call("", method, map, params), type);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            error = e.toString();
        }
        // An empty object yields a fresh instance whose _success is false.
        T result = GSON.fromJson("{}", type);
        result.message = error;
        return result;
    }

    /**
     * 返回应答原文，失败时返回 null
     */
    public String execute(String path, RequestMethod method, RequestParam... params) {
        try {
            return call(path, method, null, params);
        } catch (Exception e) {
            Logger.error("RequestBuilder " + e);
            return null;
        }
    }

    /**
     * 把应答写入参数 file，进度报告给参数 callback；成功返回 0，失败返回 -1 且不留下文件
     */
    public int download(String path, RequestMethod method, RequestParam... params) {
        // Succeeds only when call returned text, which for DOWNLOAD is an empty string once the
        // file is written.
        if (execute(path, method, params) != null) {
            return 0;
        }
        ((File) valueOf(params, "file")).delete();
        return -1;
    }

    private String call(String path, RequestMethod method, Map<String, String> map, RequestParam[] params)
            throws IOException {
        HttpUrl.Builder url = DaoConfig.url(mUrl + path).newBuilder();
        // A null map means no fields, so POST sends an empty form.
        Map<String, String> fields = map == null ? Collections.emptyMap() : map;
        Request.Builder request = new Request.Builder();
        if (method == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            fields.forEach(form::add);
            request.post(form.build());
        } else if (method == RequestMethod.POSTFILE) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            fields.forEach(multipart::addFormDataPart);
            // Every param here must hold a File. Each becomes a part named by the param's name,
            // with the file's own name as filename.
            for (RequestParam param : params) {
                File file = (File) param.value;
                multipart.addFormDataPart(param.name, file.getName(), RequestBody.create(file, null));
            }
            request.post(multipart.build());
        } else {
            // GET and DOWNLOAD carry the fields as query parameters.
            fields.forEach(url::addQueryParameter);
        }
        // try-with-resources closes the response, so the body must be read fully inside this
        // block.
        try (Response response = mRequestClient.call(request.url(url.build()).build(),
                (ProgressCallback) valueOf(params, "callback"))) {
            // For example, a 404 becomes IOException("HTTP 404"), which the callers report as a
            // message or as null.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            if (method != RequestMethod.DOWNLOAD) {
                return response.body().string();
            }
            // Streams the body straight into the file given by the file param, which DOWNLOAD
            // therefore needs.
            try (BufferedSink sink = Okio.buffer(Okio.sink((File) valueOf(params, "file")))) {
                sink.writeAll(response.body().source());
            }
            return "";
        }
    }

    private static Object valueOf(RequestParam[] params, String name) {
        // The first param with a matching name wins; the result is null when none matches.
        for (RequestParam param : params) {
            if (name.equals(param.name)) {
                return param.value;
            }
        }
        return null;
    }
}
