/*
 * Runs the vehicle-inspection photo screen: it loads a check model for the notice id passed in the
 * intent, shows the check code with its tail in red, and adds one row per check item with a sample
 * image beside a tappable slot for the real photo. Tapping a slot stores that item as currentItem
 * and offers camera or gallery, and onActivityResult routes the returned image into that item's
 * form in formMap. checkEnable turns the upload button on only when every form holds a bitmap, and
 * doUpLoad sends all forms under the first item's order id. Both requests are cancelled in
 * whenDestroy.
 */
package com.syleza.car.android.insurance;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.CarCheckDetailRequest;
import com.syleza.car.android.api.CarCheckUploadRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.BitmapUtils;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.CarCheckForm;
import com.syleza.car.android.model.CarCheckItem;
import com.syleza.car.android.model.CarCheckModel;
import com.syleza.car.android.model.Envelope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InsuranceCarCheckActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * These request codes let onActivityResult tell a camera result from a gallery result.
     */
    private static final int REQUEST_CODE_CAPTURE = 18;
    private static final int REQUEST_CODE_PICK = 19;
    /**
     * Intent extra key under which callers pass the notice id that onPostCreate sends with the
     * detail request.
     */
    public static final String TAG_NOTICE_ID = "tagNoticeId";


    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.layout_imgs)
    LinearLayout layoutImgs;
    @Bind(R.id.btn_upload)
    Button btnUpload;

    private CarCheckDetailRequest carCheckDetailRequest;
    private CarCheckUploadRequest uploadRequest;

    /**
     * File uri the camera is told to write to, used as the image source when the capture result
     * carries no uri of its own.
     */
    private Uri photoUri;

    private CarCheckModel carCheckModel;

    /**
     * Side length in pixels of every sample and real image, computed in processUI.
     */
    private int width;

    /**
     * One form per check item, holding its key, its real-photo view and, once chosen, its bitmap;
     * processWithUri fills it, checkEnable and doUpLoad read it.
     */
    private Map<CarCheckItem, CarCheckForm> formMap;

    /**
     * Item whose slot was tapped last, read by processWithUri to know which form gets the returned
     * image.
     */
    private CarCheckItem currentItem;

    private String noticeId;
    private String orderId;

    @Override
    public void onCreate() {
        setTitle("验车照片");
        setContentView(R.layout.activity_insurance_car_check);
        ButterKnife.bind(this);
        // The map must exist before the detail callback fills it and before whenDestroy clears it.
        formMap = new HashMap<>();
    }

    @Override
    public void onPostCreate() {
        btnUpload.setOnClickListener(this);
        // getStringExtra yields null when the extra is absent, and that null is passed to the
        // request as is.
        noticeId = getIntent().getStringExtra(TAG_NOTICE_ID);
        carCheckDetailRequest = new CarCheckDetailRequest(new DataCallback<Envelope<CarCheckModel>>() {
            @Override
            public void onSuccess(Envelope<CarCheckModel> data) {
                // Rows are built only here, after a successful response, never directly from
                // onPostCreate.
                if (data.isSuccess(true)) {
                    carCheckModel = data.data;
                    // The upload is sent under the order id of the first item only; an empty list
                    // has none.
                    orderId = carCheckModel.itemList != null && carCheckModel.itemList.size() > 0 ? carCheckModel.itemList.get(0).orderid : null;
                    processUI();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                    InsuranceCarCheckActivity.this.finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                InsuranceCarCheckActivity.this.finish();
            }
        });
        carCheckDetailRequest.setNoticeId(noticeId);
        carCheckDetailRequest.doRequest(this);
    }

    private void processUI() {
        String code = carCheckModel.checkCode;
        SpannableString spannableString = new SpannableString(ResourceUtils.getResString(R.string.insurance_car_check_fotmat, code));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.red));
        // The red span covers the last code.length() characters, so it relies on the formatted
        // text ending with the code: for text of length 10 and code "AB12", characters 6 to 10 are
        // coloured.
        spannableString.setSpan(colorSpan, spannableString.length() - code.length(), spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCode.setText(spannableString);

        // two square images per row, inside the default side margins
        width = (PhoneUtils.getPhoneWidth(this) - ResourceUtils.getDimen(R.dimen.margin_default) * 2) / 2;
        // One params object is shared by both images in every row, so all images get the same
        // square size; with a 1080 px screen and a 30 px margin, width is (1080 - 60) / 2 = 510.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        ArrayList<CarCheckItem> items = carCheckModel.itemList;
        // With no items nothing is added and formMap stays empty, so no slot can be tapped.
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final CarCheckItem item = items.get(i);
            View subView = getLayoutInflater().inflate(R.layout.item_car_check, null);
            ImageView imgSample = subView.findViewById(R.id.img_sample);
            ImageView imgReal = subView.findViewById(R.id.img_real);
            imgSample.setLayoutParams(params);
            imgReal.setLayoutParams(params);
            TextView tvDes = subView.findViewById(R.id.tv_des);
            ImageUtils.getInstance().displayImage(imgSample, item.imgSample);
            tvDes.setText(item.title);
            CarCheckForm form = new CarCheckForm();
            form.key = item.key;
            form.imageView = imgReal;
            // The listener below captures this row's item, so each slot opens the picker for its
            // own item.
            formMap.put(item, form);
            imgReal.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View view) {
                    toPick(item);
                }
            });
            layoutImgs.addView(subView);
        }
    }

    private void toPick(CarCheckItem carCheckItem) {
        this.currentItem = carCheckItem;
        // Choice 0 opens the camera and choice 1 the gallery; any other index does nothing.
        String[] items = ResourceUtils.getResStringArray(R.array.change_head_items);
        DialogUtils.showListDialog(this, "请选择", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                switch (index) {
                    case 0:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The uri is kept in a field because the capture result may not return it.
                        photoUri = BitmapUtils.getFilePath(InsuranceCarCheckActivity.this);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
                        break;
                    case 1:
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntent, REQUEST_CODE_PICK);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves the slot and the button as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAPTURE:
                    // The camera may return no intent or an intent without a uri, in which case
                    // the file it was told to write to in toPick is read instead.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            processWithUri(uri);
                        } else {
                            processWithUri(photoUri);
                        }
                    } else {
                        processWithUri(photoUri);
                    }
                    break;
                case REQUEST_CODE_PICK:
                    Uri pickedUri = data.getData();
                    processWithUri(pickedUri);
                    break;
            }
        }
    }

    private void processWithUri(Uri uri) {

        // An empty path, or a slot that is not there (the screen was recreated while the picker
        // was open, so the tapped item is lost), changes nothing, including the button state. A
        // null bitmap leaves the slot empty, but the button state is still rechecked.
        String path = BitmapUtils.getRealPathFromURI(uri);
        if (!TextUtils.isEmpty(path) && formMap.containsKey(currentItem)) {
            // The bitmap is decoded from the path by BitmapUtils.getSmallBitmap and shown in the
            // slot's own image view.
            Bitmap bitmap = BitmapUtils.getSmallBitmap(path);
            if (bitmap != null) {
                CarCheckForm form = formMap.get(currentItem);
                form.bitmap = bitmap;
                form.imageView.setImageBitmap(bitmap);
            }
            checkEnable();
        }
    }

    private void checkEnable() {
        boolean isAllCheck = true;
        // The scan stops at the first form without a bitmap: with four forms and three photos
        // chosen, the button is disabled.
        Iterator<Map.Entry<CarCheckItem, CarCheckForm>> iter = formMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<CarCheckItem, CarCheckForm> entry = iter.next();
            CarCheckForm form = entry.getValue();
            if (form.bitmap == null) {
                isAllCheck = false;
                break;
            }
        }
        btnUpload.setEnabled(isAllCheck);

    }

    @Override
    public void whenDestroy() {
        // Either request may still be null if it was never created, hence the checks.
        if (carCheckDetailRequest != null) {
            carCheckDetailRequest.cancelRequest();
        }

        if (uploadRequest != null) {
            uploadRequest.cancelRequest();
        }
        // Clearing drops the forms together with their bitmaps and image views.
        formMap.clear();
    }

    @Override
    public void onClick(View v) {
        // Only the upload button is registered with this listener, in onPostCreate.
        switch (v.getId()) {
            case R.id.btn_upload:
                doUpLoad();
                break;
        }
    }

    private void doUpLoad() {
        // Forms are gathered in HashMap iteration order, which need not match the order of the
        // items on screen.
        ArrayList<CarCheckForm> forms = new ArrayList<>();
        Iterator<Map.Entry<CarCheckItem, CarCheckForm>> iter = formMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<CarCheckItem, CarCheckForm> entry = iter.next();
            CarCheckForm form = entry.getValue();
            forms.add(form);
        }

        uploadRequest = new CarCheckUploadRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                // On success the screen closes and InsuranceInfoActivity opens; on failure the
                // screen stays so the button can be pressed again.
                if (data.isSuccess()) {
                    ToastUtils.makeToast("上传成功");
                    finish();
                    startActivity(new Intent(InsuranceCarCheckActivity.this, InsuranceInfoActivity.class));
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        // orderId is null when the model had no items.
        uploadRequest.setOrderId(orderId);
        uploadRequest.setCarCheckForms(forms);
        uploadRequest.doRequest(this, true);
    }
}
