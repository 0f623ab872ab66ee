/*
 * Gson model that maps the JSON key "image" to headUrl.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

public class UserHead {

    public UserHead() {

    }

    @SerializedName("image")
    public String headUrl;

}
