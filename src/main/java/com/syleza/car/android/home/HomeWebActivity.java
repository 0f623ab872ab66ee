/*
 * Shows the HTML description of one service. onCreate inflates the layout, binds the views and
 * keeps the service id from the launching intent. onPostCreate sets the title and requests that
 * service's content. On success it loads the content into the web view; on any failure it toasts
 * the error message and closes the screen.
 */
package com.syleza.car.android.home;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.ServiceInfoRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.RuleContent;

public class HomeWebActivity extends BaseTitleActivity {

    //当前所代表的服务id
    public static final String TAG_ID = "tagID";

    @Bind(R.id.img_web)
    ImageView imgWeb;
    @Bind(R.id.webview)
    WebView webview;

    private int id;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_default_web);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // If the extra is missing, id stays at -1, and that value is still sent as the service id.
        id = intent.getIntExtra(TAG_ID, -1);
    }

    @Override
    public void onPostCreate() {
        //设置标题
        setTitle("服务");
        //请求网络
        ServiceInfoRequest infoRequest = new ServiceInfoRequest(new DataCallback<Envelope<RuleContent>>() {
            @Override
            public void onSuccess(Envelope<RuleContent> data) {
                if (data.isSuccess(true)) {
                    // The charset is given inside the MIME type, so the encoding argument is null.
                    webview.loadData(data.data.contentDes, "text/html; charset=UTF-8", null);
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                    HomeWebActivity.this.finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                HomeWebActivity.this.finish();
            }
        });
        // The id must be set before doRequest starts the request.
        infoRequest.setServiceId(id);
        infoRequest.doRequest(this);
    }

    @Override
    public void whenDestroy() {

    }
}
