// Small replacement for the ConvenientBanner library (com.bigkoo.convenientbanner), written for
// this app because that library is not served. position is the index into the list given to setPages.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
