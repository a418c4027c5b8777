package app.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.securestore.BuildFlags;
import app.securestore.HttpDates;
import app.securestore.KeyValueStore2;
import app.securestore.Logger;
import app.securestore.NetworkState;
import app.securestore.PostRequest;
import app.securestore.TrafficStatsUtils;
import app.securestore.UrlCacheStore;
import app.securestore.UrlKeys;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

public abstract class NetworkTask implements Runnable {
    public final Random random;
    public final Context context;
    public final PostRequest request;
    public final KeyValueStore2 store;
    public long resumeOffset = 0;

    public NetworkTask(@NonNull Context context, @NonNull PostRequest request) {
        this.random = new Random(SystemClock.uptimeMillis());
        this.context = context;
        this.request = request;
        String table = UrlKeys.keyOf(request.url);
        this.store= new UrlCacheStore(context,"download_table",table);

        this.store.insertUrlEntry(table);
    }

    public static Random getRandom(NetworkTask task) {
        return task.random;
    }

    public final String formatHttpDate(long domain) {
        return HttpDates.format(new Date(domain));
    }

    /**
     * 取得http链接
     * @param context 系统上下文
     * @param request post实例
     * @param post true:post false:get
     * @return 配置好的http链接
     * @throws IOException 连接失败
     */
    public HttpURLConnection openConnection(@NonNull Context context, @NonNull PostRequest request,boolean post) throws IOException {
        String url = request.redirectUrl == null ? request.url: request.redirectUrl;
        return configureConnection(createConnection(context, url), request,post);
    }

    /**
     *从系统设置中得到代理服务器，如果存在，则通过代理服务器链接，否则直接链接
     * @param context 系统上下文
     * @param url 链接
     * @return HttpURLConnection
     * @throws IOException 连接失败
     */
    public final HttpURLConnection createConnection(Context context, String url) throws IOException {
        URL urlObj = new URL(url);
        String host = urlObj.getHost();
        if (TextUtils.isEmpty(host)) {
            throw new MalformedURLException("Malformed URL: " + url.toString());
        }
        if (NetworkState.isProxyEnabled()) {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            if (proxyHost != null && proxyPort != -1) {
                try {
                    final java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                            new InetSocketAddress(proxyHost, proxyPort));
                    return (HttpURLConnection) urlObj.openConnection(proxy);
                } catch (IllegalArgumentException e) {
                    if (BuildFlags.encryptionEnabled) {
                        Logger.error("Unexpected exception: ", e);
                    }
                }
            }
        }

        return (HttpURLConnection) urlObj.openConnection();
    }

    /**
     * 配置http链接参数
     * @param conn  http链接
     * @param request 请求
     * @param post true:post false:get
     * @return HttpURLConnection
     * @throws IOException 设置请求方式失败
     */
    public final HttpURLConnection configureConnection(HttpURLConnection conn,
                                                  PostRequest request,boolean post) throws IOException {
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        if (!TextUtils.isEmpty(request.userAgent)) {
            conn.setRequestProperty("User-Agent", request.userAgent);
        }
        conn.setRequestProperty("accept", "*/*");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "utf-8");
        conn.setRequestProperty("Accept-Encoding", "gzip,deflate");

        boolean hasRequestProperty = request.validators != null;
        if (hasRequestProperty) {
            String cval = store.getString("het");
            long ctm = store.getLong("tln", -1L);
            if (!TextUtils.isEmpty(cval)) {
                conn.setRequestProperty("If-Match", cval);
            }
            if (resumeOffset > 0L) {
                final String range = "bytes=" + resumeOffset + "-";
                conn.setRequestProperty("Range", range);
            }
            if (ctm > 0L) {
                conn.setRequestProperty("If-Modified-Since", formatHttpDate(ctm));
            }
        }

        Map<String, String> hds = request.extraHeaders;
        if (hds != null) {
            Iterator<Entry<String, String>> it = hds.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, String> en = it.next();
                conn.addRequestProperty(en.getKey(), en.getValue());
            }
        }
        if (post){
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(request.followRedirects);
        }else{
            conn.setRequestMethod("GET");
        }

        return conn;
    }

    /**
     * 复制响应头中指定字段的值
     *
     * @param conn             http连接
     * @param headerFieldNames 头字段名称
     * @param headerFieldMap   头字段值
     */
    public void copyHeaders(HttpURLConnection conn, List<String> headerFieldNames,
                     Map<String, List<String>> headerFieldMap) {
        headerFieldMap.clear();

        Map<String, List<String>> headers = conn.getHeaderFields();
        if (headers == null) {
            return;
        }

        for (final String header : headerFieldNames) {
            List<String> headerValues = headers.get(header);
            if ("ETag".equals(header)) {
                if (headerValues == null || headerValues.isEmpty()) {
                    headerValues = headers.get("Custom-ETag");
                     if (BuildFlags.asyncWrites) {
                        Logger.debug("null ETag, then get Custom-ETag");
                    }
                }
            }
            if (headerValues == null) {
                continue;
            } else if (!headerValues.isEmpty()) {
                headerFieldMap.put(header, headerValues); //保存服务器应答的头字段
            }
        }
    }

    /**
     * 是否是本地内部路径
     * @param path 路径
     * @return true 本地内部路径
     */
    public boolean isInternalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            path = path.replaceFirst("/+", "/");
            return path.startsWith(Environment.getDownloadCacheDirectory().toString())
                    || path.startsWith(this.context.getFilesDir().toString())
                    || path.startsWith(Environment.getDataDirectory().toString());
        }
    }

    /**
     * 执行网络任务
     */
    @Override
    public void run() {
        PowerManager.WakeLock wakeLock = null;
        try {
            if (this.context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK)
                    == PackageManager.PERMISSION_GRANTED) {
                PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "BNetwork_task_" + this.request.tag);
                wakeLock.acquire();
            }
            TrafficStatsUtils.setTag(request.tag);
            doWork();
        } finally {
            TrafficStatsUtils.clearTag();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    public abstract void doWork();

    /**
     * 需要重试时抛出的异常，可计算重试等待时间
     */
    public class RetryException extends Throwable {
        public static final long serialVersionUID = 1l;

        public String retryAfter;

        public RetryException(String retryAfter) {
            this.retryAfter = retryAfter;
        }

        public int getRetryDelay() {
            int retryDelay = 3000;

            if (retryAfter != null) {
                try {
                    if (BuildFlags.asyncWrites) {
                        Logger.debug("Retry-After :" + retryAfter);
                    }
                    retryDelay = Integer.parseInt(retryAfter);
                    if (retryDelay < 0) {
                        retryDelay = 0;
                    } else {
                        // 限制在 30 秒到 1 天之间，再加上随机抖动
                        if (retryDelay < 30) {
                            retryDelay = 30;
                        } else if (retryDelay > 86400) {
                            retryDelay = 86400;
                        }
                        retryDelay += getRandom(NetworkTask.this).nextInt(31);
                        retryDelay *= 1000;
                    }
                } catch (NumberFormatException e) {
                    if (BuildFlags.encryptionEnabled) {
                        Logger.error(e.getMessage(), e);
                    }
                }
            }
            return retryDelay;
        }

        public RetryException() {
            this.retryAfter = null;
        }
    }

    /**
     * 异常子类，主要是区分异常的状态
     */
    public static class HttpStatusException extends Throwable {
        public static final long serialVersionUID = 1L;
        public int status;
        public String detail;

        public HttpStatusException(int status) {
            super("Http status exception-" + status);
            this.status = status;
        }

        public String getDetail() {
            return detail!=null?detail:null;
        }
        public int getStatus() {
            return status;
        }
        public HttpStatusException(int status,String detail) {
            super("Http status exception-" + status+" msg="+detail);
            this.status = status;
            this.detail=detail;
        }
    }
}
