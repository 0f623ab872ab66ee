/*
 * Product detail screen: the product id arrives as an intent extra, onPostCreate fetches the
 * product, and processUi fills the banner, price, delivery and HTML description once the data is
 * back. A failed fetch shows a toast and closes the screen. Adding to the cart runs through a
 * BridgeDialog that calls back into toAdd and onAddressAction, while address picks from
 * AddressListActivity come back through onActivityResult and update both the delivery text and any
 * open dialog. product, deliveryAddress and bridgeDialog are shared across these callbacks, and
 * both requests are cancelled in whenDestroy.
 */
package com.syleza.car.android.shop;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.api.ProductInfoRequest;
import com.syleza.car.android.api.ShopcartAddRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.TextViewUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.tools.dialog.ActionSheetUtils;
import com.syleza.car.android.base.ui.activity.BaseActivity;
import com.syleza.car.android.base.ui.view.YDistanceScrollView;
import com.syleza.car.android.model.DeliveryAddress;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Product;
import com.syleza.car.android.newcar.banner.ImageHolder;
import com.syleza.car.android.shop.shopcart.BridgeDialog;
import com.syleza.car.android.shop.shopcart.ShopCartUtils;
import com.syleza.car.android.shop.shopcart.ShopCatListActivity;
import com.syleza.car.android.user.address.AddressListActivity;

public class ProductInfoActivity extends BaseActivity implements YDistanceScrollView.OnScrollY, BridgeDialog.BridgeAction {
    /**
     * Intent extra key for the product id; a missing extra yields -1, which is passed to both
     * requests unchanged.
     */
    public static final String TAG_ID = "tagProductId";
    /**
     * Tags address-picker launches from both the delivery row and onAddressAction so
     * onActivityResult can recognise their results.
     */
    private static final int REQUEST_CODE = 17;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.tv_msg)
    TextView tvMsg;

    @Bind(R.id.banner)
    ConvenientBanner banner;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_market_price)
    TextView tvMarketPrice;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.tv_delivery)
    TextView tvDelivery;
    @Bind(R.id.img_tag)
    ImageView imgTag;
    @Bind(R.id.layout_delivery)
    LinearLayout layoutDelivery;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.layout_header)
    Toolbar toolbar;
    @Bind(R.id.place_holder)
    View placeHolder;
    @Bind(R.id.layout_pinned)
    LinearLayout layoutPinned;
    @Bind(R.id.y_scroll)
    YDistanceScrollView yScroll;

    /**
     * Requests are held in fields so whenDestroy can cancel any that are still in flight.
     */
    private ProductInfoRequest infotRequest;
    private ShopcartAddRequest addRequest;
    private int productId;
    /**
     * Rebuilt on every add-button click; onActivityResult and onAddressAction act on the most
     * recent instance.
     */
    private BridgeDialog bridgeDialog;

    private Product product;
    /**
     * Stays null until an address is picked; getDeliveryString, the dialog and onActivityResult
     * all read it.
     */
    private DeliveryAddress deliveryAddress;
    /**
     * Auto-turn interval given to banner.startTurning.
     */
    private static final int SPACE = 6000;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_product_info);
        // Views must be bound here, before onPostCreate and the callbacks touch any bound field.
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        productId = getIntent().getIntExtra(TAG_ID, -1);

        tvTitle.setText("商品详情");
        tvMenu.setText("购物车");
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                startActivity(new Intent(ProductInfoActivity.this, ShopCatListActivity.class));
            }
        });

        imgBack.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                onBackPressed();
            }
        });

        // product is set only by a successful fetch, so the request is made only when no product
        // is loaded yet.
        if (product == null) {
            doGetInfo();
        }
    }

    private void doGetInfo() {
        infotRequest = new ProductInfoRequest(new DataCallback<Envelope<Product>>() {
            @Override
            public void onSuccess(Envelope<Product> data) {
                // On a failed envelope or a network error the activity finishes, so processUi
                // never runs without a product.
                if (data.isSuccess(true)) {
                    product = data.data;
                    processUi();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
                finish();
            }
        });

        infotRequest.setProductId(productId);
        infotRequest.doRequest(this);
    }

    private void processUi() {
        if (product == null) {
            return;
        }

        yScroll.setOnScrollY(this);
        int screenWidth = PhoneUtils.getPhoneWidth(AppApplication.getInstance());
        // Banner keeps a 3:2 ratio to the screen width, for example 1080 px wide gives 1080 * 2 /
        // 3 = 720 px tall.
        int bannerHeight = screenWidth * 2 / 3;
        LinearLayout.LayoutParams bannLayoutParams = new LinearLayout.LayoutParams(screenWidth, bannerHeight);
        banner.setLayoutParams(bannLayoutParams);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new ImageHolder();
            }
        }, product.imgList);
        // ConvenientBanner takes the unselected dot drawable first and the selected one second.
        banner.setPageIndicator(new int[]{R.drawable.dots_transparent, R.drawable.dot_fill});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.startTurning(SPACE);

        tvName.setText(product.title);
        tvPrice.setText(product.price + "元");
        tvMarketPrice.setText(product.marketPrice + "元");
        TextViewUtils.addMidLine(tvMarketPrice);

        btnAdd.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // The dialog captures the product and the deliveryAddress current at click time
                // and reports back through this activity as its BridgeAction.
                bridgeDialog = new BridgeDialog(ProductInfoActivity.this, product, deliveryAddress, ProductInfoActivity.this);
                bridgeDialog.show();
            }
        });
        tvDelivery.setText(product.getDeliveryString(deliveryAddress));
        // The delivery row becomes clickable only when the product needs an address; otherwise it
        // only shows the text.
        if (product.needSelectAddress()) {
            layoutDelivery.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
                    Intent intent = new Intent(ProductInfoActivity.this, AddressListActivity.class);
                    intent.putExtra("tagForSelected", true);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
        }

        webview.loadData(product.descrip, "text/html; charset=UTF-8", null);

        // Size the placeholder to the pinned layout once it has been measured.
        layoutPinned.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The layout pass can fire before layoutPinned has a height, so it waits for a
                // positive height. It then removes itself so the sizing happens once, and calls
                // onScrollY(0) to place the pinned layout for the unscrolled position.
                if (placeHolder != null && layoutPinned.getHeight() > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) placeHolder.getLayoutParams();
                    layoutParams.height = layoutPinned.getHeight();
                    placeHolder.setLayoutParams(layoutParams);
                    layoutPinned.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    onScrollY(0);
                }
            }
        });
    }

    @Override
    public void whenDestroy() {
        // Either request may never have been created, hence the null checks.
        if (infotRequest != null) {
            infotRequest.cancelRequest();
        }

        if (addRequest != null) {
            addRequest.cancelRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves the current address and dialog unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            // The picked address comes back under the "tagAddress" extra and replaces the stored
            // one, then the delivery text is rebuilt from it.
            deliveryAddress = data.getParcelableExtra("tagAddress");
            tvDelivery.setText(product.getDeliveryString(deliveryAddress));

            if (bridgeDialog != null) {
                // bridgeDialog is read when the Runnable runs 200 ms later on the main thread, so
                // whichever dialog exists then receives the address.
                layoutPinned.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bridgeDialog.setDeliveryAddress(deliveryAddress);
                    }
                }, 200);
            }
        }
    }

    private static final int MAX_ALPHA = 255;

    @Override
    public void onScrollY(int y) {
        int maxDistance = banner.getHeight() - toolbar.getHeight();
        // The pinned layout follows the placeholder's on-screen top until it reaches the top. For
        // example, with the placeholder top at 600 and y at 250 the margin is 350, and at y 700
        // the value -100 is clamped to 0, so the layout stays pinned.
        int currentDistance = placeHolder.getTop() - y;

        int marginTop = Math.max(0, currentDistance);

        // The cast requires layoutPinned's parent to be a FrameLayout.
        FrameLayout.LayoutParams pinnedParams = (FrameLayout.LayoutParams) layoutPinned.getLayoutParams();
        pinnedParams.setMargins(0, marginTop, 0, 0);
        layoutPinned.setLayoutParams(pinnedParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge on every resume, so count changes made on the cart screen show
        // here.
        changeCount();
    }

    private void changeCount() {
        String count = ShopCartUtils.getCountFormat();
        // TextUtils.isEmpty also treats null as empty, so a null count hides the badge.
        if (TextUtils.isEmpty(count)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(ShopCartUtils.getCountFormat());
        }
    }

    @Override
    public void onAddressAction() {
        // With an address needed this opens the picker and keeps the dialog open for the result;
        // otherwise it closes the dialog and passes the product's lat, lng and address to
        // showManigationDialog.
        if (product.needSelectAddress()) {
            Intent intent = new Intent(this, AddressListActivity.class);
            intent.putExtra("tagForSelected", true);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            bridgeDialog.dismiss();
            ActionSheetUtils.showManigationDialog(ProductInfoActivity.this, product.lat, product.lng, product.address);
        }
    }

    @Override
    public void toAdd(final int count, DeliveryAddress deliveryAddress) {
        // Cancelling the previous add first means only the latest request's callback updates the
        // toast and badge.
        if (addRequest != null) {
            addRequest.cancelRequest();
        }

        addRequest = new ShopcartAddRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (data.isSuccess()) {
                    ToastUtils.makeToast("已加入购物车");
                    // The stored count is updated before changeCount so the badge reads the new
                    // value.
                    ShopCartUtils.updateCount(count);
                    changeCount();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });

        // Uses the id from the intent rather than a field of the loaded product.
        addRequest.setProductId(productId);
        addRequest.setCount(count);
        addRequest.setDeliveryAddress(deliveryAddress);
        addRequest.doRequest(this, true);
    }

}
