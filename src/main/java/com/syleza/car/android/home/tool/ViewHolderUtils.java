/*
 * Holds three view holders, for product, car and insurance rows. Each binds its fields to a row
 * view in its constructor and later fills them from one model object in setUp. setUp does nothing
 * when given null.
 */
package com.syleza.car.android.home.tool;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.TextViewUtils;
import com.syleza.car.android.model.Car;
import com.syleza.car.android.model.Product;
import com.syleza.car.android.model.Server;

public class ViewHolderUtils {

    public static class ProductViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_market_price)
        TextView tvMarketPrice;

        /**
         * Binding must happen here, before setUp reads the fields it fills.
         */
        public ProductViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setUp(Product product) {
            if (product != null) {
                ImageUtils.getInstance().displayImage(img, product.img);
                tvTitle.setText(product.title);
                // Prices are joined with the yuan sign as text, so a price of 99 shows as 99元.
                tvPrice.setText(product.price + "元");
                tvMarketPrice.setText(product.marketPrice + "元");
                TextViewUtils.addMidLine(tvMarketPrice);
            }
        }
    }

    public static class CarViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_market_price)
        TextView tvMarketPrice;
        @Bind(R.id.tv_brand)
        TextView tvBrand;

        public CarViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The picture is half as tall as the screen is wide. A width of 1080 gives a height of
            // 540, and integer division drops any half pixel.
            int height = PhoneUtils.getPhoneWidth(AppApplication.getInstance()) / 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            img.setLayoutParams(layoutParams);
        }

        public void setUp(Car car) {
            if (car != null) {
                ImageUtils.getInstance().displayImage(img, car.img);
                tvTitle.setText(car.title);
                tvBrand.setText(car.brand);
                // Car prices carry the 万 unit, unlike the 元 used for products and for insurance
                // market prices.
                tvPrice.setText(car.price + "万");
                tvMarketPrice.setText(car.marketPrice + "万");
                TextViewUtils.addMidLine(tvMarketPrice);
            }
        }
    }


    public static class InsuranceViewHolder {
        @Bind(R.id.img)
        ImageView imageView;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_market_price)
        TextView tvMarketPrice;

        public InsuranceViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setUp(Server server) {
            if (server != null) {
                ImageUtils.getInstance().displayImage(imageView, server.img);
                tvTitle.setText(server.title);
                tvContent.setText(server.content);
                // The price is set as it is, without a unit, while the market price below gets 元.
                tvPrice.setText(server.price);
                tvMarketPrice.setText(server.marketPrice + "元");
                // setFlags replaces the paint's flags, leaving strike-through as the only one set.
                tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // INVISIBLE hides the market price but keeps its space in the row.
                tvMarketPrice.setVisibility(View.INVISIBLE);
            }
        }
    }

}
