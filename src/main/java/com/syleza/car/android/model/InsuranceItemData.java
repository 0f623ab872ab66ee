/*
 * Wraps two InsuranceItem lists whose JSON keys differ from the field names; InsuranceCompanyList
 * starts with a capital letter.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InsuranceItemData {
    @SerializedName("insuranceBusinessList")
    public ArrayList<InsuranceItem> businessList;

    @SerializedName("InsuranceCompanyList")
    public ArrayList<InsuranceItem> companyList;
}
