/*
 * Screen where the user builds a custom insurance order: they pick a company, tick business items
 * with optional amount or seat choices, tick per-item extras, and submit. onPostCreate hides the
 * body and loads the item data. A failed load shows a toast and closes the screen. A successful
 * load runs processUi, which wires the company picker, builds the business rows and then the extra
 * rows, and shows the body. checkList holds one ItemCheck per business item, in list order, and is
 * shared by the row listeners, createExtra and doSubmit. For this reason createExtra must run
 * after createBusinessUi.
 */
package com.syleza.car.android.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.actionsheet.ActionSheet;
import com.syleza.car.android.R;
import com.syleza.car.android.api.InsuranceItemsRequest;
import com.syleza.car.android.api.InsuranceSubmitRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InsuranceItem;
import com.syleza.car.android.model.InsuranceItemData;

import java.util.ArrayList;

public class InsuranceDefineActivity extends BaseTitleActivity {
    @Bind(R.id.tv_conpmay)
    TextView tvCompany;
    @Bind(R.id.layout_company)
    LinearLayout layoutCompany;
    @Bind(R.id.layout_business)
    LinearLayout layoutBusiness;
    @Bind(R.id.layout_extra)
    LinearLayout layoutExtra;
    @Bind(R.id.cb_addtional)
    CheckBox cbAddtional;
    @Bind(R.id.layout_additional)
    LinearLayout layoutAdditional;
    @Bind(R.id.layout_body)
    LinearLayout layoutBody;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Kept as fields so whenDestroy can cancel whichever request is still running.
     */
    private InsuranceItemsRequest itemsRequest;
    private InsuranceItemData itemData;
    private InsuranceItem targetCompany;
    private ArrayList<InsuranceItem> companyList;
    private ArrayList<InsuranceItem> businessItems;
    /**
     * Index i holds the ItemCheck for business item i, linking its row checkbox, chosen sub-items
     * and optional extra checkbox.
     */
    private ArrayList<ItemCheck> checkList;
    private InsuranceSubmitRequest submitRequest;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_insurance_define);
        ButterKnife.bind(this);
        setTitle("自定义保险");
        setMenu("投保记录");
    }

    @Override
    public void onMenuClick() {
        startActivity(new Intent(this, InsuranceRecordActivity.class));
    }

    @Override
    public void onPostCreate() {
        checkList = new ArrayList<>();
        btnSubmit.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                InsuranceDefineActivity.this.doSubmit();
            }
        });
        // The body stays hidden until processUi has built the rows from the loaded data.
        layoutBody.setVisibility(View.GONE);
        itemsRequest = new InsuranceItemsRequest(new DataCallback<Envelope<InsuranceItemData>>() {
            @Override
            public void onSuccess(Envelope<InsuranceItemData> data) {
                if (data.isSuccess()) {
                    itemData = data.data;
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
        itemsRequest.doRequest(this);
    }

    /**
     * Validates in this order: company, then a chosen sub-item for every ticked item that offers
     * choices, then at least one ticked item; it shows a toast and returns at the first failure.
     * Unticked rows are skipped entirely. The chosen values are written onto the InsuranceItem
     * objects from itemData, and those objects are sent as the selection.
     */
    private void doSubmit() {
        if (targetCompany != null) {
            boolean subItemNoneChose = false;
            ArrayList<InsuranceItem> items = new ArrayList<>();
            for (ItemCheck itemCheck : checkList) {
                InsuranceItem item = itemCheck.item;
                if (itemCheck.cbCheck.isChecked()) {
                    if (itemCheck.cbExtra != null) {
                        // Set both ways, as the item keeps the flag from an earlier submit.
                        item.needExtra = itemCheck.cbExtra.isChecked();
                    }
                    if (itemCheck.subItem != null) {
                        // The chosen sub-item's id is copied onto the item itself; the item object
                        // from itemData keeps this value between submits.
                        item.itemId = itemCheck.subItem.id;
                    } else {
                        // A ticked item with a non-empty items list but no pick stops the whole
                        // loop at once. With items [a, b] and no pick, the amount/seat toast is
                        // shown and nothing is sent.
                        if (item.items != null && item.items.size() > 0) {
                            subItemNoneChose = true;
                            break;
                        }
                    }
                    if (itemCheck.subItem1 != null) {
                        item.itemId1 = itemCheck.subItem1.id;
                    } else {
                        if (item.items1 != null && item.items1.size() > 0) {
                            subItemNoneChose = true;
                            break;
                        }
                    }
                    items.add(item);

                }
            }
            // Checked before the empty test because the break leaves items holding only part of
            // the selection.
            if (subItemNoneChose) {
                ToastUtils.makeToast("请选择保额/座位");
                return;
            }
            if (items.size() == 0) {
                ToastUtils.makeToast("请选择商业保险");
                return;
            }
            submitRequest = new InsuranceSubmitRequest(new DataCallback<Envelope>() {
                @Override
                public void onSuccess(Envelope data) {
                    // Only a successful reply closes this screen and opens InsuranceInfoActivity;
                    // an error keeps the user's choices on screen so they can submit again.
                    if (data.isSuccess()) {
                        ToastUtils.makeToast("提交成功");
                        setResult(RESULT_OK);
                        finish();
                        startActivity(new Intent(InsuranceDefineActivity.this, InsuranceInfoActivity.class));
                    } else {
                        ToastUtils.makeToast(data.getErrorMsg());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtils.makeToast(errorMsg);
                }
            });
            // The request carries the type, the company id, the overall additional checkbox and
            // the ticked items with their copied ids and extra flags.
            submitRequest.setType(InsuranceSubmitRequest.TYPE_MINE);
            submitRequest.setCompanyId(targetCompany.id);
            submitRequest.setNeedAdditional(cbAddtional.isChecked());
            submitRequest.setSelectedItems(items);
            submitRequest.doRequest(this, true);

        } else {
            ToastUtils.makeToast("请选择投保公司");
        }
    }

    /**
     * Company buttons come from getStrings in list order, so the tapped index maps straight back
     * into companyList: with companies [A, B, C], tapping the second button gives index 1 and
     * selects B. Dismissing the sheet leaves targetCompany unchanged.
     */
    private void processUi() {
        layoutCompany.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // The list is read when the user taps, so the sheet always reflects the loaded
                // itemData.
                final ArrayList<InsuranceItem> companys = itemData.companyList;
                ActionSheet.createBuilder(InsuranceDefineActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(getStrings(companys, false))
                        .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        targetCompany = companys.get(index);
                        tvCompany.setText(targetCompany.name);
                    }
                }).show();
            }
        });
        createBusinessUi();
        createExtra();
        layoutBody.setVisibility(View.VISIBLE);

    }

    /**
     * Clears both the rows and checkList before rebuilding, so that each business item ends up
     * with one row and one ItemCheck at the same index. An item's sub-pickers become visible only
     * while its checkbox is ticked and the item actually offers choices.
     */
    private void createBusinessUi() {
        layoutBusiness.removeAllViews();
        checkList.clear();
        final ArrayList<InsuranceItem> businessItems = itemData.businessList;
        for (int i = 0; i < businessItems.size(); i++) {
            final InsuranceItem item = businessItems.get(i);
            // Captured so the check listener can find this row's ItemCheck. This works because
            // checkList was emptied above and gets one entry per loop pass, in the same order.
            final int index = i;
            View view = getLayoutInflater().inflate(R.layout.item_insurance_define, null);
            final TextView tvName = view.findViewById(R.id.tv_name);
            final CheckBox cbCheck = view.findViewById(R.id.cb_item);
            final LinearLayout layoutSub = view.findViewById(R.id.layout_sub);
            final TextView tvSub = view.findViewById(R.id.tv_subname);
            final LinearLayout layoutSub1 = view.findViewById(R.id.layout_sub1);
            final TextView tvSub1 = view.findViewById(R.id.tv_subname1);
            cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unticking hides the pickers but keeps any earlier pick in the ItemCheck, so
                    // ticking the row again restores it.
                    if (isChecked && item.items != null && item.items.size() > 0) {
                        layoutSub.setVisibility(View.VISIBLE);
                    } else {
                        layoutSub.setVisibility(View.GONE);
                    }
                    if (isChecked && item.items1 != null && item.items1.size() > 0) {
                        layoutSub1.setVisibility(View.VISIBLE);
                    } else {
                        layoutSub1.setVisibility(View.GONE);
                    }
                    // The matching extra row, if any, follows the state of its business item
                    ItemCheck itemCheck = checkList.get(index);
                    if (itemCheck != null && itemCheck.cbExtra != null && itemCheck.tvSub != null) {
                        // Unticking also unticks and disables the extra, so it can't stay selected
                        // for an item that is not being submitted.
                        if (isChecked) {
                            itemCheck.cbExtra.setEnabled(true);
                            itemCheck.tvSub.setTextColor(ResourceUtils.getColor(R.color.black_light));
                        } else {
                            itemCheck.tvSub.setTextColor(ResourceUtils.getColor(R.color.hint));
                            itemCheck.cbExtra.setEnabled(false);
                            itemCheck.cbExtra.setChecked(false);
                        }
                    }
                }
            });
            tvName.setText(item.name);
            final ItemCheck itemCheck = new ItemCheck();
            itemCheck.item = item;
            itemCheck.cbCheck = cbCheck;
            itemCheck.tvSub = tvSub;
            checkList.add(itemCheck);
            // This picker can only be opened while layoutSub is visible, and the check listener
            // shows layoutSub only when items is non-empty.
            layoutSub.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
                    final ArrayList<InsuranceItem> subItems = item.items;
                    ActionSheet.createBuilder(InsuranceDefineActivity.this, getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles(getStrings(subItems, true))
                            .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // The pick is stored on the ItemCheck shared with doSubmit, and the
                            // row shows its amount as feedback.
                            itemCheck.subItem = subItems.get(index);
                            tvSub.setText(subItems.get(index).amount);
                        }
                    }).show();
                }
            });
            // The second picker gets a listener only when the item has an items1 list at all.
            if (item.items1 != null) {
                layoutSub1.setOnClickListener(new OnClickListenerWithCheck() {
                    @Override
                    public void onTrulyClick(View v) {
                        final ArrayList<InsuranceItem> subItems = item.items1;
                        ActionSheet.createBuilder(InsuranceDefineActivity.this, getSupportFragmentManager())
                                .setCancelButtonTitle("取消")
                                .setOtherButtonTitles(getStrings(subItems, true))
                                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                itemCheck.subItem1 = subItems.get(index);
                                tvSub1.setText(subItems.get(index).amount);
                            }
                        }).show();
                    }
                });
            }
            View line = view.findViewById(R.id.line);
            layoutBusiness.addView(view);
            // The divider under the last business row is hidden; for three items, only the third
            // row loses it.
            if (i == businessItems.size() - 1) {
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one row for each business item whose hasAdditional is set. It reuses the business row
     * layout but uses only its name and checkbox. It overwrites itemCheck.tvSub with that row's
     * name label, so the business checkbox listener recolours the extra row instead of the
     * sub-amount text. Items without extras keep a null cbExtra, so doSubmit leaves their
     * needExtra untouched.
     */
    private void createExtra() {
        layoutExtra.removeAllViews();
        for (int i = 0; i < checkList.size(); i++) {
            ItemCheck itemCheck = checkList.get(i);
            InsuranceItem item = itemCheck.item;
            if (item.hasAdditional) {
                View view = getLayoutInflater().inflate(R.layout.item_insurance_define, null);
                final TextView tvName = view.findViewById(R.id.tv_name);
                final CheckBox cbCheck = view.findViewById(R.id.cb_item);
                // Starts disabled and greyed because every business checkbox starts unticked;
                // ticking the item enables the extra.
                cbCheck.setEnabled(false);
                tvName.setTextColor(ResourceUtils.getColor(R.color.hint));
                itemCheck.tvSub = tvName;
                itemCheck.cbExtra = cbCheck;
                tvName.setText(item.name);
                View line = view.findViewById(R.id.line);
                layoutExtra.addView(view);
                // Compares against the last checkList index, so the divider is hidden only when
                // this extra belongs to the last business item: with three items whose first two
                // have extras, both extra rows keep their dividers.
                if (i == checkList.size() - 1) {
                    line.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * submitRequest stays null until the first submit, so each request is cancelled only if it was
     * created.
     */
    @Override
    public void whenDestroy() {
        if (itemsRequest != null) {
            itemsRequest.cancelRequest();
        }
        if (submitRequest != null) {
            submitRequest.cancelRequest();
        }
    }

    /**
     * Returns one label per item, in list order, so a sheet's button index equals the list index.
     * Sub-items show their amount and companies show their name: for sub-items with amounts ["5",
     * "10"], the result is ["5", "10"]. An empty list gives an empty array.
     */
    private String[] getStrings(ArrayList<InsuranceItem> items, boolean isSub) {
        String[] strings = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            if (isSub) {
                strings[i] = items.get(i).amount;
            } else {
                strings[i] = items.get(i).name;
            }
        }
        return strings;
    }
}
