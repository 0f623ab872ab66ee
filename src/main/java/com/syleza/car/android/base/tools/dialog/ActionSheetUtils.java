/*
 * Shows bottom action sheets for contacting support and for opening a location in a map app. The
 * public showServerDialog sends a ServerTelRequest for the given type, and a successful reply is
 * handed to the private overload. That overload offers two options: a chat deep link built from
 * groupId and a phone call to telephone. showManigationDialog lists the providers that
 * MapProviderDetector finds installed. The tapped index maps straight back into that same list to
 * pick which URI and intent to launch.
 */
package com.syleza.car.android.base.tools.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.baoyz.actionsheet.ActionSheet;
import com.syleza.car.android.api.ServerTelRequest;
import com.syleza.car.android.base.LoadingDialogInterface;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.tools.map.MapProvider;
import com.syleza.car.android.base.tools.map.MapProviderDetector;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.ServerTel;

import java.net.URISyntaxException;
import java.util.List;

public class ActionSheetUtils {

    /**
     * Fetches the service contacts for the given type, then shows the contact sheet. Server or
     * network failures are only toasted, and no sheet appears.
     */
    public static void showServerDialog(final FragmentActivity fragmentActivity, String
            type, LoadingDialogInterface loadDialog) {
        // The callback is built before the request exists because ServerTelRequest takes it in its
        // constructor; it fires once the reply or failure arrives.
        ServerTelRequest request = new ServerTelRequest(new DataCallback<Envelope<ServerTel>>() {
            @Override
            public void onSuccess(Envelope<ServerTel> data) {
                if (data.isSuccess(true)) {
                    showServerDialog(fragmentActivity, data.data);
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        // One of the ServerTelRequest.TYPE_ labels, sent as the last path segment.
        request.setType(type);
        // The type must be set before doRequest, because the request is sent here with whatever
        // state it has at this point.
        request.doRequest(loadDialog);
    }

    private static void showServerDialog(final FragmentActivity fragmentActivity,
                                         final ServerTel serverTel) {
        // Indices passed to onOtherButtonClick follow the order of setOtherButtonTitles, so 0 is
        // the first title and 1 the second. The cancel button and outside touches only reach the
        // empty onDismiss, so they just close the sheet.
        ActionSheet.createBuilder(fragmentActivity, fragmentActivity.getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("在线咨询", "拨打客服电话")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (index == 0) {
                    // groupId is appended by plain string concatenation as the uin query value.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + serverTel.groupId;
                    try {
                        // When no installed app handles this scheme, startActivity throws
                        // ActivityNotFoundException, which is caught and shown as a toast instead
                        // of crashing.
                        fragmentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.makeToast("您还没有安装QQ");
                    }
                }
                if (index == 1) {
                    // PhoneUtils receives the number exactly as the server returned it.
                    PhoneUtils.makePhoneCall(fragmentActivity, serverTel.telephone);
                }
            }
        }).show();
    }

    public static void showManigationDialog(final FragmentActivity fragmentActivity,
                                            final double lat, final double lng, final String
                                                    address) {
        // The provider list order is the order PackageManager reports installed packages. The
        // titles array is filled in that same order, so the sheet index and the list index always
        // refer to the same provider. If nothing is installed, the sheet shows only the cancel
        // button.
        final List<MapProvider> mapProviders = MapProviderDetector.scanInstalledMaps
                (fragmentActivity);
        String[] maps = new String[mapProviders.size()];
        for (int i = 0; i < mapProviders.size(); i++) {
            maps[i] = mapProviders.get(i).getName();
        }
        ActionSheet.createBuilder(fragmentActivity, fragmentActivity.getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(maps)
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet
                .ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // index is the position of the tapped title in maps, which is the same position in
                // mapProviders.
                MapProvider mp = mapProviders.get(index);
                if (mp.equals(MapProvider.BAIDU_MAP)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // With flags 0, parseUri reads the "#Intent;...;end" suffix as intent
                        // extras, so the resulting intent targets the bdapp scheme and the
                        // BaiduMap package.
                        intent = Intent.parseUri(buildBaiduUriString(lat, lng, address), 0);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    fragmentActivity.startActivity(intent);
                } else if (mp.equals(MapProvider.AUTONAVI_MAP)) {
                    Intent amapIntent = new Intent();
                    // Coordinates use Java's double-to-string form, so lat 31.2304 becomes
                    // "31.2304". The address is concatenated as given.
                    Uri amapUri = Uri.parse("androidamap://viewMap?sourceApplication=telbero&poiname="
                            + address + "&lat=" + lat + "&lon=" + lng + "&dev=0");
                    amapIntent.setData(amapUri);
                    fragmentActivity.startActivity(amapIntent);
                } else if (mp.equals(MapProvider.TENCENT_MAP)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The geo URI has latitude, longitude and the address as its third
                    // comma-separated part. setPackage limits resolution to that one app.
                    Uri geoUri = Uri.parse("geo:" + lat + "," + lng + ","+address);
                    intent.setData(geoUri);
                    intent.setPackage("com.tencent.map");
                    fragmentActivity.startActivity(intent);//启动调用
                }
            }
        }).show();
    }

    private static String buildBaiduUriString(double lat, double lng, String location) {
        StringBuffer sb = new StringBuffer();
        sb.append("intent://map/marker?location=");
        sb.append(lat);
        sb.append(',');
        sb.append(lng);
        sb.append("&title=商户位置&content=" + location);
        sb.append("&src=惠车宝#Intent;scheme=");
        sb.append("bdapp;package=com.baidu.BaiduMap;end");
        return sb.toString();
    }

}
