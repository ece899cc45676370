/*
 * Holds the server base that every request URL is resolved against.
 */
package com.solmelio.gansu.dao.config;

import okhttp3.HttpUrl;

public class DaoConfig {

    public static final String HOST = "https://app.example/";

    private static String sServer = HOST;

    /**
     * 读取设置 gansu.server（Java 系统属性，默认为 HOST）：应用服务器实际所在的地址
     */
    public static void prepare() {
        sServer = System.getProperty("gansu.server", HOST);
    }

    /**
     * 无 scheme 的路径相对服务器解析，HOST 上的地址改发到服务器，其它地址不变
     */
    public static HttpUrl url(String url) {
        // Example: with the server set to the mock server's root, both HOST plus json/version.json
        // and plain json/version.json resolve to its /json/version.json, while an absolute URL on
        // another host replaces the base.
        return HttpUrl.get(sServer).resolve(url.startsWith(HOST) ? url.substring(HOST.length()) : url);
    }
}
