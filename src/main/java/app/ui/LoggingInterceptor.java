/*
 * Logs each OkHttp exchange after it completes, as one block written through DebugLog: the method,
 * the URL, the round-trip time, the request body text and the response body text. Reading the
 * response body consumes it, so the response is rebuilt with an in-memory copy before it is
 * returned to the chain.
 */
package app.ui;

import android.text.TextUtils;

import java.io.IOException;

import debug.DebugLog;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public final class LoggingInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        StringBuilder builder = new StringBuilder();
        builder.append("=====>\n");
        builder.append(request.method());
        builder.append(" ");
        builder.append(request.url());
        builder.append(" (cost ");
        // Cost is the gap in milliseconds between OkHttp's recorded send and receive times; for
        // example, sent at 1000 and received at 1250 gives 250.
        builder.append(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        builder.append(")\n");
        RequestBody body = request.body();
        if (body != null) {
            try {
                Buffer buffer = new Buffer();
                MediaType type = body.contentType();
                // The body is written into a local buffer only to produce log text, and an empty
                // result adds no body line.
                body.writeTo(buffer);
                String requestBody = buffer.readUtf8();
                if (!TextUtils.isEmpty(requestBody)) {
                    builder.append("body : ");
                    builder.append(requestBody);
                    builder.append("\n");
                    RequestBody newBody = RequestBody.create(type, requestBody);
                    request.newBuilder().header("Content-Length", String.valueOf(newBody.contentLength()))
                            .method(request.method(), newBody).build();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                MediaType type = responseBody.contentType();
                // string() loads the whole body into memory, so a large response is held in full.
                String content = responseBody.string();
                builder.append("response : ");
                builder.append(content);
                builder.append("\n");
                // The block is logged only here or in the catch below, so a response with no body
                // produces no log.
                DebugLog.INSTANCE.log(builder.toString());
                // the body was consumed above, so hand on a fresh copy
                response = response.newBuilder().body(ResponseBody.create(type, content)).build();
            }
        } catch (IOException e) {
            DebugLog.INSTANCE.log(builder.toString());
            e.printStackTrace();
        }
        return response;
    }
}
