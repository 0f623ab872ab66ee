/*
 * Drives the signed-in user's profile screen. It shows the name, head image and certification
 * status, opens other screens from a set of rows, and refreshes the stored user each time the
 * screen resumes. Changing the head image is a chain of steps: startPickImg launches the camera or
 * the gallery, and onActivityResult passes the image to startPhotoCrop. The crop result then
 * triggers doUploadHead, which sends the image and saves the returned URL on the login user. Two
 * fields carry state between these steps: photoUri holds the camera output target, and cropUri
 * holds the crop output target. Views are bound in onCreateView and released in onDestroyView.
 */
package com.syleza.car.android.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.UserHeadImgRequest;
import com.syleza.car.android.api.UserInfoRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.BitmapUtils;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.tools.dialog.ActionSheetUtils;
import com.syleza.car.android.base.ui.fragment.BaseFragment;
import com.syleza.car.android.model.Certificate;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.User;
import com.syleza.car.android.model.UserHead;
import com.syleza.car.android.order.OrderListActivity;
import com.syleza.car.android.service.university.UniversityActivity;
import com.syleza.car.android.user.account.AccountActivity;
import com.syleza.car.android.user.address.AddressListActivity;
import com.syleza.car.android.user.certificate.CerificateCheckingActivity;
import com.syleza.car.android.user.certificate.CertificateActivity;
import com.syleza.car.android.user.certificate.CertificateInfoActivity;
import com.syleza.car.android.user.checkin.CheckInActivity;
import com.syleza.car.android.user.collect.CollectListActivity;
import com.syleza.car.android.user.invite.InviteActivity;
import com.syleza.car.android.user.message.MessageListActivity;
import com.syleza.car.android.user.wallet.WalletActivity;

public class UserFragment extends BaseFragment {

    /**
     * onActivityResult switches on these codes to tell the camera, gallery and crop results apart,
     * so each must differ from the others.
     */
    private static final int REQUEST_CODE_CAPTURE = 0X12;
    private static final int REQUEST_CODE_PICK = 0X13;
    private static final int REQUEST_CODE_CROP = 0X14;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.layout_user)
    LinearLayout layoutUser;
    @Bind(R.id.tv_values)
    TextView tvValues;
    @Bind(R.id.layout_certificate)
    LinearLayout layoutCertificate;
    @Bind(R.id.layout_wallet)
    LinearLayout layoutWallet;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.layout_order)
    LinearLayout layoutOrder;
    @Bind(R.id.tv_msg_count)
    TextView tvMsgCount;
    @Bind(R.id.layout_message)
    LinearLayout layoutMessage;
    @Bind(R.id.layout_invite)
    LinearLayout layoutInvite;
    @Bind(R.id.tv_collect_count)
    TextView tvCollectCount;
    @Bind(R.id.layout_collect)
    LinearLayout layoutCollect;
    @Bind(R.id.layout_check_in)
    LinearLayout layoutCheckIn;
    @Bind(R.id.layout_books)
    LinearLayout layoutBooks;
    @Bind(R.id.layout_server)
    LinearLayout layoutServer;

    /**
     * 拍照临时图片
     */
    private Uri photoUri;
    /**
     * 头像待提交图片
     */
    private Bitmap headBitmap;
    /**
     * 裁剪后保存的路径
     */
    private Uri cropUri;

    @Override
    public View onCreateView(LayoutInflater mInflater) {
        View contentView = mInflater.inflate(R.layout.fragment_user, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Hides the back button, turns the title bar's menu text into a settings entry, and then fills
     * the profile through doInit.
     */
    @Override
    public void onViewCreate(Bundle savedInstanceState) {

        imgBack.setVisibility(View.GONE);
        tvMenu.setText(R.string.setting);
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        doInit();
    }

    /**
     * Runs at view creation and again after every successful refresh in getUserInfo, so it must
     * tolerate repeated calls. Setting the same listeners again has no extra effect. The head
     * image is only loaded when a URL is present, so the layout's default image stays otherwise.
     */
    private void doInit() {
        User user = User.getLoginUser();
        tvName.setText(user.getUserName() + "  >");
        if (!TextUtils.isEmpty(user.headUrl)) {
            ImageUtils.getInstance().displayImage(imgHead, user.headUrl);
        }
        // One shared listener serves every row, and it tells them apart by view id.
        layoutCertificate.setOnClickListener(onClickListenerWithCheck);
        layoutWallet.setOnClickListener(onClickListenerWithCheck);
        layoutAddress.setOnClickListener(onClickListenerWithCheck);
        layoutBooks.setOnClickListener(onClickListenerWithCheck);
        layoutCheckIn.setOnClickListener(onClickListenerWithCheck);
        layoutCollect.setOnClickListener(onClickListenerWithCheck);
        layoutInvite.setOnClickListener(onClickListenerWithCheck);
        layoutMessage.setOnClickListener(onClickListenerWithCheck);
        layoutOrder.setOnClickListener(onClickListenerWithCheck);
        layoutServer.setOnClickListener(onClickListenerWithCheck);
        layoutUser.setOnClickListener(onClickListenerWithCheck);
        //认证标志
        if (user.hasBennCertificated()) {
            tvValues.setText("已认证");
        } else if (user.certificate.getStatus() == Certificate.Status.IN_CHECK) {
            tvValues.setText("待审批");
        } else {
            tvValues.setText("未认证");
            //直接弹框
            if (showCerDialog) {
                // The flag is cleared before the dialog is shown. Because doInit reruns on every
                // resume refresh, the prompt therefore appears at most once per fragment instance.
                showCerDialog = false;
                // The listener passed here opens the certification form.
                DialogUtils.showDialog(getActivity(), "提示", "目前您还没有完成实名认证，是否现在就去认证?"
                        , "稍后认证", "去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(getActivity(), CertificateActivity.class));
                            }
                        });
            }
        }

        imgHead.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                startPickImg();
            }
        });
    }

    /**
     * Starts true and is set to false once the certification prompt has been shown.
     */
    private boolean showCerDialog = true;

    /**
     * Shows the options from the change_head_items array. Index 0 opens the camera and index 1
     * opens the gallery; any other index does nothing.
     */
    private void startPickImg() {
        String[] items = ResourceUtils.getResStringArray(R.array.change_head_items);
        DialogUtils.showListDialog(getActivity(), "请选择", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //相机：
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The target is kept in a field because the camera writes to EXTRA_OUTPUT,
                        // and its result Intent may carry no URI. onActivityResult then falls back
                        // to this field.
                        photoUri = BitmapUtils.getFilePath(getActivity());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
                        break;
                    case 1:
                        //从相册：
                        Intent getAlbum = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(getAlbum, REQUEST_CODE_PICK);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so no crop or upload starts.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAPTURE:
                    // Uses the URI in the result when there is one, and otherwise the photoUri set
                    // before launch. For example, if data is null, photoUri is cropped.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            startPhotoCrop(uri);
                        } else {
                            startPhotoCrop(photoUri);
                        }
                    } else {
                        startPhotoCrop(photoUri);
                    }
                    break;
                // The gallery returns the chosen image's content URI in the result data.
                case REQUEST_CODE_PICK:
                    // This local variable shadows the field, so the stored camera target is left
                    // unchanged.
                    Uri photoUri = data.getData();
                    startPhotoCrop(photoUri);
                    break;
                // The crop activity wrote its file to cropUri, so the result Intent itself is not
                // read.
                case REQUEST_CODE_CROP:
                    doUploadHead();
                    break;
            }
        }
    }

    /**
     * Turns cropUri into a file path and loads a reduced bitmap from it. The bitmap is encoded to
     * a string and sent. If the path is empty or the bitmap is null, nothing is sent and no
     * message is shown.
     */
    private void doUploadHead() {
        String realPath = BitmapUtils.getRealPathFromURI(cropUri);
        if (!TextUtils.isEmpty(realPath)) {
            Bitmap bitmap = BitmapUtils.getSmallBitmap(realPath);
            if (bitmap != null) {
                UserHeadImgRequest request = new UserHeadImgRequest(new DataCallback<Envelope<UserHead>>() {
                    @Override
                    public void onSuccess(Envelope<UserHead> data) {
                        if (data.isSuccess(true)) {
                            Log.e("onSuccess", "data=" + data.data.headUrl);
                            String url = data.data.headUrl;
                            // Storing the new URL on the saved user matters because getUserInfo
                            // copies the local headUrl over the server's value.
                            User user = User.getLoginUser();
                            user.headUrl = url;
                            user.saveUser();
                            ImageUtils.getInstance().displayImage(imgHead, url);
                        } else {
                            // A reply that is not a success shows the envelope's error message; a
                            // network failure toasts the message passed to onError.
                            ToastUtils.makeToast(data.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        ToastUtils.makeToast(msg);
                    }
                });
                request.setHeadImg(BitmapUtils.convertIconToString(bitmap));
                request.doRequest(this, true);
            }
        }
    }


    /**
     * 图片裁剪并保存
     *
     * @param uri 需要裁剪的图片
     */
    public void startPhotoCrop(Uri uri) {
        // A null URI, for example from a camera result when photoUri was never set, ends the flow
        // without cropping.
        if (uri == null) {
            return;
        }
        // A new target is created for each crop, and doUploadHead reads whichever target was set
        // last.
        cropUri = BitmapUtils.getFilePath(getActivity());
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        // These extras ask the crop activity for a square 1:1 image of 200 by 200 pixels. With
        // return-data false, the result is written as a JPEG to cropUri instead of being returned
        // in the Intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);//返回文件
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * Chooses the target screen by the clicked view's id. An id with no case here does nothing.
     */
    private OnClickListenerWithCheck onClickListenerWithCheck = new OnClickListenerWithCheck() {
        @Override
        public void onTrulyClick(View v) {
            switch (v.getId()) {
                case R.id.layout_user:
                    startActivity(new Intent(getActivity(), AccountActivity.class));
                    break;
                // Chooses the screen by certification status. NONE or null opens the form,
                // IN_CHECK opens the checking screen, and DONE opens the info screen. Any other
                // status opens nothing.
                case R.id.layout_certificate:
                    //实名认证
                    if (User.getLoginUser().certificate.getStatus() == Certificate.Status.NONE
                            || User.getLoginUser().certificate.getStatus() == null) {
                        startActivity(new Intent(getActivity(), CertificateActivity.class));
                    }
                    if (User.getLoginUser().certificate.getStatus() == Certificate.Status.IN_CHECK) {
                        startActivity(new Intent(getActivity(), CerificateCheckingActivity.class));
                    }
                    if (User.getLoginUser().certificate.getStatus() == Certificate.Status.DONE) {
                        startActivity(new Intent(getActivity(), CertificateInfoActivity.class));
                    }
                    break;
                case R.id.layout_wallet:
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                    break;
                case R.id.layout_address:
                    startActivity(new Intent(getActivity(), AddressListActivity.class));
                    break;
                case R.id.layout_order:
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                    break;
                case R.id.layout_message:
                    startActivity(new Intent(getActivity(), MessageListActivity.class));
                    break;
                case R.id.layout_invite:
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                    break;
                case R.id.layout_collect:
                    startActivity(new Intent(getActivity(), CollectListActivity.class));
                    break;
                case R.id.layout_check_in:
                    startActivity(new Intent(getActivity(), CheckInActivity.class));
                    break;
                case R.id.layout_books:
                    startActivity(new Intent(getActivity(), UniversityActivity.class));
                    break;
                case R.id.layout_server:
                    // Opens the customer-service sheet, passing a label string and this fragment.
                    ActionSheetUtils.showServerDialog(getActivity(), "个人中心的联系客服", UserFragment.this);
                    break;
            }
        }
    };

    /**
     * Runs on each return to the screen, so the badge and user data stay current after visiting
     * other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Config.getLocalConfig() != null) {
            // The badge shows only for a positive count. For example, mineBadge 3 makes it visible
            // and 0 hides it. If there is no local config, the badge is left as it was.
            tvMsgCount.setVisibility(Config.getLocalConfig().mineBadge > 0 ? View.VISIBLE : View.GONE);
        }
        // The refresh is skipped when no user is signed in.
        if (User.getLoginUser() != null) {
            getUserInfo();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // On success, the server's user is saved as the login user and doInit redraws the screen.
        // A reply that is not a success, or an error, leaves the screen as it is.
        UserInfoRequest request = new UserInfoRequest(new DataCallback<Envelope<User>>() {
            @Override
            public void onSuccess(Envelope<User> data) {
                if (data.isSuccess(true)) {
                    User response = data.data;
                    // Keeps a URL set by doUploadHead from being replaced by the server's value.
                    // The server value is used only when there is no local URL.
                    if (User.getLoginUser().headUrl != null) {
                        response.headUrl = User.getLoginUser().headUrl;
                    }
                    response.saveUser();
                    doInit();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
        request.doRequest(null);
    }

    @Override
    public void whenDestroy() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references. The @Bind fields must not be used after this point.
        ButterKnife.unbind(this);
    }
}
