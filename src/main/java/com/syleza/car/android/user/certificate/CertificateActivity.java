/*
 * Collects five document photos in the slots imgId, imgReverseId, imgDrawer, imgADrawer and
 * imgBDrawer, then uploads them together. Tapping an empty slot stores that slot in pickStatus and
 * opens a camera-or-gallery chooser. onActivityResult passes the returned URI to processImg, which
 * loads a bitmap into the slot pickStatus names; checkEnable then turns the upload button on only
 * when all five bitmaps are set. Deleting a photo clears its bitmap and runs checkEnable again.
 * doUpload encodes each bitmap to a string and sends one request; on server success it returns
 * RESULT_OK and finishes.
 */
package com.syleza.car.android.user.certificate;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.api.CertificateUploadRequest;
import com.syleza.car.android.base.DefaultConfig;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.BitmapUtils;
import com.syleza.car.android.base.tools.DialogUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.RuleContent;

/**
 * 上传认证信息
 */
public class CertificateActivity extends BaseTitleActivity {


	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * a camera return from a gallery return.
	 */
	private static final int REQUEST_CODE_CAPTURE = 0x12;
	private static final int REQUEST_CODE_PICK = 0x13;
	private static final int REQUEST_CODE_CROP = 0x14;

	@Bind(R.id.tv_delete_id)
	TextView tvDeleteId;
	@Bind(R.id.img_id)
	ImageView imgId;
	@Bind(R.id.tv_delete_drawer_id)
	TextView tvDeleteDrawerId;
	@Bind(R.id.img_drawer)
	ImageView imgDrawer;
	@Bind(R.id.btn_upload)
	Button btnUpload;
	@Bind(R.id.tv_delete_reverse_id)
	TextView tvDeleteReverseId;
	@Bind(R.id.img_reverse_id)
	ImageView imgReverseId;
	@Bind(R.id.tv_delete_drawer_A_id)
	TextView tvDeleteDrawerAId;
	@Bind(R.id.img_A_drawer)
	ImageView imgADrawer;
	@Bind(R.id.tv_delete_drawer_B_id)
	TextView tvDeleteDrawerBId;
	@Bind(R.id.img_B_drawer)
	ImageView imgBDrawer;

	/**
	 * Slot the next picked image goes to. A slot's click listener sets it just before
	 * startPickImg, and processImg reads it when the result comes back.
	 */
	private PickStatus pickStatus;
	/**
	 * One bitmap per slot, where null means the slot is empty. A non-null value stops that slot
	 * from reopening the picker, and all five must be non-null for upload to be enabled.
	 */
	private Bitmap bitmapIdCard;
	private Bitmap bitmapIdReverseCard;
	private Bitmap bitmapDrawerCard;
	private Bitmap bitmapDrawerACard;
	private Bitmap bitmapDrawerBCard;

	@Override
	public void onCreate() {
		setContentView(R.layout.acitivity_certificate);
		// Must come after setContentView, because binding looks up the @Bind views in the layout
		// that was just set.
		ButterKnife.bind(this);
	}

	@Override
	public void onPostCreate() {
		setTitle("实名认证");
		setMenu("规则说明");
		// Each image opens the picker only while its slot is empty, so replacing a photo means
		// deleting it first.
		imgReverseId.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				if (bitmapIdReverseCard == null) {
					pickStatus = PickStatus.ID_B;
					startPickImg();
				}
			}
		});
		imgADrawer.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				if (bitmapDrawerACard == null) {
					pickStatus = PickStatus.DRAREA_A;
					startPickImg();
				}
			}
		});
		imgBDrawer.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				if (bitmapDrawerBCard == null) {
					pickStatus = PickStatus.DRAER_B;
					startPickImg();
				}
			}
		});
		imgDrawer.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				if (bitmapDrawerCard == null) {
					pickStatus = PickStatus.DRAEER;
					startPickImg();
				}
			}
		});
		imgId.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				if (bitmapIdCard == null) {
					pickStatus = PickStatus.ID;
					startPickImg();
				}
			}
		});
		// The listener given to the confirm dialog clears the image, the stored bitmap and the
		// delete label together. It then calls checkEnable so the upload button turns off again.
		tvDeleteReverseId.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				DialogUtils.showDialog(CertificateActivity.this, "删除提示", "确定删除身份证反面照片么", "取消", "确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						imgReverseId.setImageBitmap(null);
						bitmapIdReverseCard = null;
						tvDeleteReverseId.setVisibility(View.GONE);
						checkEnable();
					}
				});

			}
		});
		tvDeleteDrawerAId.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				DialogUtils.showDialog(CertificateActivity.this, "删除提示", "确定删除驾驶证副本正面照片么", "取消", "确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						imgADrawer.setImageBitmap(null);
						bitmapDrawerACard = null;
						tvDeleteDrawerAId.setVisibility(View.GONE);
						checkEnable();
					}
				});

			}
		});
		tvDeleteDrawerBId.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				DialogUtils.showDialog(CertificateActivity.this, "删除提示", "确定删除驾驶证副本反面照片么", "取消", "确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						imgBDrawer.setImageBitmap(null);
						bitmapDrawerBCard = null;
						tvDeleteDrawerBId.setVisibility(View.GONE);
						checkEnable();
					}
				});

			}
		});
		tvDeleteId.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				DialogUtils.showDialog(CertificateActivity.this, "删除提示", "确定删除身份证正面照片么", "取消", "确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						imgId.setImageBitmap(null);
						bitmapIdCard = null;
						tvDeleteId.setVisibility(View.GONE);
						checkEnable();
					}
				});

			}
		});
		tvDeleteDrawerId.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				DialogUtils.showDialog(CertificateActivity.this, "删除提示", "确定删除行驶证正本照片么", "取消", "确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						imgDrawer.setImageBitmap(null);
						bitmapDrawerCard = null;
						tvDeleteDrawerId.setVisibility(View.GONE);
						checkEnable();
					}
				});

			}
		});
		btnUpload.setOnClickListener(new OnClickListenerWithCheck() {
			@Override
			public void onTrulyClick(View v) {
				doUpload();
			}
		});
	}

	private void doUpload() {
		// Failures take two paths: a delivered response whose isSuccess is false shows getErrorMsg
		// and keeps the screen open, while a request failure reaches onError with its own message.
		CertificateUploadRequest uploadRequest = new CertificateUploadRequest(new DataCallback<Envelope>() {
			@Override
			public void onSuccess(Envelope data) {
				if (data.isSuccess()) {
					ToastUtils.makeToast("上传成功");
					// When CertificateInfoActivity started this screen with its request code, it
					// closes itself on this RESULT_OK.
					setResult(RESULT_OK);
					finish();
				} else {
					ToastUtils.makeToast(data.getErrorMsg());
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				ToastUtils.makeToast(errorMsg);
			}
		});
		// Each slot maps to its own request field: the imgDrawer slot to setImgDrawer, imgId to
		// setImgId, imgReverseId to setIDCardImageReverse, imgBDrawer to setLicenseImageReverse
		// and imgADrawer to setLicenseImageVice.
		uploadRequest.setImgDrawer(BitmapUtils.convertIconToString(bitmapDrawerCard));
		uploadRequest.setImgId(BitmapUtils.convertIconToString(bitmapIdCard));
		uploadRequest.setIDCardImageReverse(BitmapUtils.convertIconToString(bitmapIdReverseCard));
		uploadRequest.setLicenseImageReverse(BitmapUtils.convertIconToString(bitmapDrawerBCard));
		uploadRequest.setLicenseImageVice(BitmapUtils.convertIconToString(bitmapDrawerACard));
		uploadRequest.doRequest(this, true);

	}

	private void checkEnable() {
		// Example: with four slots filled and bitmapDrawerBCard still null, enable is false; once
		// processImg fills that slot, enable becomes true.
		boolean enable = bitmapDrawerCard != null&&bitmapIdCard != null&&bitmapDrawerACard!=null&&bitmapDrawerBCard!=null&&bitmapIdReverseCard!=null;
		btnUpload.setEnabled(enable);
	}

	@Override
	public void onMenuClick() {
		super.onMenuClick();
		DefaultWebActivity.toWeb(this, RuleContent.TYPE_CERTIFI, DefaultConfig.NO_VALUE);
	}


	@Override
	public void whenDestroy() {

	}

	/**
	 * One constant per photo slot; processImg maps each to its bitmap field, its image view and
	 * its delete label.
	 */
	private enum PickStatus {ID,ID_B,DRAEER,DRAREA_A,DRAER_B}

	private void startPickImg() {
		// Item order matters here: position 0 of change_head_items launches the camera and
		// position 1 the gallery, while any other position does nothing.
		String[] items = ResourceUtils.getResStringArray(R.array.change_head_items);
		DialogUtils.showListDialog(this, "请选择", items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						//拍照
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// Kept in a field because the camera may return no Intent or no data Uri.
						// onActivityResult then falls back to this URI.
						photoUri = BitmapUtils.getFilePath(CertificateActivity.this);
						// EXTRA_OUTPUT makes the camera write its image to photoUri.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
						startActivityForResult(intent, REQUEST_CODE_CAPTURE);
						break;
					case 1:
						//从相册里获取
						Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(albumIntent, REQUEST_CODE_PICK);
						break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled returns are ignored, leaving every slot and pickStatus unchanged.
		if (resultCode == RESULT_OK) {
			Uri uri;
			switch (requestCode) {
				case REQUEST_CODE_CAPTURE:
					//拍照回来
					if (data != null && data.getData() != null) {
						uri = data.getData();
						processImg(uri);
					} else {
						processImg(photoUri);
					}
					break;
				case REQUEST_CODE_PICK:
					//从相册里回来
					uri = data.getData();
					processImg(uri);
					break;
			}
		}

	}

	/**
	 * photoUri carries the camera output target from startPickImg to onActivityResult.
	 */
	private Uri photoUri;
	private Uri cropUri;

	private void processImg(Uri selectedImage) {
		// If the URI resolves to an empty path, or no bitmap loads from it, every slot stays
		// unchanged and checkEnable is skipped.
		String path = BitmapUtils.getRealPathFromURI(selectedImage);
		if (!TextUtils.isEmpty(path)) {
			// The same bitmap is shown in the slot and later encoded in doUpload.
			Bitmap bitmap = BitmapUtils.getSmallBitmap(path);
			if (bitmap != null) {
				switch (pickStatus) {
					case ID:
						bitmapIdCard = bitmap;
						imgId.setImageBitmap(bitmap);
						tvDeleteId.setVisibility(View.VISIBLE);
						break;
					case ID_B:
						bitmapIdReverseCard = bitmap;
						imgReverseId.setImageBitmap(bitmap);
						tvDeleteReverseId.setVisibility(View.VISIBLE);
						break;
					case DRAEER:
						bitmapDrawerCard = bitmap;
						imgDrawer.setImageBitmap(bitmap);
						tvDeleteDrawerId.setVisibility(View.VISIBLE);
						break;
					case DRAREA_A:
						bitmapDrawerACard = bitmap;
						imgADrawer.setImageBitmap(bitmap);
						tvDeleteDrawerAId.setVisibility(View.VISIBLE);
						break;
					case DRAER_B:
						bitmapDrawerBCard = bitmap;
						imgBDrawer.setImageBitmap(bitmap);
						tvDeleteDrawerBId.setVisibility(View.VISIBLE);
						break;
				}
				// Runs after every successful fill, so the upload button turns on as soon as the
				// fifth slot is set.
				checkEnable();
			}
		}
	}
}
