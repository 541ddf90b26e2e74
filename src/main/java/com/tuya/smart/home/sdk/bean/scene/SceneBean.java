/*
 * Holds a scene as one serializable object: identity and display fields, flags, and three lists
 * (conditions, actions, preconditions) that carry the rest of the scene. createSceneBean fills
 * only the fields the caller passes and leaves id, ruleId, type, areaId, ruleGenre and the
 * remaining flags at their defaults, so those must be set separately. Every list is stored as
 * passed, not copied.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.List;

/**
 * A scene (tap-to-run or automation) of a home: its conditions, preconditions and actions.
 * matchType 1 runs on any condition, 2 on all of them.
 */
public class SceneBean implements Serializable {
    private String id;
    private String code;
    private String name;
    private int type;
    private String background;
    /**
     * enabled starts true, unlike every other boolean field here, so a scene built with new or by
     * createSceneBean is on unless it is set otherwise.
     */
    private boolean enabled = true;
    private boolean stickyOnTop;
    private boolean boundForPanel;
    private boolean localLinkage;
    private boolean newLocalScene;
    /**
     * matchType is 0 until set; neither the factory nor the setter checks it against the two
     * values the class comment names.
     */
    private int matchType;
    private String ruleId;
    /**
     * The lists have no initial value, so each is null until set; code that walks conditions,
     * actions or preConditions must allow for null.
     */
    private List<SceneCondition> conditions;
    private List<SceneTask> actions;
    private List<PreCondition> preConditions;
    /**
     * areaId is a String here, while SceneCondition and ConditionExtraInfoBean keep areaId as a
     * long, so the value must be converted when moving between them.
     */
    private String areaId;
    private int ruleGenre;
    private boolean highlight;


    /** A new scene with the given name, cover, conditions, actions, preconditions and match type. */
    public static SceneBean createSceneBean(String name, String code, boolean stickyOnTop, String background,
                                            List<SceneCondition> conditions, List<SceneTask> actions,
                                            List<PreCondition> preConditions, int matchType) {
        // The passed lists are stored by reference, not copied, so the caller's later changes to
        // them show up in this scene; null lists are accepted as given.
        SceneBean bean = new SceneBean();
        bean.setName(name);
        bean.setCode(code);
        bean.setStickyOnTop(stickyOnTop);
        bean.setBackground(background);
        bean.setConditions(conditions);
        bean.setActions(actions);
        bean.setPreConditions(preConditions);
        bean.setMatchType(matchType);
        return bean;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }

    public List<PreCondition> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}
