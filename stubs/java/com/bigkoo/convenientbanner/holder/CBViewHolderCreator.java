// Small replacement for the ConvenientBanner library (com.bigkoo.convenientbanner), written for
// this app because that library is not served. Makes one new holder (see Holder) per banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
