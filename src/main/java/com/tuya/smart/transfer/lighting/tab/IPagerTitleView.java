/*
 * Lets a pager adapter supply a subtitle string for each page position.
 */
package com.tuya.smart.transfer.lighting.tab;

/**
 * page title的文字变化
 */
public interface IPagerTitleView {

    String getPageSubTitle(int position);
}
