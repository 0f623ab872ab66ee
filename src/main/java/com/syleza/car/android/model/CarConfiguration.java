/*
 * Holds a car's configuration as key/value attribute pairs plus a list of image strings.
 */
package com.syleza.car.android.model;

import java.util.ArrayList;

public class CarConfiguration {

    public ArrayList<Attribute> attributes;
    public ArrayList<String> imgList;

    public class Attribute{
        public String key;
        public String value;
    }

}
