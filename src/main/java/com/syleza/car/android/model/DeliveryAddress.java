/*
 * Holds one delivery address: the recipient, the phone, and the province, city and district, each
 * as an id and a name. The getters build an Address from one id/name pair, format the whole
 * address as one string, or turn the gender code into a form of address. Because the class is a
 * Parcelable, it can be passed between Android components.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配送地址
 */
public class DeliveryAddress implements Parcelable {

    //地址id
    public int addressId;
    //收货人名字
    public String name;
    //性别
    public int gender;
    //收货人手机号码
    public String mobile;

    //省份id
    public int provinceId;
    public String provinceName;


    public int cityId;
    public String cityName;

    public int districtId;
    public String districtName;

    //详细地址
    public String detailAddress;

    /**
     * Each of these three getters puts its level's id and name into a new Address, and always
     * stores the name in the province field.
     */
    public Address getProvince() {
        Address address = new Address();
        address.id = provinceId;
        address.province = provinceName;
        return address;
    }

    public Address getCIty() {
        Address address = new Address();
        address.id = cityId;
        address.province = cityName;
        return address;
    }

    public Address getDistrict() {
        Address address = new Address();
        address.id = districtId;
        address.province = districtName;
        return address;
    }

    /**
     * Joins the parts with no separator, in province, city, district, detail order.
     */
    public String getFormatAddress(){
        return provinceName+cityName+districtName+detailAddress;
    }

    /**
     * 0 gives the form of address for a man; any other value gives the one for a woman.
     */
    public String getGender() {
        return gender == 0 ? "男士" : "女士";
    }

    public DeliveryAddress() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, since the Parcel holds
        // only values, not names.
        dest.writeInt(this.addressId);
        dest.writeString(this.name);
        dest.writeInt(this.gender);
        dest.writeString(this.mobile);
        dest.writeInt(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeInt(this.cityId);
        dest.writeString(this.cityName);
        dest.writeInt(this.districtId);
        dest.writeString(this.districtName);
        dest.writeString(this.detailAddress);
    }

    protected DeliveryAddress(Parcel in) {
        this.addressId = in.readInt();
        this.name = in.readString();
        this.gender = in.readInt();
        this.mobile = in.readString();
        this.provinceId = in.readInt();
        this.provinceName = in.readString();
        this.cityId = in.readInt();
        this.cityName = in.readString();
        this.districtId = in.readInt();
        this.districtName = in.readString();
        this.detailAddress = in.readString();
    }

    public static final Parcelable.Creator<DeliveryAddress> CREATOR = new Parcelable.Creator<DeliveryAddress>() {
        @Override
        public DeliveryAddress createFromParcel(Parcel source) {
            return new DeliveryAddress(source);
        }

        @Override
        public DeliveryAddress[] newArray(int size) {
            return new DeliveryAddress[size];
        }
    };
}
