package app.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.securestore.BuildFlags;
import app.securestore.DbUtils;
import app.securestore.Logger;
import app.securestore.NetworkState;
import app.securestore.PostCallback;
import app.securestore.PostRequest;
import app.securestore.UrlKeys;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import static java.net.HttpURLConnection.HTTP_MOVED_PERM;
import static java.net.HttpURLConnection.HTTP_MOVED_TEMP;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_PARTIAL;
import static java.net.HttpURLConnection.HTTP_PRECON_FAILED;
import static java.net.HttpURLConnection.HTTP_SEE_OTHER;
import static java.net.HttpURLConnection.HTTP_UNAVAILABLE;

/**
 * POST 请求任务
 */
public class PostTask2 extends NetworkTask {
    public final Context context2;
    public final PostRequest request2;
    public final PostCallback callback;
    public final byte[] body;
    public PostTask2(@NonNull Context context, @NonNull byte[] body, @NonNull PostRequest request,
                     @NonNull PostCallback callback) {
        super(context, request);
        this.context2 = context;
        request2= request;
        request2.contentLength = body.length;
        this.callback = callback;
        this.body= body;
    }

    @Override
    public void doWork() {
        int retryTime = 0;
        store.putInt("nf", retryTime);
        while (true) {
            try {
                sendRequest(request2,body, callback);
                break;
            } catch (RetryException e) {
                int mNetFailure = store.getInt("nf", 3);
                if (mNetFailure <3)
                {
                    retryTime = e.getRetryDelay();
                    store.putInt("nf", mNetFailure + 1);

                    if (BuildFlags.encryptionEnabled) {
                        Logger.error("Retry post "+ mNetFailure + " times", e);
                    }
                    try {
                        Thread.sleep(retryTime);
                    } catch (InterruptedException ex) {
                        // 被中断时直接进行下一次重试
                    }
                } else {
                    break;
                }
            } catch (HttpStatusException e) {

                if (BuildFlags.encryptionEnabled) {
                    Logger.error("post Failed "+ e.getDetail(), e);
                }
                request2.status = e.getStatus();
                callback.onComplete(context2, request2, null);
                break;
            }
        }
    }

    /**
     * 收到服务器异常回复，则不需要重发数据
     *
     * @param cFinalStatus http联网返回的回复码
     * @return 返回下载失败状态码
     */
    public final int handleUnexpectedCode(int cFinalStatus) {

        if (BuildFlags.encryptionEnabled) {
            Logger.debug("Download failed for other responses:" + cFinalStatus);
        }
        return 9;
    }

    /**
     * 收到服务器416消息（或带ETag时的412消息），清除ETag后重试
     *
     * @param request 请求
     * @return 返回下载失败状态码
     */
    public final int handleNotModified(@NonNull PostRequest request) {
        store.putString("het", "");
        return 7;
    }

    /**
     * 服务器连接失败，重新连接
     *
     * @param conn http连接
     * @return 返回下载失败状态码
     */
    public final int handleServiceUnavailable(@NonNull HttpURLConnection conn) {

        if (BuildFlags.encryptionEnabled) {
            Logger.debug("Got HTTP response code 503");
        }
        return 7;
    }

    /**
     * 收到服务器跳转回复，则开始重定向
     *
     * @param conn http连接
     * @return 返回下载失败状态码
     */
    public final int handleRedirect(@NonNull HttpURLConnection conn, @NonNull PostRequest request) {
        int stcRedirectCount =  this.store.getInt("rc", 5);
        if (stcRedirectCount >= 5) {
            return 8;
        }
        String location = conn.getHeaderField("Location");
        if (location == null) {
            return 7;
        }
        if (BuildFlags.asyncWrites) {
            Logger.debug("Location :" + location);
        }
        try {
            URI base = new URI(request2.url);
            URI next = new URI(location);
            request.redirectUrl = base.resolve(next).toString();
        } catch (URISyntaxException e) {
            if (BuildFlags.asyncWrites) {
                Logger.error("Couldn't resolve redirect URI " + location + " for " + request2.url);
            }
            request.redirectUrl = null;
            return 9;
        }
        this.store.putInt("rc", ++stcRedirectCount);
        return 7;
    }

    /**
     * 处理http链接的回复
     *
     * @param conn    http连接
     * @param request 请求
     * @return 返回下载失败状态码
     * @throws IOException 连接失败
     */
    public final int dispatchResponse(@NonNull HttpURLConnection conn, @NonNull PostRequest request, @NonNull PostCallback callback) throws IOException {
        int statusCode = conn.getResponseCode();
        if (BuildFlags.encryptionEnabled) {
            int retryTime = store.getInt("nf", 3);
            Logger.debug("received response for "
                    + conn.getURL()
                    + " statusCode=" + statusCode + " retryTime=" + retryTime);
        }
        this.store.putLong("tln", conn.getLastModified());

        switch (statusCode) {
            case HTTP_PARTIAL:
            case HTTP_OK:
                return readResponse(conn, request, callback);
            case HTTP_MOVED_PERM:
            case HTTP_MOVED_TEMP:
            case HTTP_SEE_OTHER:
            case 307:
                return handleRedirect(conn, request);
            case 416:
                return handleNotModified(request);
            case HTTP_UNAVAILABLE:
                return handleServiceUnavailable(conn);
            default:
                if (statusCode == HTTP_PRECON_FAILED) {
                    String eTag = store.getString("het");
                    if (!TextUtils.isEmpty(eTag)) {
                        return handleNotModified(request);
                    }
                }
                return handleUnexpectedCode(statusCode);
        }
    }

    public final void sendRequest(@NonNull PostRequest request,@NonNull byte[] body, @NonNull PostCallback callback) throws HttpStatusException, RetryException {
        HttpURLConnection conn = null;

        if (BuildFlags.encryptionEnabled) {
            Logger.debug("start post " + request.url);
        }
        if (!NetworkState.isNetworkAllowed())
        {
            throw new HttpStatusException(195,"no allow network");
        }
        try {

            conn = openConnection(context2, request, true);

            writeBody(conn,body);

            int con = dispatchResponse(conn, request, callback);
            if (con == 7) {
                throw new RetryException();
            }
            if (con != 1) {
                throw new HttpStatusException(con,"post error");
            }
        } catch (IOException e) {
            if (BuildFlags.encryptionEnabled) {
                Logger.error("HttpURLConnection connect failed", e);
            }
            throw new RetryException();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 写入请求体
     *
     * @param connection http连接
     * @param data 请求体数据
     * @throws IOException 连接失败
     * @throws HttpStatusException 写入失败
     */
    public final void writeBody(@NonNull HttpURLConnection connection,byte[] data) throws IOException, HttpStatusException {
        DataOutputStream outputStream = null;
        try {
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.write(data);// 写入数据
            outputStream.flush();
        } catch (Throwable tr) {
            if (BuildFlags.encryptionEnabled) {
                Logger.error("HttpURLConnection sendPost failed", tr);
            }
            throw new HttpStatusException(9,"sendPost error");
        } finally {
            DbUtils.closeQuietly(outputStream);
        }

    }
    /**
     * 读取网络流
     *
     * @param conn    http连接
     * @param request 请求信息
     * @return 返回下载失败状态码
     */
    public final int readResponse(@NonNull HttpURLConnection conn, @NonNull PostRequest request, @NonNull PostCallback callback) {
        if (request.headerNames != null && request.headerMap != null) {
            copyHeaders(conn, request.headerNames, request.headerMap);
        }
        String encoding = conn.getContentEncoding();
        InputStream in = null;
        byte[] bytes;
        try {
            in = conn.getInputStream();
            if (in == null) {
                return 7;
            }
            if (encoding != null && encoding
                    .contains("gzip")) {
                in = new GZIPInputStream(in);
            } else if (encoding != null && encoding
                    .contains("deflate")) {
                in = new InflaterInputStream(in);
            }
            bytes= DbUtils.readFully(in);
        } catch (IOException ex) {
            return 7;
        }finally {
            DbUtils.closeQuietly(in);
        }
        request.status = 200;
        callback.onComplete(context2,request,bytes);
        store.removeEntryVariants(UrlKeys.keyOf(request.url));

        return 1;
    }
}
