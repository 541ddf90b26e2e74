package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product (by pid) or product category of the add-device page, with the ways it pairs. A non-empty
 * sale is the notice shown instead of pairing it.
 */
public class CategoryLevelThirdBean implements Serializable {
    private String name;
    private String icon;
    private String pid;
    private String category;
    private String activatorDes;
    private String sale;
    private boolean enableLead;
    private CategoryDisplayBean display;
    private List<LinkModeBean> linkModes = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getActivatorDes() {
        return activatorDes;
    }

    public void setActivatorDes(String activatorDes) {
        this.activatorDes = activatorDes;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public boolean isEnableLead() {
        return enableLead;
    }

    public void setEnableLead(boolean enableLead) {
        this.enableLead = enableLead;
    }

    public CategoryDisplayBean getDisplay() {
        return display;
    }

    public void setDisplay(CategoryDisplayBean display) {
        this.display = display;
    }

    public List<LinkModeBean> getLinkModes() {
        return linkModes;
    }

    public void setLinkModes(List<LinkModeBean> linkModes) {
        this.linkModes = linkModes == null ? new ArrayList<>() : linkModes;
    }

    /** The link modes' types, in their order: the first is the one a pairing starts with. */
    public List<Integer> getLinkModeTypes() {
        List<Integer> types = new ArrayList<>();
        for (LinkModeBean mode : linkModes) {
            types.add(mode.getLinkMode());
        }
        return types;
    }
}
