/*
 * Plain data holder for one wallet entry: time, action and amount.
 */
package com.syleza.car.android.model;

public class WalletRecord {

    public long createAt;
    public String action;
    public int amount;

}
