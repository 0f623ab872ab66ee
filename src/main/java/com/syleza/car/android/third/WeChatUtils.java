/*
 * Lazily creates a singleton around the WeChat SDK API, registered on creation with the wechat_key
 * resource. Each outward call checks first whether WeChat is installed and shows a toast instead
 * of sending when it is not; the calls are payment, authorization and web-page share. Results of
 * these requests come back through the SDK, not through return values here. The boolean from
 * sendPayRequest only says whether a request was sent.
 */
package com.syleza.car.android.third;

import android.content.Context;
import android.graphics.Bitmap;

import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.model.OrderPayFormat;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatUtils {
    private static WeChatUtils weChatUtils;
    private IWXAPI wxAPI;

    private WeChatUtils(Context context) {
        String id = context.getString(R.string.wechat_key);
        wxAPI = WXAPIFactory.createWXAPI(context, id);
        wxAPI.registerApp(context.getString(R.string.wechat_key));
    }

    public IWXAPI getWxAPI() {
        return wxAPI;
    }

    public static WeChatUtils getInstance() {
        if (weChatUtils == null) {
            // Built with the application context, so the singleton holds no reference to an
            // activity.
            weChatUtils = new WeChatUtils(AppApplication.getInstance());
        }
        return weChatUtils;
    }

    public boolean sendPayRequest(OrderPayFormat orderPayFormat) {
        if (!isInstalled()) {
            ToastUtils.makeToast(R.string.wechat_not_installed);
            return false;
        } else {
            // The app id is the same wechat_key resource used at registration. The numeric
            // timestamp becomes its decimal string, e.g. 12345 becomes "12345".
            sendPayRequest(ResourceUtils.getResString(R.string.wechat_key),
                    orderPayFormat.mchId,
                    orderPayFormat.prepayId,
                    orderPayFormat.nonceStr,
                    String.valueOf(orderPayFormat.timestamp),
                    orderPayFormat.sign,
                    orderPayFormat.packageName);
            return true;
        }
    }

    /**
     * The values are copied into PayReq as given, and the return value of sendReq is ignored.
     */
    public void sendPayRequest(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign, String pachage) {

        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = pachage;
        request.sign = sign;
        wxAPI.sendReq(request);

    }

    public void oauth(InstallCallBack installCallBack) {
        if (!isInstalled()) {
            ToastUtils.makeToast(R.string.wechat_not_installed);
            // Only reached when WeChat is missing; otherwise the authorization result comes back
            // through the SDK.
            if (installCallBack != null) {
                installCallBack.notInstallCallBack();
            }
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            wxAPI.sendReq(req);
        }
    }

    public void sendRequest(Bitmap rawBitmap, String title, String content, String url, boolean isTimeline) {
        if (!isInstalled()) {
            ToastUtils.makeToast(R.string.wechat_not_installed);
        } else {
            SendMessageToWX.Req request = new SendMessageToWX.Req();
            // The current time in milliseconds labels each request, so separate shares get
            // different transaction strings.
            request.transaction = String.valueOf(System.currentTimeMillis());

            WXWebpageObject webpageObject = new WXWebpageObject(url);
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = content;
            msg.mediaObject = webpageObject;
            request.message = msg;

            if (isTimeline) {
                request.scene = SendMessageToWX.Req.WXSceneTimeline;
                // On the timeline the content text replaces the title set above.
                msg.title = content;
            } else {
                request.scene = SendMessageToWX.Req.WXSceneSession;
            }

            // Scaled to a fixed 150 by 150, so non-square images are stretched. rawBitmap must be
            // non-null here.
            Bitmap thumbData = Bitmap.createScaledBitmap(rawBitmap, 150, 150, true);
            msg.setThumbImage(thumbData);

            wxAPI.sendReq(request);
        }
    }

    public boolean isInstalled() {
        return wxAPI.isWXAppInstalled();
    }

    public interface InstallCallBack {
        void notInstallCallBack();
    }
}
