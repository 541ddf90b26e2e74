/*
 * Receives the home members listed for choosing on the door screen.
 */
package com.tuya.smart.scene.condition.view;

import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

public interface IDoorRecoginitionView {
    void updateData(List<MemberBean> members);
}
