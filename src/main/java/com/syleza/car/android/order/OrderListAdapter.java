/*
 * Fills a list with one row per Order, reusing row views through a tag-held ViewHolder. getView
 * picks one of two bodies by order type: a strip of up to four images with an item count, or a
 * company name and description. It then shows either a red pending-payment label or the formatted
 * order date. Every branch resets each view it leaves unused, because a recycled row still carries
 * the previous order's content.
 */
package com.syleza.car.android.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.model.Order;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so getCount follows changes made to this list by the caller.
     */
    private ArrayList<Order> orderList;

    public OrderListAdapter(Context context, ArrayList<Order> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Throws if i is outside orderList, which getCount keeps from happening for positions the
        // list widget asks about.
        Order data = orderList.get(i);
        ViewHolder viewHolder = null;
        // A null view means no row is available for reuse: inflate one and store its holder as the
        // tag. Otherwise the tag from that earlier inflation is read back.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_list,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Prefixes the order number with a label and appends the currency unit to the total.
        viewHolder.tvNumer.setText("订单号："+data.orderNumber);
        viewHolder.tvTotal.setText(data.totalPrice+"元");

        // Type 0 shows the image strip and item count. Any other type shows the company name and
        // description and blanks the count, so a reused row does not show a stale one.
        if(data.type==0){
            viewHolder.layoutImgBody.setVisibility(View.VISIBLE);
            viewHolder.layoutInsuranceBody.setVisibility(View.GONE);

            createImageBody(viewHolder.layoutImgBody,data.imgList);
            viewHolder.tvCount.setText("共计"+data.totalCount+"件商品");
        }else{
            viewHolder.layoutImgBody.setVisibility(View.GONE);
            viewHolder.layoutInsuranceBody.setVisibility(View.VISIBLE);
            viewHolder.tvCompanyName.setText(data.companyName);
            viewHolder.tvDesc.setText(data.des);
            viewHolder.tvCount.setText("");
        }

        // status 1: waiting for payment
        if(data.orderStatus==1){
            viewHolder.tvDate.setText("待支付");
            viewHolder.tvDate.setTextColor(ResourceUtils.getColor(R.color.red));
        }else{
            // Every status other than 1 shows the formatted date in the hint colour. Both branches
            // set the colour, since a reused row may still be red.
            viewHolder.tvDate.setText(DateFormatUtils.getFormatDate(data.date));
            viewHolder.tvDate.setTextColor(ResourceUtils.getColor(R.color.hint));
        }

        return view;
    }

    /**
     * Empties the container before anything else, so a recycled row drops its old images even when
     * this order has none.
     */
    private void createImageBody(LinearLayout imgBody, ArrayList<String> imgList) {
        imgBody.removeAllViews();
        if(imgList==null || imgList.size()==0){
            return;
        }
        int pading = ResourceUtils.getDimen(R.dimen.margin_default);
        // Integer width for four square images in one row. For example, a 1080px screen with 30px
        // padding gives (1080 - 90) / 4 - 30 = 247 - 30 = 217px.
        int imgWidth = (PhoneUtils.getPhoneWidth(context)-pading*3)/4 - pading ;
        // One LayoutParams instance is shared by all images, giving each the same size and right
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth,imgWidth);
        layoutParams.setMargins(0,0,ResourceUtils.getDimen(R.dimen.margin_default),0);
        int maxSize = 4;
        // Stops at four images even when imgList holds more.
        for(int i=0;i<imgList.size()&&i<maxSize;i++){
            ImageView imageView = new ImageView(context);
            ImageUtils.getInstance().displayImage(imageView,imgList.get(i));
            imageView.setLayoutParams(layoutParams);
            imgBody.addView(imageView);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, which goes through
     * OrderListAdapter$ViewHolder$$ViewBinder.
     */
    static
    class ViewHolder {
        @Bind(R.id.tv_numer)
        TextView tvNumer;
        @Bind(R.id.tv_total)
        TextView tvTotal;
        @Bind(R.id.layout_img)
        LinearLayout layoutImg;
        @Bind(R.id.layout_img_body)
        LinearLayout layoutImgBody;
        @Bind(R.id.tv_company_name)
        TextView tvCompanyName;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.layout_insurance_body)
        LinearLayout layoutInsuranceBody;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
