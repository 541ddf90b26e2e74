/*
 * Holds one snapshot of category data for the list: the UI items, label info, the chosen Label,
 * the verify button text and a total count. It can also filter the items by Label. With no Label,
 * filter returns the stored list itself; otherwise it builds a new list.
 */
package com.tuya.smart.transfer.lighting.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于更新分类内容时用到的bean数据
 */

public class CategoryUIDataBean {
    private List<IClientUiBean> clientUIBeans;
    private List<LabelInfoBean> labelInfoBeans;
    private Label chooseLabel;
    private String verifyButtonText;
    /**
     * Set independently of clientUIBeans, so it need not equal that list's size.
     */
    private int allCount;

    public CategoryUIDataBean() {
        chooseLabel = null;
    }

    public Label getChooseLabel() {
        return chooseLabel;
    }

    public void setChooseLabel(Label chooseLabel) {
        this.chooseLabel = chooseLabel;
    }

    public String getVerifyButtonText() {
        return verifyButtonText;
    }

    public void setVerifyButtonText(String verifyButtonText) {
        this.verifyButtonText = verifyButtonText;
    }

    public List<IClientUiBean> getClientUIBeans() {
        return clientUIBeans;
    }

    public void setClientUIBeans(List<IClientUiBean> clientUIBeans) {
        this.clientUIBeans = clientUIBeans;
    }

    public List<LabelInfoBean> getLabelInfoBeans() {
        return labelInfoBeans;
    }

    public void setLabelInfoBeans(List<LabelInfoBean> labelInfoBeans) {
        this.labelInfoBeans = labelInfoBeans;
    }

    /**
     * 根据label筛选devList
     *
     * @param label
     * @return
     */
    public List<IClientUiBean> filter(Label label) {
        // A null label means no filtering, and the same list object is returned, so changes to the
        // result also change this bean's data.
        if (label == null) {
            return clientUIBeans;
        }
        List<IClientUiBean> list = new ArrayList<>();
        // With a non-null label, clientUIBeans must already be set, and each item must be a
        // ClientDevUIBean or null for the cast below.
        for (IClientUiBean iClientUiBean : clientUIBeans) {
            ClientDevUIBean clientDevUIBean = (ClientDevUIBean) iClientUiBean;
            if (clientDevUIBean != null) {
                // Items whose labels are null are skipped. For example, an item with labels
                // [UN_AREA, ILLEGAL] matches filter(ILLEGAL), but an item with null labels matches
                // no label.
                if (clientDevUIBean.getLabels() != null && clientDevUIBean.getLabels().contains(label)) {
                    list.add(clientDevUIBean);
                }
            }

        }
        return list;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }
}
