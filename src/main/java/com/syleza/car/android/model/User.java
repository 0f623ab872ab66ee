/*
 * Holds the signed-in account and keeps one process-wide copy of it. saveUser writes the instance
 * as JSON into preferences under a single key, and getLoginUser parses that JSON into a static
 * copy the first time it is needed. saveUser and clearCache drop only the static copy, so the next
 * getLoginUser reads the stored JSON again, while checkout blanks both. The certificate helpers
 * decide whether verification is complete and otherwise open the matching certificate screen.
 */
package com.syleza.car.android.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syleza.car.android.base.tools.PreferenceUtils;
import com.syleza.car.android.user.certificate.CerificateCheckingActivity;
import com.syleza.car.android.user.certificate.CertificateActivity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class User {

    /**
     * Preference key for the JSON; saveUser, checkout and getLoginUser must all use the same key.
     */
    private static final String LOCAL_USER_TAG = "preTagLocalUser";

    /**
     * Shared static copy; null means not loaded yet or signed out.
     */
    private static User user;


    public int userId;
    public String inviteCode;
    public String userName;
    public String headUrl;

    public String mobile;
    public String areaId;
    public String provinceName;
    public String cityName;
    public String districtName;
    public int provinceId;
    public int cityId;
    public int districtId;

    public int userType;
    public double balance;
    public String wxName;
    public String qqName;
    public long registrationDate;

    public String token;

    public String imAccount;
    public String imPassword;

    @SerializedName("certificate")
    public Certificate certificate;

    public String getUserName() {
        // Falls back to the mobile number when userName is null or empty.
        return TextUtils.isEmpty(userName) ? mobile : userName;
    }


    public String getAddressFormat() {
        // Only provinceName is checked; the three names are joined with no separator, and the
        // result is an empty string when provinceName is null.
        return provinceName != null ? provinceName + cityName + districtName : "";
    }

    /**
     * 是否是品牌方
     */
    public boolean isBrand() {
        return userType == 1;
    }

    public boolean hasBennCertificated() {
        // All of these must hold: a certificate exists, the ID card number is non-empty, the
        // licence car number is non-empty and the status is DONE; if any part is missing the
        // result is false.
        return certificate != null
                && certificate.idCard != null
                && !TextUtils.isEmpty(certificate.idCard.number)
                && certificate.licence != null
                && !TextUtils.isEmpty(certificate.licence.carNumber)
                && certificate.getStatus() == Certificate.Status.DONE;
    }

    public boolean checkCertifi(Context context) {
        // Returns true with no side effect; otherwise it opens a screen and returns false, so
        // callers should stop their action on false.
        if (hasBennCertificated()) {
            return true;
        } else {
            if (certificate != null && certificate.getStatus() == Certificate.Status.IN_CHECK) {
                context.startActivity(new Intent(context, CerificateCheckingActivity.class));
            } else {
                // Also reached when certificate is null or its status is neither DONE nor
                // IN_CHECK.
                context.startActivity(new Intent(context, CertificateActivity.class));
            }
            return false;
        }
    }

    public void saveUser() {
        // Gson writes the public fields, including token and the IM credentials; the static copy
        // is skipped because Gson ignores static fields.
        PreferenceUtils.setPrefString(LOCAL_USER_TAG, new Gson().toJson(User.this));
        // Without this, getLoginUser would keep returning the object it parsed earlier instead of
        // the newly saved data.
        clearCache();
    }

    public void clearCache() {
        // Clears only the in-memory copy; the stored JSON stays.
        user = null;
    }

    public void checkout() {
        user = null;
        // An empty string fails the isEmpty check in getLoginUser, so it returns null after
        // signing out.
        PreferenceUtils.setPrefString(LOCAL_USER_TAG, "");
    }

    public static User getLoginUser() {
        if (user == null) {
            // A null default means a missing key and a blank value are both treated as no user.
            String localUser = PreferenceUtils.getPrefString(LOCAL_USER_TAG, null);
            if (!TextUtils.isEmpty(localUser)) {
                // The anonymous TypeToken subclass supplies the target type for Gson.
                user = new Gson().fromJson(localUser, new TypeToken<User>() {
                }.getType());
            }
        }

        // Null when nothing is stored.
        return user;
    }


}
