/*
 * Wraps android.util.Log behind a single switch: output is on when enable(true) was called or
 * FileUtil reports develop mode. Every public level method except d, which does nothing, funnels
 * into print, which prefixes the tag, joins the content and picks the Log call for the level; the
 * overloads taking a Throwable append only its message, not the stack trace.
 */
package com.hihonor.appmarketjointsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;

import joint.FileUtil;

/**
 * Log日志打印自制工具<p>
 * 输出日志的名称，默认使用 {@link AmJointLog#TAG}   需要自定义TAG的传TAG
 */
@Keep
public class AmJointLog {

    /**
     * 是否允许日志输出
     */
    private static boolean OPEN_LOG;
    /**
     * 默认输出日志的名称
     */
    private static final String TAG = "HonorAmJoint";
    private static final String SPACE_9 = "";
    /**
     * Holds the last value passed to enable; develop mode can force logging on even when this is
     * false.
     */
    private static boolean LOG_ENABLE = false;
    /**
     * Feeds OPEN_LOG together with LOG_ENABLE; OPEN_LOG is the only flag print checks and is
     * recomputed in the static block and in enable.
     */
    private static boolean isDevelop = false;

    static {
        // Runs once when the class is loaded, so develop mode is read a single time and not
        // re-read later.
        isDevelop = FileUtil.isDevelopMode();
        OPEN_LOG = LOG_ENABLE || isDevelop;
    }

    public AmJointLog() {
    }

    /**
     * 设置是否将Log打开
     *
     * @param isEnable 是否输出Logger日志
     */
    public static void enable(Boolean isEnable) {
        // Unboxes the argument, so passing a null Boolean throws NullPointerException.
        LOG_ENABLE = isEnable;
        OPEN_LOG = LOG_ENABLE || isDevelop;
    }

    /**
     * debug日志不输出
     *
     * @param tag     {@link android.util.Log#e(String, String)} 中的tag, 如果被包含，就不添加
     * @param content Log拼接参数
     */
    public static void d(String tag, String content) {
    }

    /**
     * 使用时需要临时变换了输出日志的tag，请使用此参数<p>
     *
     * @param tag     {@link android.util.Log#e(String, String)} 中的tag, 如果被包含，就不添加
     * @param content Log拼接参数
     */
    public static void e(String tag, String content) {
        print(tag, Log.ERROR, content);
    }

    /**
     * 拼接文件名以及行号
     * 调用栈中没有指定类时返回null
     *
     * @param className 检查的类名
     * @return 位置信息
     */
    private static String getPosition(String className) {
        // Builds text such as "(Foo.java:42)" from the first frame whose class name contains the
        // given text, or returns null when none matches.
        StackTraceElement targetStack = getTargetStack(className);
        if (null == targetStack) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("(").append(targetStack.getFileName()).append(":")
                .append(targetStack.getLineNumber()).append(")");
        return builder.toString();
    }

    /**
     * 获取指定类中的stack<p>
     * 如果没有则返回null
     *
     * @param className 检查的类名
     * @return 返回获取到的stackCode
     */
    private static StackTraceElement getTargetStack(String className) {
        StackTraceElement[] callStack = Thread.currentThread().getStackTrace();
        // Scans from the top of the stack, which also holds the frames of this logging class
        // itself, and returns the first match rather than the nearest caller.
        for (StackTraceElement aStackTraceElement : callStack) {
            if (aStackTraceElement.getClassName().contains(className)) {
                return aStackTraceElement;
            }
        }
        return null;
    }

    /**
     * 使用时需要临时变换了输出日志的tag，请使用此参数<p>
     *
     * @param tag     {@link android.util.Log#e(String, String)} 中的tag, 如果被包含，就不添加
     * @param content Log拼接参数
     */
    public static void i(String tag, String content) {
        print(tag, Log.INFO, content);
    }

    /**
     * @param tag        输出的tag名称
     * @param logContent 输出的内容
     * @param type       The {@link Log#VERBOSE} etc.
     */
    private static void print(String tag, int type, String... logContent) {
        if (!OPEN_LOG) {
            return;
        }
        // A tag already containing HonorAmJoint is kept; otherwise "detect" becomes
        // "HonorAmJoint-detect". A null tag throws NullPointerException here.
        if (!tag.contains(TAG)) {
            tag = TAG + "-" + tag;
        }
        StringBuilder builder = new StringBuilder();
        // Joins the pieces with ", " and no trailing separator: ("a", "b") gives "a, b".
        for (int i = 0; i < logContent.length; i++) {
            builder.append(logContent[i]);
            if (i == logContent.length - 1) {
                break;
            }
            builder.append(", ");
        }
        // The stack is searched with the prefixed tag; a prefixed tag contains a hyphen, which
        // Java source class names cannot contain, so only a caller tag already containing
        // HonorAmJoint can yield a position.
        String position = getPosition(tag);
        String printInfo;
        // No position: output is "tag: content", for example "HonorAmJoint-detect: x"; empty
        // content leaves just the tag.
        if (TextUtils.isEmpty(position)) {
            StringBuilder infoBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(tag)) {
                infoBuilder.append(tag);
                if (!TextUtils.isEmpty(builder.toString())) {
                    infoBuilder.append(":").append(" ").append(builder);
                }
            } else {
                infoBuilder.append(builder);
            }
            printInfo = infoBuilder.toString();
        } else {
            // Position found: output is the content followed directly by the position, for example
            // "x(Foo.java:42)", with the tag only in Log's tag argument.
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(builder);
            logBuilder.append(getStartLine(position));
            printInfo = logBuilder.toString();
        }
        switch (type) {
            case Log.INFO:
                Log.i(tag, printInfo);
                break;
            case Log.VERBOSE:
                Log.v(tag, printInfo);
                break;
            case Log.WARN:
                Log.w(tag, printInfo);
                break;
            case Log.DEBUG:
                Log.d(tag, printInfo);
                break;
            case Log.ERROR:
                Log.e(tag, printInfo);
                break;
            // Any other level, such as Log.ASSERT, is dropped silently.
            default:
        }
    }

    public static void v(String tag, String message) {
        print(tag, Log.VERBOSE, message);
    }

    /**
     * 使用时需要临时变换了输出日志的tag，请使用此参数<p>
     *
     * @param tag     {@link android.util.Log#e(String, String)} 中的tag, 如果被包含，就不添加
     * @param content Log拼接参数
     */
    public static void w(String tag, String content) {
        w(tag, content, null);
    }

    public static void d(String content) {
        d(TAG, content);
    }

    /**
     * A null throwable yields an empty message, which print turns into the bare tag.
     */
    public static void e(String tag, Throwable throwable) {
        StringBuilder log = new StringBuilder();
        if (throwable != null) {
            log.append(throwable.getMessage());
        }
        print(tag, Log.ERROR, log.toString());
    }

    public static void i(String content) {
        i(TAG, content);
    }

    public static void v(String content) {
        v(TAG, content);
    }

    public static void w(String tag, String message, Throwable throwable) {
        StringBuilder log = new StringBuilder();
        // A null message is appended as the text "null", and the throwable message follows with no
        // separator.
        log.append(message);
        if (throwable != null) {
            log.append(throwable.getMessage());
        }
        print(tag, Log.WARN, log.toString());
    }

    /**
     * 使用时需要临时变换了输出日志的tag，请使用此参数<p>
     *
     * @param tag       {@link android.util.Log#e(String, String)} 中的tag, 如果被包含，就不添加
     * @param content   Log拼接参数1
     * @param throwable Log拼接参数2
     */
    public static void e(String tag, String content, Throwable throwable) {
        StringBuilder log = new StringBuilder();
        log.append(content);
        if (throwable != null) {
            log.append(throwable.getMessage());
        }
        print(tag, Log.ERROR, log.toString());
    }

    public static void w(String tag, Throwable throwable) {
        StringBuilder log = new StringBuilder();
        if (throwable != null) {
            log.append(throwable.getMessage());
        }
        print(tag, Log.WARN, log.toString());
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void w(String content) {
        w(TAG, content);
    }

    private static String getStartLine(String position) {
        return position;
    }
}
