// Stand-in for ConvenientBanner 2.0's OnItemClickListener: position indexes the banner's data list.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
