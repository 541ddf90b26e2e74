/*
 * Extends SceneMenuBean with its own conditions list and enabled flag, and overrides the inherited
 * accessors so they use these fields instead. The copy constructor fills the bean from any
 * SceneBean through those setters, so the copied conditions and enabled value land here.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.List;

/**
 * The scene that the scene screens keep and edit: a copy of the cloud's SceneBean whose
 * conditions the editors set directly.
 */
public class SmartSceneBean extends SceneMenuBean {
    /**
     * setConditions stores the list as given, so changing that list changes this scene's
     * conditions.
     */
    public List<SceneCondition> conditions;
    /**
     * Starts true; the copy constructor then replaces it with the source bean's isEnabled().
     */
    public boolean enabled = true;

    public SmartSceneBean() {
    }

    public SmartSceneBean(SceneBean bean) {
        setId(bean.getId());
        setCode(bean.getCode());
        setName(bean.getName());
        setType(bean.getType());
        setBackground(bean.getBackground());
        setEnabled(bean.isEnabled());
        setStickyOnTop(bean.isStickyOnTop());
        setBoundForPanel(bean.isBoundForPanel());
        setLocalLinkage(bean.isLocalLinkage());
        setNewLocalScene(bean.isNewLocalScene());
        setMatchType(bean.getMatchType());
        setRuleId(bean.getRuleId());
        // ruleId and rulerId both take the source's rule id.
        setRulerId(bean.getRuleId());
        setConditions(bean.getConditions());
        setActions(bean.getActions());
        setPreConditions(bean.getPreConditions());
        setAreaId(bean.getAreaId());
        setRuleGenre(bean.getRuleGenre());
        setHighlight(bean.isHighlight());
        // Only displayIcon comes from a SceneMenuBean source; its location mode, subtitle, colour
        // and resource id stay at their defaults.
        if (bean instanceof SceneMenuBean) {
            setDisplayIcon(((SceneMenuBean) bean).getDisplayIcon());
        }
    }

    @Override
    public List<SceneCondition> getConditions() {
        return conditions;
    }

    @Override
    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Another name for the sticky-on-top flag.
     */
    public boolean isTop() {
        return isStickyOnTop();
    }

    public void setTop(boolean top) {
        setStickyOnTop(top);
    }
}
