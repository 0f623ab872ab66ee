/*
 * Single shared HTTP client for the app's API calls, built on AsyncHttpClient. getApiClient
 * creates it on first use with default headers (accept type, device id, location, OS version and,
 * for a logged-in user, area and token) and a persistent cookie store, and refreshes the location,
 * device and user headers on each later call. Both loadData methods check connectivity, send the
 * request and route the library callbacks: the loading dialog opens on start and closes on finish,
 * bodies are decoded as UTF-8 strings, and failures become ErrorCode values through
 * processErrorStatusCode.
 */
package com.syleza.car.android.base.network;

import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.base.LoadingDialogInterface;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.location.LocationUtils;
import com.syleza.car.android.model.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

/**
 * 封装网络访问的客户端，所有网络访问都应该通过此类
 */
public class ApiClient {
    private static final String LOG_TAG = "apiClient";

    /**
     * 异步网络访问框架
     */
    private AsyncHttpClient httpClient;

    /**
     * Lazily created instance, handed out by the synchronized getApiClient and reset to null by
     * clearCookie.
     */
    private static ApiClient apiClient;

    /**
     * HTTP verb for the Method-based loadData; each value selects the matching AsyncHttpClient
     * call.
     */
    public enum Method {
        GET, POST, PUT, DELETE;
    }

    /**
     * Private so instances come only from getApiClient; headers added here go out with every
     * request this client sends.
     */
    private ApiClient() {
        httpClient = new AsyncHttpClient();
        httpClient.addHeader("Accept", "application/json;charset=utf-8");
        httpClient.addHeader("deviceId", AppApplication.getInstance()
                .getPushDeviceId());
        httpClient.addHeader("lat", String.valueOf(LocationUtils.lat()));
        httpClient.addHeader("lng", String.valueOf(LocationUtils.lng()));
        httpClient.addHeader("version", PhoneUtils.getOSVersion(AppApplication.getInstance()));
        // The area and token headers are added only when a user is logged in, so requests made
        // before login carry neither.
        User user = User.getLoginUser();
        if (user != null) {
            httpClient.addHeader("areaId", user.areaId);
            httpClient.addHeader("token", user.token);
        }
        // Cookies are kept by the library's PersistentCookieStore in shared preferences, so a
        // session outlives the client instance and app restarts.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(
                AppApplication.getInstance());
        httpClient.setCookieStore(myCookieStore);
    }

    /**
     * 重置请求头部(经度、纬度、deviceId、areaId、token)
     */
    private void resetHeader() {
        // Location, device id and login state can change after the client was built, so these
        // headers are set again with current values; Accept and OS version are only set in the
        // constructor.
        httpClient.addHeader("lat", String.valueOf(LocationUtils.lat()));
        httpClient.addHeader("lng", String.valueOf(LocationUtils.lng()));
        String deviceId = AppApplication.getInstance().getPushDeviceId();
        httpClient.addHeader("deviceId", deviceId);
        User user = User.getLoginUser();
        if (user != null) {
            httpClient.addHeader("areaId", user.areaId);
            httpClient.addHeader("token", user.token);
        }
    }

    /**
     * The first call builds the client; each later call refreshes the headers on the same instance
     * before returning it, so a request sent right after this call carries the current location
     * and login values.
     */
    public static synchronized ApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiClient();
        } else {
            apiClient.resetHeader();
        }
        return apiClient;
    }

    /**
     * 清除本地的cookie
     */
    public void clearCookie() {
        // A new store object reads the same persisted cookies, so clearing it removes the cookies
        // the live client was using.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(
                AppApplication.getInstance());
        myCookieStore.clear();
        // Dropping the instance makes the next getApiClient construct a new client with a fresh
        // cookie store and headers.
        apiClient = null;
    }

    /**
     * post方式访问数据
     *
     * @param url      访问的url
     * @param params   请求参数
     * @param callback 访问结果回调
     * @return 本次请求的句柄
     */
    public RequestHandle postData(final String url, final RequestParams params,
                                  LoadingDialogInterface loadDialog,
                                  final DataCallback<String> callback) {
        // Same as loadData with Method.POST.
        return loadData(Method.POST, url, params, loadDialog, callback);
    }

    public RequestHandle getData(final String url, final RequestParams params,
                                 LoadingDialogInterface loadDialog,
                                 final DataCallback<String> callback) {
        // Same as loadData with Method.GET; the library appends params to the URL as a query
        // string.
        return loadData(Method.GET, url, params, loadDialog, callback);
    }

    /**
     * Returns the request handle, or null when there is no network; in that case onError runs
     * synchronously before this method returns, and the loading dialog is never shown.
     */
    public RequestHandle loadData(final Method method, final String url,
                                  final RequestParams params,
                                  final LoadingDialogInterface loadDialog,
                                  final DataCallback<String> callback) {
        // A null callback is allowed everywhere in this method; errors and bodies are then simply
        // discarded.
        if (!PhoneUtils.checkNetworkEnable(AppApplication.getInstance())) {
            if (callback != null) {
                callback.onError(ErrorCode.DEFAULT.getCode(),
                        ResourceUtils.getResString(R.string.no_network_error));
            }
            return null;
        }
        // One handler per request captures loadDialog and callback; the library calls onStart
        // before sending and onFinish after either success or failure, so the dialog is closed on
        // both outcomes.
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                if(loadDialog != null) {
                    loadDialog.showLoadingDialog();
                }
            }

            @Override
            public void onFinish() {
                if(loadDialog != null) {
                    loadDialog.cancelLoadingDialog();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // The bytes are decoded with ApiConfig.CHAR_SET; the catch branch runs only if
                // that charset name is unsupported, and reports an encoding error instead.
                if (callback != null) {
                    try {
                        callback.onSuccess(new String(responseBody,
                                ApiConfig.CHAR_SET));
                    } catch (UnsupportedEncodingException e) {
                        callback.onError(ErrorCode.DEFAULT.getCode(),
                                ResourceUtils.getResString(R.string.encoding_error));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Only the status code and the Throwable are used to choose the error; the
                // response body is not passed on.
                processErrorStatusCode(statusCode, callback, error);
            }
        };
        RequestHandle requestHandle = null;
        // DELETE is sent without params, so any params given with it are ignored.
        switch (method) {
            case GET:
                requestHandle = httpClient.get(url, params,
                        responseHandler);
                break;
            case POST:
                requestHandle = httpClient.post(url, params,
                        responseHandler);
                break;
            case PUT:
                requestHandle = httpClient.put(url, params,
                        responseHandler);
                break;
            case DELETE:
                requestHandle = httpClient.delete(url, responseHandler);
                break;
            default:
                // Reached only by a Method value that has no case above.
                throw new IllegalStateException("method参数不合法");
        }
        return requestHandle;
    }

    /**
     * 把json字符串作为请求体(Content-Type = Application/json)
     *
     * @param url      访问的url
     * @param jsonBody json请求体
     * @param callback 访问结果回调
     * @return 本次请求的句柄
     */
    public RequestHandle loadData(final String url, String jsonBody,
                                  final LoadingDialogInterface loadDialog,
                                  final DataCallback<String> callback) {
        // Always a POST whose body is jsonBody encoded with ApiConfig.CHAR_SET; the connectivity
        // check and null return work as in the Method-based loadData.
        if (!PhoneUtils.checkNetworkEnable(AppApplication.getInstance())) {
            if (callback != null) {
                callback.onError(ErrorCode.DEFAULT.getCode(),
                        ResourceUtils.getResString(R.string.no_network_error));
            }
            return null;
        }
        // Same handler behaviour as in the Method-based loadData: dialog on start and finish,
        // UTF-8 decoding, shared error mapping.
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                if(loadDialog != null) {
                    loadDialog.showLoadingDialog();
                }
            }

            @Override
            public void onFinish() {
                if(loadDialog != null) {
                    loadDialog.cancelLoadingDialog();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                if (callback != null) {
                    try {
                        callback.onSuccess(new String(responseBody,
                                ApiConfig.CHAR_SET));
                    } catch (UnsupportedEncodingException e) {
                        callback.onError(ErrorCode.DEFAULT.getCode(),
                                ResourceUtils.getResString(R.string.encoding_error));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

                processErrorStatusCode(statusCode, callback, error);
            }
        };
        // The application context is passed so the library can associate the request with it; the
        // content type is sent as given.
        return httpClient.post(AppApplication.getInstance(), url,
                new StringEntity(jsonBody, ApiConfig.CHAR_SET), "Application/json", responseHandler);
    }

    /**
     * 对不成功的访问进行统一的错误码转换
     *
     * @param statusCode 访问返回的错误码
     * @param callback   回调接口
     * @param error      错误（statusCode为0时，有）
     */
    private static <T> void processErrorStatusCode(int statusCode,
                                                   final DataCallback<T> callback, Throwable error) {
        if (callback != null) {
            // Status 0 with a Throwable means no HTTP response arrived, for example a failed
            // connection, and is reported as CONNECT_SERVER_ERROR; status 0 without a Throwable
            // falls to the default branch below.
            if (statusCode == 0 && error != null) {
                callback.onError(ErrorCode.CONNECT_SERVER_ERROR.getCode(),
                        ResourceUtils.getResString(R.string.connect_server_error));
            } else {
                // Example: a 504 yields onError(408, timeout text), while a 500 reaches default
                // and yields onError(1, server error text).
                switch (statusCode) {
                    case 408:
                    case 504:
                        callback.onError(ErrorCode.TIMEOUT.getCode(),
                                ResourceUtils.getResString(R.string.timeout));
                        break;
                    // For 401 and 403 the callback receives nothing at all, so the caller gets
                    // neither onSuccess nor onError for that request.
                    case 401:
                    case 403:
                        // 授权错误不回调
                        break;
                    default:
                        callback.onError(ErrorCode.SERVER_ERROR.getCode(),
                                ResourceUtils.getResString(R.string.server_error));
                        break;
                }
            }
        }
    }
}
