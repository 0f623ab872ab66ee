/*
 * Integer codes passed to DataCallback.onError; AUTHORIZATION_ERROR and TIMEOUT reuse HTTP status
 * numbers 401 and 408.
 */
package com.syleza.car.android.base.network;

/**
 * Handler请求处理的错误信息
 */
public enum ErrorCode {

    DEFAULT(-1),

    // 服务器返回的情况
    SERVER_ERROR(1),

    CONNECT_SERVER_ERROR(3),

    AUTHORIZATION_ERROR(401),

    TIMEOUT(408);

    private int code;

    private ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
