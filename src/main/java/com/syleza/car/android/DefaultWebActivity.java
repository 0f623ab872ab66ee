/*
 * Shows a server-provided HTML page with a title and an optional image. Callers start it through
 * toWeb, which packs type, id and the message-centre flag into the intent. onCreate unpacks them
 * and binds views, then onPostCreate picks a fixed title from type and calls doGetData. That
 * method picks one of two requests by the flag; both replace the title with the server's when one
 * is present and load the HTML into the web view, and on any failure they show a toast and close
 * the screen.
 */
package com.syleza.car.android;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.api.MsgInfoRequest;
import com.syleza.car.android.api.WebInfoRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.RuleContent;

public class DefaultWebActivity extends BaseTitleActivity {
    private static final String TAG_TYPE = "tagType";
    private static final String TAG_ID = "tagID";

    private static final String IS_FOR_MSG = "tagIsForMsg";
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.img_web)
    ImageView imgWeb;
    private int type;
    private int id;
    /**
     * 是否来自于消息中心
     */
    private boolean isForMsg;
    public static void toWeb(Context context, int type, int id) {
        // Defaults the message-centre flag to false, so the page loads through WebInfoRequest.
        toWeb(context, type, id, false);
    }

    public static void toWeb(Context context, int type, int id, boolean isForMasg) {
        Intent intent = new Intent(context, DefaultWebActivity.class);
        intent.putExtra(TAG_ID, id);
        intent.putExtra(TAG_TYPE, type);
        intent.putExtra(IS_FOR_MSG, isForMasg);
        context.startActivity(intent);
    }

    @Override
    public void onCreate() {
        // Missing extras fall back to DefaultConfig.NO_VALUE for id and type, and to false for the
        // flag.
        id = getIntent().getIntExtra(TAG_ID, DefaultConfig.NO_VALUE);
        type = getIntent().getIntExtra(TAG_TYPE, DefaultConfig.NO_VALUE);
        isForMsg = getIntent().getBooleanExtra(IS_FOR_MSG, false);
        setContentView(R.layout.activity_default_web);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        // Types 1 to 6 and 9 share one title and 7 and 8 get their own; any other value leaves the
        // title unset until the server reply supplies one.
        switch (type) {
            case 5:
            case 3:
            case 1:
            case 4:
            case 2:
            case 6:
            case 9:
                setTitle("规则说明");
                break;
            case 7:
                setTitle("用户协议");
                break;
            case 8:
                setTitle("责任免除条款");
                break;
        }
        doGetData();

    }

    @Override
    public void whenDestroy() {

    }

    private WebInfoRequest request;
    private MsgInfoRequest msgInfoRequest;
    private void doGetData(){
        // Message-centre pages send only the id, converted to a string notice id; other pages send
        // both id and type and can also show an image.
        if (isForMsg) {
            msgInfoRequest = new MsgInfoRequest(new DataCallback<Envelope<RuleContent>>() {
                @Override
                public void onSuccess(Envelope<RuleContent> data) {
                    if (data.isSuccess(true)) {
                        RuleContent ruleContent = data.data;
                        if (!TextUtils.isEmpty(ruleContent.title)) {
                            setTitle(ruleContent.title);
                        }
                        webview.loadData(ruleContent.content, "text/html; charset=UTF-8", null);
                    } else {
                        ToastUtils.makeToast(data.getErrorMsg());
                        // A failed envelope closes the screen instead of leaving an empty page
                        // open.
                        DefaultWebActivity.this.finish();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtils.makeToast(errorMsg);
                    DefaultWebActivity.this.finish();
                }
            });
            msgInfoRequest.setNoticeId(String.valueOf(id));
            msgInfoRequest.doRequest(this);
        }else{
            request = new WebInfoRequest(new DataCallback<Envelope<RuleContent>>() {
                @Override
                public void onSuccess(Envelope<RuleContent> data) {
                    if (data.isSuccess(true)) {
                        RuleContent ruleContent = data.data;
                        if (!TextUtils.isEmpty(ruleContent.title)) {
                            setTitle(ruleContent.title);
                        }
                        webview.loadData(ruleContent.content, "text/html; charset=UTF-8", null);
                        // The image view is filled only when the reply carries an image URL.
                        if (!TextUtils.isEmpty(ruleContent.image)){
                            ImageUtils.getInstance().displayImage(imgWeb,ruleContent.image);
                        }
                    } else {
                        ToastUtils.makeToast(data.getErrorMsg());
                        DefaultWebActivity.this.finish();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtils.makeToast(errorMsg);
                    DefaultWebActivity.this.finish();
                }
            });
            request.setId(id);
            request.setType(type);
            request.doRequest(this);
        }
    }
}
