/*
 * Shows the user's shopping cart as a swipeable list where items can be checked, deleted or have
 * their quantity changed, and turns the checked items into an order. onPostCreate wires the
 * swipe-delete menu and the buttons, then loads the cart through doGetData. Each later change goes
 * to the server first and touches the local productList only once the request succeeds. After
 * every change, checkAll recomputes the total price, the select-all icon and the stored cart count
 * from productList, so the screen is always derived from that list. A successful order confirm
 * opens the confirmation screen, drops the submitted items and closes this screen.
 */
package com.syleza.car.android.shop.shopcart;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syleza.car.android.R;
import com.syleza.car.android.api.OrderConfirmRequest;
import com.syleza.car.android.api.ShopCartDeleteRequest;
import com.syleza.car.android.api.ShopCartListRequest;
import com.syleza.car.android.api.ShopCartUpdateRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.DoubleUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.OrderDetail;
import com.syleza.car.android.model.ProductCart;
import com.syleza.car.android.order.OrderConfirmActivity;

import java.util.ArrayList;

public class ShopCatListActivity extends BaseTitleActivity implements ShopCartAdapter.OnCartAction {

    /**
     * Each field holds the latest request of its kind so whenDestroy can cancel it.
     * onProductMinus, onProductPlus and the delete menu overwrite these references without
     * cancelling the earlier request.
     */
    private ShopCartListRequest shopCartListRequest;
    private ShopCartUpdateRequest updateRequest;
    private ShopCartDeleteRequest deleteRequest;

    /**
     * These fields are filled by the generated view binder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.lv_shop_cart)
    SwipeMenuListView lvShopCart;

    @Bind(R.id.img_check_all)
    ImageView imgCheckAll;

    @Bind(R.id.tv_price_all)
    TextView tvPriceAll;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    @Bind(R.id.empty)
    TextView empty;

    private ShopCartAdapter shopCartAdapter;
    /**
     * Holds the cart items from the last successful load and stays null until doGetData succeeds.
     * The adapter is given this same list, so changes made here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<ProductCart> productList;

    /**
     * Flipped by the select-all icon, then set again by checkAll from the items' own flags.
     */
    private boolean isCheckAll;

    private OrderConfirmRequest orderConfirmRequest;

    /**
     * Records the checked items sent with the last order confirm, so the success callback can
     * remove exactly those objects from productList.
     */
    private ArrayList<ProductCart> submittedProducts;

    @Override
    public void onCreate() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(R.layout.activity_shop_cart);
        ButterKnife.bind(this);
        setTitle("购物车");
    }

    @Override
    public void onPostCreate() {
        // Gives every row a single swipe action: a red delete item with an icon.
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(ResourceUtils.getColor(R.color.red)));
                deleteItem.setWidth(ResourceUtils.getDimen(R.dimen.delete_menu));
                deleteItem.setIcon(ResourceUtils.getDrawable(R.drawable.ic_delete));
                menu.addMenuItem(deleteItem);
            }
        };
        lvShopCart.setMenuCreator(menuCreator);
        lvShopCart.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The row is removed locally only after the server confirms the delete, using the
                // position captured when the menu item was tapped.
                deleteRequest = new ShopCartDeleteRequest(new DataCallback<Envelope>() {
                    @Override
                    public void onSuccess(Envelope data) {
                        if (data.isSuccess()) {
                            productList.remove(position);
                            shopCartAdapter.notifyDataSetChanged();
                            checkEmpty();
                            checkAll();
                        } else {
                            ToastUtils.makeToast(data.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtils.makeToast(errorMsg);
                    }
                });
                // The server identifies the cart item by its productId, not by its row position.
                deleteRequest.setProductId(productList.get(position).productId);
                deleteRequest.doRequest(ShopCatListActivity.this, true);
                return false;
            }
        });

        imgCheckAll.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Applies the flipped state to every item. checkAll then recomputes isCheckAll
                // from the items, so for an empty list it ends up true.
                isCheckAll = !isCheckAll;

                for (ProductCart productCart : productList) {
                    productCart.isChecked = isCheckAll;
                }

                shopCartAdapter.notifyDataSetChanged();
                checkAll();
            }
        });

        btnSubmit.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                doSubmit();
            }
        });

        doGetData();
    }

    /**
     * Sends the ids of the checked items for order confirmation, first cancelling any confirm
     * still running. The callback is created first but reads submittedProducts only when the
     * request completes, by which time the loop below has filled it.
     */
    private void doSubmit() {
        if (orderConfirmRequest != null) {
            orderConfirmRequest.cancelRequest();
        }

        orderConfirmRequest = new OrderConfirmRequest(new DataCallback<Envelope<OrderDetail>>() {
            @Override
            public void onSuccess(Envelope<OrderDetail> data) {
                if (data.isSuccess(true)) {
                    OrderDetail orderDetail = data.data;
                    Intent intent = new Intent(ShopCatListActivity.this, OrderConfirmActivity.class);
                    intent.putExtra("orderDetailTag", orderDetail);
                    startActivity(intent);

                    // Removes the submitted objects, then recomputes the count from what remains.
                    // For example, remaining amounts of 2 and 1 store a count of 3.
                    productList.removeAll(submittedProducts);

                    int count = 0;

                    for (ProductCart productCart : productList) {
                        count += productCart.amount;
                    }

                    ShopCartUtils.setCount(count);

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

        if (null == submittedProducts) {
            submittedProducts = new ArrayList<>();
        }

        submittedProducts.clear();

        // Collects ids as strings in list order; checked items with productId 5 and 9 give "5" and
        // "9". If nothing is checked, the list is empty and is still sent.
        ArrayList<String> idList = new ArrayList<>();

        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).isChecked) {
                idList.add(String.valueOf(productList.get(i).productId));
                submittedProducts.add(productList.get(i));
            }
        }

        orderConfirmRequest.setIds(idList);

        orderConfirmRequest.doRequest(this, true);
    }

    /**
     * Loads the cart, replacing productList and building a new adapter on each success. A failure
     * or an error closes the screen, since there is no list to show.
     */
    private void doGetData() {
        if (shopCartListRequest != null) {
            shopCartListRequest.cancelRequest();
        }

        shopCartListRequest = new ShopCartListRequest(new DataCallback<Envelope<ArrayList<ProductCart>>>() {
            @Override
            public void onSuccess(Envelope<ArrayList<ProductCart>> data) {
                if (data.isSuccess(true)) {
                    productList = data.data;

                    shopCartAdapter = new ShopCartAdapter(ShopCatListActivity.this, productList, ShopCatListActivity.this);
                    lvShopCart.setAdapter(shopCartAdapter);

                    checkEmpty();
                    checkAll();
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

        shopCartListRequest.doRequest(ShopCatListActivity.this);
    }

    /**
     * Null and empty are treated the same: the list and the bottom bar are hidden and the empty
     * text is shown.
     */
    private void checkEmpty() {
        if(null == productList || productList.size() == 0){
            layoutBottom.setVisibility(View.GONE);
            lvShopCart.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }else {
            layoutBottom.setVisibility(View.VISIBLE);
            lvShopCart.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void whenDestroy() {
        if (shopCartListRequest != null) {
            shopCartListRequest.cancelRequest();
        }

        if (updateRequest != null) {
            updateRequest.cancelRequest();
        }

        if (deleteRequest != null) {
            deleteRequest.cancelRequest();
        }
    }

    @Override
    public void onProductMinus(final ProductCart productCart) {

        updateRequest = new ShopCartUpdateRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (data.isSuccess()) {
                    for (ProductCart cart : productList) {
                        if (productCart.productId == cart.productId) {
                            cart.amount--;
                            break;
                        }
                    }

                    shopCartAdapter.notifyDataSetChanged();
                    checkAll();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });

        updateRequest.setProcudtId(productCart.productId);
        updateRequest.setType(ShopCartUpdateRequest.TYPE_MINUS);
        updateRequest.doRequest(this, true);
    }

    @Override
    public void onProductPlus(final ProductCart productCart) {

        updateRequest = new ShopCartUpdateRequest(new DataCallback<Envelope>() {
            @Override
            public void onSuccess(Envelope data) {
                if (data.isSuccess()) {
                    for (ProductCart cart : productList) {
                        if (productCart.productId == cart.productId) {
                            cart.amount++;
                            break;
                        }
                    }

                    shopCartAdapter.notifyDataSetChanged();
                    checkAll();
                } else {
                    ToastUtils.makeToast(data.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });

        updateRequest.setProcudtId(productCart.productId);
        updateRequest.setType(ShopCartUpdateRequest.TYPE_PLUS);
        updateRequest.doRequest(this, true);
    }

    @Override
    public void onCheckChange(ProductCart productCart) {
        shopCartAdapter.notifyDataSetChanged();
        checkAll();
    }

    /**
     * Sums price times amount over the checked items using DoubleUtils, counts the amounts of all
     * items, and marks all checked only when no item is unchecked. For example, A at price 3.5
     * with amount 2 checked and B at price 10 with amount 1 unchecked give a total of 7.0, a count
     * of 3 and not all checked. productList must be non-null before this is called.
     */
    private void checkAll() {
        double total_price = 0;
        boolean is_all_checked = true;
        int count = 0;

        for (ProductCart productCart : productList) {
            if (productCart.isChecked) {
                total_price = DoubleUtils.add(total_price, DoubleUtils.mul(productCart.price, productCart.amount));
            } else {
                is_all_checked = false;
            }
            count += productCart.amount;
        }

        isCheckAll = is_all_checked;
        // The stored count includes unchecked items, so it reflects the whole cart rather than the
        // selection.
        ShopCartUtils.setCount(count);

        if (isCheckAll) {
            imgCheckAll.setImageResource(R.drawable.ic_check_selected);
        } else {
            imgCheckAll.setImageResource(R.drawable.ic_check_normal);
        }

        // Shows the raw double value, so a total of 7.0 is displayed as "7.0  元".
        tvPriceAll.setText(total_price + "  元");
    }
}
