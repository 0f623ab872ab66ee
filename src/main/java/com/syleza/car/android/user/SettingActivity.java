/*
 * Settings screen showing the image disk cache size and the app version, with a row that clears
 * the cache and a logout that asks for confirmation. onCreate sets the layout and binds the views;
 * onPostCreate fills the texts and attaches every click handler, so it depends on that binding
 * having run first.
 */
package com.syleza.car.android.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.User;

/**
 * design to manage settings data and remove cache
 */
public class SettingActivity extends BaseTitleActivity {
    @Bind(R.id.tv_cache_size)
    TextView tvCacheSize;
    @Bind(R.id.layout_cache)
    LinearLayout layoutCache;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.layout_version)
    LinearLayout layoutVersion;
    @Bind(R.id.btn_logout)
    Button btnLogout;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        setTitle(R.string.setting);
        // The cache size is read only here, once per creation of the screen.
        tvCacheSize.setText(ImageUtils.getInstance().getFormatDiskCacheSize());

        layoutCache.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // The size text is blanked before the cache is cleared rather than re-read
                // afterwards, so the row shows nothing until the screen is opened again.
                tvCacheSize.setText("");
                ImageUtils.getInstance().clearCache();
            }
        });

        tvVersion.setText("v" + PhoneUtils.getVersionName(this));
        layoutVersion.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {

            }
        });
        //注销账户
        btnLogout.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Logout waits for the dialog; the listener passed here logs the saved user out
                // through checkout and then closes the settings screen.
                DialogUtils.showDialog(SettingActivity.this, "提示", "确认退出登录？", "取消", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //退出登录
                                User.getLoginUser().checkout();
                                //finish当前页面
                                finish();
                            }
                        });
            }
        });
    }

    @Override
    public void whenDestroy() {

    }
}
