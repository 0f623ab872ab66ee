/*
 * Shows the signed-in user's invite code with the code in red, a QR code built from the configured
 * share URL plus that code, and three share targets. All three share icons use one listener that
 * switches on the view id. Two icons go through WeChatUtils after loading the configured share
 * image as a bitmap, and the QQ icon passes the image reference straight to QQUtils. Each share
 * link is shareMsg.shareUrl with the invite code added as a query parameter. The menu opens the
 * invite rules page, and the record row opens InviteRecordActivity.
 */
package com.syleza.car.android.user.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.RuleContent;
import com.syleza.car.android.model.User;
import com.syleza.car.android.third.QQUtils;
import com.syleza.car.android.third.WeChatUtils;
import com.syleza.car.android.user.zxing.ZXingUtils;

public class InviteActivity extends BaseTitleActivity {
    @Bind(R.id.tv_invite)
    TextView tvInvite;
    @Bind(R.id.img_qr_code)
    ImageView imgQrCode;
    @Bind(R.id.img_wechat)
    ImageView imgWechat;
    @Bind(R.id.img_zone)
    ImageView imgZone;
    @Bind(R.id.img_qq)
    ImageView imgQq;
    @Bind(R.id.layout_record)
    LinearLayout layoutRecord;
    /**
     * Shared by the three share icons. The share message is read from the local config on every
     * click, so a config change applies to the next share.
     */
    private OnClickListenerWithCheck shareClick = new OnClickListenerWithCheck() {
        @Override
        public void onTrulyClick(View view) {
            final Config.ShareMsg shareMsg = Config.getLocalConfig().shareMsg;
            switch (view.getId()) {
                case R.id.img_wechat:
                    // The image is loaded first because sendRequest takes a Bitmap. If loading
                    // fails, onFail does nothing and no share is sent.
                    ImageUtils.getInstance().loadImage(shareMsg.shareImg, new ImageUtils.LoadCallBack() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            WeChatUtils.getInstance().sendRequest(bitmap, shareMsg.title, shareMsg.desc, getShareUrl(shareMsg), false);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                    break;
                case R.id.img_zone:
                    // Same as the case above except the last argument to sendRequest is true.
                    ImageUtils.getInstance().loadImage(shareMsg.shareImg, new ImageUtils.LoadCallBack() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            WeChatUtils.getInstance().sendRequest(bitmap, shareMsg.title, shareMsg.desc, getShareUrl(shareMsg), true);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                    break;
                case R.id.img_qq:
                    // QQ gets the image reference as it is, without loading a bitmap first.
                    QQUtils.getInstance().doShare(InviteActivity.this, shareMsg.title, shareMsg.desc, getShareUrl(shareMsg), shareMsg.shareImg);
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        DefaultWebActivity.toWeb(this, RuleContent.TYPE_INVITE, DefaultConfig.NO_VALUE);
    }

    @Override
    public void onPostCreate() {
        setTitle(R.string.my_invite);
        setMenu("规则说明");
        // The user from User.getLoginUser() is used directly, so this screen expects a signed-in
        // user who has an invite code.
        User user = User.getLoginUser();
        String code = user.inviteCode;
        // The code is put into a format string and then found with indexOf so that only that
        // substring turns red. For example, if the formatted text is "Code: AB12", the span covers
        // indices 6 to 10.
        String codeFormat = ResourceUtils.getResString(R.string.my_invite_dode_format, code);
        SpannableString spannableString = new SpannableString(codeFormat);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.red));
        spannableString.setSpan(foregroundColorSpan, codeFormat.indexOf(code), codeFormat.indexOf(code) + code.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInvite.setText(spannableString);

        generateZxing();

        imgQq.setOnClickListener(shareClick);
        imgWechat.setOnClickListener(shareClick);
        imgZone.setOnClickListener(shareClick);

        layoutRecord.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                startActivity(new Intent(InviteActivity.this, InviteRecordActivity.class));
            }
        });
    }

    @Override
    public void whenDestroy() {

    }

    /**
     * Encodes the config's share URL, a slash and the invite code as a QR image sized by the
     * qr_size dimension; for example, a base "base" and code AB12 encode "base/AB12".
     */
    private void generateZxing() {
        imgQrCode.setImageBitmap(ZXingUtils.createQRImage(Config.getLocalConfig().shareUrl
                + "/" + User.getLoginUser().inviteCode,
                ResourceUtils.getDimen(R.dimen.qr_size)));
    }

    /**
     * Share links, unlike the QR code, put the code in the recommendUserCode query parameter on
     * shareMsg.shareUrl; for example, "page" and AB12 give "page?recommendUserCode=AB12".
     */
    private String getShareUrl(Config.ShareMsg shareMsg) {
        return shareMsg.shareUrl + "?recommendUserCode=" + User.getLoginUser().inviteCode;
    }
}
