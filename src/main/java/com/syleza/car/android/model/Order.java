/*
 * An order summary read from JSON and passed between Android components as a Parcel. Codes for
 * type and orderStatus are documented in the block comments, and isShopProduct tests the type
 * code. The parcel layout follows its own order, not the declaration order, so writeToParcel and
 * the Parcel constructor must be edited together.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Order implements Parcelable {
    public int id;
    public String companyName;
    public String orderNumber;
    public int totalCount;
    /*
    0.商品
    1.服务
    2.信用卡还款
     */
    public int type;
    public double totalPrice;
    public long createdAt;
    public long date;
    public String des;
    public String deliveryNumber;
    public String subStatus;
    /*
    0.待付款(type 为服务类型时，也是支付定金)
    1.已付款(type 为服务类型时，是已付定金)
    2.待发货(type 为服务类型时，是待服务)
    3.已发货(type 为服务类型时，是待 支付尾款)
    4.支付尾款(type 为服务类型时，是待 支付尾款)
    5.已完成(type 为服务类型时，是已完成)
    6.申请退货(type 为服务类型时，是申请退款)
    7退货已同意
    8退货已拒绝
    9退款成功
    10已关闭
    11已拒绝
     */
    public int orderStatus;
    public ArrayList<String> imgList;

    public Order() {
    }

    /**
     * True only for type 0; service and repayment orders both return false.
     */
    public boolean isShopProduct() {
        return type == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order: id, createdAt, orderNumber, totalPrice, type, imgList, date, totalCount,
        // companyName, des, orderStatus; the constructor reads these in the same sequence, and a
        // mismatch shifts every later value.
        dest.writeInt(this.id);
        dest.writeLong(this.createdAt);
        dest.writeString(this.orderNumber);
        dest.writeDouble(this.totalPrice);
        dest.writeInt(this.type);
        // writeStringList pairs with createStringArrayList in the constructor.
        dest.writeStringList(this.imgList);
        dest.writeLong(this.date);
        dest.writeInt(this.totalCount);
        dest.writeString(this.companyName);
        dest.writeString(this.des);
        dest.writeInt(this.orderStatus);
    }

    protected Order(Parcel in) {
        this.id = in.readInt();
        this.createdAt = in.readLong();
        this.orderNumber = in.readString();
        this.totalPrice = in.readDouble();
        this.type = in.readInt();
        this.imgList = in.createStringArrayList();
        this.date = in.readLong();
        this.totalCount = in.readInt();
        this.companyName = in.readString();
        this.des = in.readString();
        this.orderStatus = in.readInt();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
