/*
 * OkHttp interceptor that wraps each response body so that every read of it reports bytes so far,
 * total length and end of stream to one callback. Progress is reported only as the caller consumes
 * the body, on the reading thread.
 */
package com.solmelio.gansu.common.net.download.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressInterceptor implements Interceptor {

    public interface ProgressCallback {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    private final ProgressCallback mCallback;

    public ProgressInterceptor(ProgressCallback callback) {
        mCallback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // -1 when the server sends no length; it is passed unchanged to the callback and to the
        // new body.
        long contentLength = body.contentLength();
        ForwardingSource source = new ForwardingSource(body.source()) {
            long bytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // The last read returns -1, and clamping it to 0 keeps the total, so a 5-byte body
                // ends with the call (5, 5, true).
                bytesRead += Math.max(read, 0);
                mCallback.onProgress(bytesRead, contentLength, read == -1);
                return read;
            }
        };
        return response.newBuilder()
                .body(ResponseBody.create(Okio.buffer(source), body.contentType(), contentLength)).build();
    }
}
