package com.syleza.car.android.base.network;

public class ApiConfig {

    /**
     * api的根路径
     */
    private static final String API_ROOT = "http://203.0.113.10:81/ApiServices/";

    /**
     * 字符集
     */
    public static final String CHAR_SET = "utf-8";

    /**
     * The system property api.root, when set, points the app at another server.
     */
    public static String getApiRoot() {
        return System.getProperty("api.root", API_ROOT);
    }

}
