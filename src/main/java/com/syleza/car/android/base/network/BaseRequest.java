/*
 * Base for typed API requests: a subclass supplies the relative URL, HTTP method, parameters or
 * JSON body, and a parser from response text to an Envelope subtype. doRequest prefixes the URL
 * with the API root, sends through the shared ApiClient, and wraps the caller's DataCallback in a
 * string callback that parses the body, reports an envelope needing login as AUTHORIZATION_ERROR,
 * and then recycles. Recycling clears the stored callback and target, so a request delivers at
 * most one result and any result arriving after cancelRequest is dropped.
 */
package com.syleza.car.android.base.network;

import com.syleza.car.android.R;
import com.syleza.car.android.base.LoadingDialogInterface;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.model.Envelope;
import com.google.gson.JsonParseException;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

/**
 * 网络数据请求的基类,采用的是模版设计模式：
 * 必须实现的方法有：getRequestMethod、getRequestUrl、getRequestParams、parseResult
 *
 * @param <T> 网络访问返回的解析结果数据类型
 */
public abstract class BaseRequest<T extends Envelope> {

    /**
     * 默认进行通用的格式校验，若不需要子类调用setNoCommenFomat
     */
    private boolean noCommenFormat = false;

    /**
     * 数据回调接口
     */
    private DataCallback<T> dataCallback;

    /**
     * 此网络访问的句柄
     */
    private RequestHandle requestHandle;
    /**
     * 发起请求的时间
     */
    private long startTime;

    /**
     * 是否需要执行对象（持有者）
     */
    private boolean isNeedTarget;

    /**
     * 执行此请求的对象
     */
    private Object target;

    /**
     * Here isNeedTarget stays false, so results are delivered as long as the callback has not been
     * recycled.
     */
    public BaseRequest(DataCallback<T> dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * @param dataCallback 数据回调句柄
     * @param needTarget   是否需要target（例如：Activity、Fragment）
     */
    public BaseRequest(DataCallback<T> dataCallback, boolean needTarget) {
        // The callback itself serves as the target; when needTarget is true, a cleared target
        // suppresses delivery.
        this.dataCallback = dataCallback;
        this.isNeedTarget = needTarget;
        // 回调由持有者创建，以回调作为持有者，直到recycle
        this.target = dataCallback;
    }

    /**
     * 执行请求
     *
     * @param loadDialog 加载对话框
     */
    public void doRequest(final LoadingDialogInterface loadDialog) {
        startTime = System.currentTimeMillis();
        // The wrapper below is what ApiClient calls; it reads the dataCallback and target fields
        // at delivery time, so a recycle in between silences it.
        requestHandle = ApiClient.getApiClient().loadData(getRequestMethod(),
                formatRequestUrl(), formatRequestParams(), loadDialog, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        //如果需要有持有者对象，但是持有者对象被回收了，则直接返回
                        if (dataCallback == null || (target == null && isNeedTarget)) {
                            return;
                        }
                        // Only JsonParseException becomes a parse_error result; any other
                        // exception from parseResult propagates, though finally still recycles.
                        try {
                            T resultData = parseResult(data);
                            // An envelope that asks for login is reported as error code 401 with
                            // the envelope's own message, not as success.
                            if (resultData.isNeedLogin()) {
                                dataCallback.onError(ErrorCode.AUTHORIZATION_ERROR.getCode(),
                                        resultData.getErrorMsg());
                            } else {
                                dataCallback.onSuccess(resultData);
                            }
                        } catch (JsonParseException e) {
                            dataCallback.onError(ErrorCode.DEFAULT.getCode(),
                                    ResourceUtils.getResString(R.string.parse_error));
                        } finally {
                            // After delivery dataCallback is null, so any later onSuccess or
                            // onError for this request returns at the guard.
                            recycle();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Same guard as onSuccess: a recycled or cancelled request drops the
                        // error.
                        if (dataCallback == null || (target == null && isNeedTarget)) {
                            return;
                        }
                        dataCallback.onError(errorCode, errorMsg);
                        recycle();
                    }
                });
    }

    /**
     * With isPost true the request is a JSON POST of getJsonBody, and getRequestMethod and
     * getRequestParams are not used; with false it matches the one-argument doRequest except that
     * startTime is not recorded.
     */
    public void doRequest(final LoadingDialogInterface loadDialog, boolean isPost) {
        // Same parse, login-check and recycle rules as the wrapper in the one-argument doRequest.
        DataCallback<String> tempDataCallback = new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                //如果需要有持有者对象，但是持有者对象被回收了，则直接返回
                if (dataCallback == null || (target == null && isNeedTarget)) {
                    return;
                }
                try {
                    T resultData = parseResult(data);
                    if (!resultData.isNeedLogin()) {
                        dataCallback.onSuccess(resultData);
                    } else {
                        dataCallback.onError(ErrorCode.AUTHORIZATION_ERROR.getCode(),
                                resultData.getErrorMsg());
                    }
                } catch (JsonParseException e) {
                    dataCallback.onError(ErrorCode.DEFAULT.getCode(),
                            ResourceUtils.getResString(R.string.parse_error));
                } finally {
                    recycle();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (dataCallback == null || (target == null && isNeedTarget)) {
                    return;
                }
                dataCallback.onError(errorCode, errorMsg);
                recycle();
            }
        };
        if (isPost) {
            requestHandle = ApiClient.getApiClient().loadData(formatRequestUrl(),
                    getJsonBody(), loadDialog, tempDataCallback);
        } else {
            requestHandle = ApiClient.getApiClient().loadData(getRequestMethod(),
                    formatRequestUrl(), formatRequestParams(), loadDialog, tempDataCallback);
        }
    }

    protected abstract RequestParams getRequestParams();

    protected abstract String getRequestUrl();

    protected abstract ApiClient.Method getRequestMethod();

    /**
     * Used only by doRequest with isPost true; subclasses that send JSON override it to supply the
     * body.
     */
    protected String getJsonBody() {
        return null;
    }

    /**
     * Turns the decoded response text into T; a JsonParseException thrown here is turned into a
     * parse_error result by doRequest.
     */
    protected abstract T parseResult(String originData);

    private String formatRequestUrl() {
        // Example: with getRequestUrl returning "user/login", the request goes to the API root
        // followed by "user/login"; the root is read on every call, so setting the api.root
        // property affects the next request.
        return ApiConfig.getApiRoot() + getRequestUrl();
    }

    protected void setNoCommenFomat() {
        this.noCommenFormat = true;
    }

    /**
     * A null from getRequestParams becomes an empty RequestParams unless setNoCommenFomat was
     * called, in which case null is passed to ApiClient unchanged.
     */
    private RequestParams formatRequestParams() {
        RequestParams requestParams = getRequestParams();
        if (!noCommenFormat && requestParams == null) {
            requestParams = new RequestParams();
        }
        return requestParams;
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        // Recycling first means that even a response already in flight finds no callback and is
        // dropped.
        recycle();
        // There is nothing to cancel when the request was never sent (no network gives a null
        // handle) or has already ended.
        if (requestHandle == null || requestHandle.isCancelled()
                || requestHandle.isFinished()) {
            return;
        }
        requestHandle.cancel(true);
    }

    /**
     * Both wrapper callbacks check these fields, so once they are cleared no further result
     * reaches the caller.
     */
    private void recycle() {
        dataCallback = null;
        target = null;
    }
}
