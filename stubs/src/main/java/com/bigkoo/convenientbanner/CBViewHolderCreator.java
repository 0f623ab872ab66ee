// Stand-in for com.bigkoo.convenientbanner.CBViewHolderCreator (ConvenientBanner library).
package com.bigkoo.convenientbanner;

/**
 * Makes one page holder (a CBPageAdapter.Holder) for each page of the banner.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
