/*
 * Stores the shop-cart item count in preferences under one key, for a badge. updateCount adds a
 * change to the stored value and clamps it at zero. getCountFormat turns the stored count into a
 * badge label.
 */
package com.syleza.car.android.shop.shopcart;

import com.syleza.car.android.base.tools.PreferenceUtils;

/**
 * shop cart utils
 */

public class ShopCartUtils {

    private static final String SHOP_CART_COUNT = "shopCartCount";

    /**
     * set cart amount
     */
    public static void setCount(int count) {
        PreferenceUtils.setPrefInt(SHOP_CART_COUNT, count);
    }

    /**
     * 购物车数量+
     */
    public static void updateCount(int count) {
        int old = getCount();
        // Example: stored 3 with count -5 gives -2, which the next check lowers to 0.
        int new_ = old + count;
        if (new_ < 0) {
            new_ = 0;
        }
        PreferenceUtils.setPrefInt(SHOP_CART_COUNT, new_);
    }

    /**
     * 获取购物车格式化数量 超过99显示99+
     */
    public static String getCountFormat() {
        int count = getCount();
        // 0 or below gives an empty label, 42 gives "42", and 100 gives "99+".
        return count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 获取购物车数量
     */
    public static int getCount() {
        // Defaults to 0 when nothing has been stored yet.
        return PreferenceUtils.getPrefInt(SHOP_CART_COUNT, 0);
    }

}
