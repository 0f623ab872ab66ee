// Stand-in for com.bigkoo.convenientbanner.OnItemClickListener (ConvenientBanner library).
package com.bigkoo.convenientbanner;

public interface OnItemClickListener {
    /**
     * @param position the tapped page's index in the list given to setPages
     */
    void onItemClick(int position);
}
