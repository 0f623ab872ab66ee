/*
 * Shows the splash screen while a config fetch runs, then opens the login or main screen.
 * onPostCreate records the start time before sending the request. The success and error callbacks
 * both go to toMain, which keeps the splash up for at least MIN_SPACE and picks the next screen by
 * whether a user is logged in.
 */
package com.syleza.car.android;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.api.ConfigRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseActivity;
import com.syleza.car.android.location.LocationUtils;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.User;
import com.syleza.car.android.user.LoginActivity;

/**
 * 启动页
 */
public class SpalashActiivty extends BaseActivity {
    /**
     * Two seconds in milliseconds, compared against the time passed since onPostCreate.
     */
    private final static long MIN_SPACE = 2*1000;
    @Bind(R.id.imageView)
    ImageView imageView;
    private Handler handler = new Handler();
    @Override
    public void onCreate() {
        setContentView(R.layout.activity_spalash);
        ButterKnife.bind(this);
        LocationUtils.startLocate(null);
    }

    @Override
    public void onPostCreate() {
        startTime = System.currentTimeMillis();
        getConfig();
    }
    private long startTime;
    private ConfigRequest configRequest;
    private void getConfig(){
        configRequest = new ConfigRequest(new DataCallback<Envelope<Config>>() {
            @Override
            public void onSuccess(Envelope<Config> data) {
                if (data.isSuccess(true)){
                    Config config = data.data;
                    // Config is saved only when the envelope reports success; otherwise nothing is
                    // saved, but navigation still goes ahead.
                    config.save();
                }
                toMain();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                // A failed fetch is shown as a toast but still moves on to the next screen.
                toMain();
            }
        });
        configRequest.doRequest(null);
    }
    private void toMain(){
        // Example: a reply after 500 ms schedules a re-check in 1500 ms, and the second run finds
        // at least 2000 ms passed and opens the next screen.
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed < MIN_SPACE){
            // 等待剩余的最短展示时间
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toMain();
                }
            },MIN_SPACE - elapsed);
        }else if (User.getLoginUser()==null){
            startActivity(new Intent(SpalashActiivty.this, LoginActivity.class));
            finish();
        }else{
            startActivity(new Intent(SpalashActiivty.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void whenDestroy() {
        // Cancels the config call if the screen closes before the reply arrives, and the pending
        // re-check of toMain, so a closed splash opens no screen.
        if (configRequest!=null){
            configRequest.cancelRequest();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
