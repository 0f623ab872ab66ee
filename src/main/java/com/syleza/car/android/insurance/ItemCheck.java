/*
 * Plain data holder that pairs an InsuranceItem with two check boxes, two labels and two further
 * items.
 */
package com.syleza.car.android.insurance;

import android.widget.CheckBox;
import android.widget.TextView;

import com.syleza.car.android.model.InsuranceItem;

public class ItemCheck
{
	public InsuranceItem item;
	public CheckBox cbCheck;
	public TextView tvSub;
	public CheckBox cbExtra;
	public TextView tvExtra;
	public InsuranceItem subItem;
	public InsuranceItem subItem1;
}
