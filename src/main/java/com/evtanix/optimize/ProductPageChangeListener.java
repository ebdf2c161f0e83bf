/*
 * Keeps the product tab radio buttons in step with the pager. When a page is selected, the radio
 * button at the same index is checked if it is not checked already, and then the page is told of
 * the change.
 */
package com.evtanix.optimize;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

public class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductManagementXiNan page;

    public ProductPageChangeListener(ProductManagementXiNan page) {
        this.page = page;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (!ProductManagementXiNan.getRadioButtons(this.page)[position].isChecked()) {
            ProductManagementXiNan.getRadioButtons(this.page)[position].setChecked(true);
        }
        ProductManagementXiNan.onPageChanged(this.page, position);
    }
}
