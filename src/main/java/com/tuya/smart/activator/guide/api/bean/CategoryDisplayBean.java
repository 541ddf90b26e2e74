/*
 * Carries display strings only, with no logic: every field is a String that stays null until its
 * setter runs, and each getter returns the field as stored. Fields come in families that share a
 * prefix (ap, bt, ez, gprs, nb, qc, qr, sub433, wc, zigsub), and each family has AddBtText,
 * HelpUrl, Tip, TipIconUrl and VideoUrl. ap, ez, qc and wc also carry TipConfirm, qc alone adds
 * qccellularVideoUrl, and hotspotName belongs to no family. Being Serializable, the whole bean is
 * written out with a CategoryLevelThirdBean whenever that bean is serialized.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;

/**
 * What the pairing pages show for a product, per link mode: tip, tip picture, help page, video,
 * button text and the confirm text of the reset step; and the name of the device's hotspot (AP).
 */
public class CategoryDisplayBean implements Serializable {
    /**
     * Fields are declared sorted by name, so the ap family comes first: AddBtText, HelpUrl, Tip,
     * TipConfirm, TipIconUrl and VideoUrl, six strings in all.
     */
    private String apAddBtText;
    private String apHelpUrl;
    private String apTip;
    private String apTipConfirm;
    private String apTipIconUrl;
    private String apVideoUrl;
    /**
     * The bt family has five strings and no TipConfirm, so a confirm text for this mode has
     * nowhere to be stored.
     */
    private String btAddBtText;
    private String btHelpUrl;
    private String btTip;
    private String btTipIconUrl;
    private String btVideoUrl;
    /**
     * Like ap, the ez family carries a TipConfirm beside its Tip.
     */
    private String ezAddBtText;
    private String ezHelpUrl;
    private String ezTip;
    private String ezTipConfirm;
    private String ezTipIconUrl;
    private String ezVideoUrl;
    /**
     * The gprs family has the five common strings only.
     */
    private String gprsAddBtText;
    private String gprsHelpUrl;
    private String gprsTip;
    private String gprsTipIconUrl;
    private String gprsVideoUrl;
    /**
     * Belongs to no family: a single name kept once per bean, whichever link mode the page is
     * showing.
     */
    private String hotspotName;
    /**
     * The nb family has the five common strings only.
     */
    private String nbAddBtText;
    private String nbHelpUrl;
    private String nbTip;
    private String nbTipIconUrl;
    private String nbVideoUrl;
    /**
     * The qc family has the six strings of ap plus qccellularVideoUrl, seven in all, which makes
     * it the largest family.
     */
    private String qcAddBtText;
    private String qcHelpUrl;
    private String qcTip;
    private String qcTipConfirm;
    private String qcTipIconUrl;
    private String qcVideoUrl;
    /**
     * The only second video field in any family; it sits beside qcVideoUrl instead of replacing
     * it, and its accessors keep the lowercase c, as in getQccellularVideoUrl.
     */
    private String qccellularVideoUrl;
    /**
     * The qr family has the five common strings only.
     */
    private String qrAddBtText;
    private String qrHelpUrl;
    private String qrTip;
    private String qrTipIconUrl;
    private String qrVideoUrl;
    /**
     * The sub433 prefix ends in digits; its accessors capitalize only the first letter, as in
     * getSub433Tip.
     */
    private String sub433AddBtText;
    private String sub433HelpUrl;
    private String sub433Tip;
    private String sub433TipIconUrl;
    private String sub433VideoUrl;
    /**
     * Like ap, ez and qc, the wc family carries a TipConfirm.
     */
    private String wcAddBtText;
    private String wcHelpUrl;
    private String wcTip;
    private String wcTipConfirm;
    private String wcTipIconUrl;
    private String wcVideoUrl;
    /**
     * The zigsub family comes last in sorted order and has the five common strings only.
     */
    private String zigsubAddBtText;
    private String zigsubHelpUrl;
    private String zigsubTip;
    private String zigsubTipIconUrl;
    private String zigsubVideoUrl;

    /**
     * Every getter here returns the stored reference as it is; null means the value was never set
     * or was set to null, and no fallback to another family is made.
     */
    public String getApAddBtText() {
        return apAddBtText;
    }

    /**
     * Every setter stores its argument unchanged, with no trimming or null check, so passing null
     * clears a value back to unset.
     */
    public void setApAddBtText(String apAddBtText) {
        this.apAddBtText = apAddBtText;
    }

    public String getApHelpUrl() {
        return apHelpUrl;
    }

    public void setApHelpUrl(String apHelpUrl) {
        this.apHelpUrl = apHelpUrl;
    }

    /**
     * Tip and TipConfirm are separate fields: setting one never fills the other.
     */
    public String getApTip() {
        return apTip;
    }

    public void setApTip(String apTip) {
        this.apTip = apTip;
    }

    /**
     * Only ap, ez, qc and wc have a TipConfirm accessor; code that walks the families generically
     * must not expect one for bt, gprs, nb, qr, sub433 or zigsub.
     */
    public String getApTipConfirm() {
        return apTipConfirm;
    }

    public void setApTipConfirm(String apTipConfirm) {
        this.apTipConfirm = apTipConfirm;
    }

    public String getApTipIconUrl() {
        return apTipIconUrl;
    }

    public void setApTipIconUrl(String apTipIconUrl) {
        this.apTipIconUrl = apTipIconUrl;
    }

    /**
     * Each family keeps its own VideoUrl; nothing copies one family's video to another when it is
     * unset.
     */
    public String getApVideoUrl() {
        return apVideoUrl;
    }

    public void setApVideoUrl(String apVideoUrl) {
        this.apVideoUrl = apVideoUrl;
    }

    public String getBtAddBtText() {
        return btAddBtText;
    }

    public void setBtAddBtText(String btAddBtText) {
        this.btAddBtText = btAddBtText;
    }

    public String getBtHelpUrl() {
        return btHelpUrl;
    }

    public void setBtHelpUrl(String btHelpUrl) {
        this.btHelpUrl = btHelpUrl;
    }

    public String getBtTip() {
        return btTip;
    }

    public void setBtTip(String btTip) {
        this.btTip = btTip;
    }

    public String getBtTipIconUrl() {
        return btTipIconUrl;
    }

    public void setBtTipIconUrl(String btTipIconUrl) {
        this.btTipIconUrl = btTipIconUrl;
    }

    public String getBtVideoUrl() {
        return btVideoUrl;
    }

    public void setBtVideoUrl(String btVideoUrl) {
        this.btVideoUrl = btVideoUrl;
    }

    public String getEzAddBtText() {
        return ezAddBtText;
    }

    public void setEzAddBtText(String ezAddBtText) {
        this.ezAddBtText = ezAddBtText;
    }

    public String getEzHelpUrl() {
        return ezHelpUrl;
    }

    public void setEzHelpUrl(String ezHelpUrl) {
        this.ezHelpUrl = ezHelpUrl;
    }

    public String getEzTip() {
        return ezTip;
    }

    public void setEzTip(String ezTip) {
        this.ezTip = ezTip;
    }

    public String getEzTipConfirm() {
        return ezTipConfirm;
    }

    public void setEzTipConfirm(String ezTipConfirm) {
        this.ezTipConfirm = ezTipConfirm;
    }

    public String getEzTipIconUrl() {
        return ezTipIconUrl;
    }

    public void setEzTipIconUrl(String ezTipIconUrl) {
        this.ezTipIconUrl = ezTipIconUrl;
    }

    public String getEzVideoUrl() {
        return ezVideoUrl;
    }

    public void setEzVideoUrl(String ezVideoUrl) {
        this.ezVideoUrl = ezVideoUrl;
    }

    public String getGprsAddBtText() {
        return gprsAddBtText;
    }

    public void setGprsAddBtText(String gprsAddBtText) {
        this.gprsAddBtText = gprsAddBtText;
    }

    public String getGprsHelpUrl() {
        return gprsHelpUrl;
    }

    public void setGprsHelpUrl(String gprsHelpUrl) {
        this.gprsHelpUrl = gprsHelpUrl;
    }

    public String getGprsTip() {
        return gprsTip;
    }

    public void setGprsTip(String gprsTip) {
        this.gprsTip = gprsTip;
    }

    public String getGprsTipIconUrl() {
        return gprsTipIconUrl;
    }

    public void setGprsTipIconUrl(String gprsTipIconUrl) {
        this.gprsTipIconUrl = gprsTipIconUrl;
    }

    public String getGprsVideoUrl() {
        return gprsVideoUrl;
    }

    public void setGprsVideoUrl(String gprsVideoUrl) {
        this.gprsVideoUrl = gprsVideoUrl;
    }

    /**
     * Not tied to a link mode, so the same name comes back whichever family the page reads.
     */
    public String getHotspotName() {
        return hotspotName;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public String getNbAddBtText() {
        return nbAddBtText;
    }

    public void setNbAddBtText(String nbAddBtText) {
        this.nbAddBtText = nbAddBtText;
    }

    public String getNbHelpUrl() {
        return nbHelpUrl;
    }

    public void setNbHelpUrl(String nbHelpUrl) {
        this.nbHelpUrl = nbHelpUrl;
    }

    public String getNbTip() {
        return nbTip;
    }

    public void setNbTip(String nbTip) {
        this.nbTip = nbTip;
    }

    public String getNbTipIconUrl() {
        return nbTipIconUrl;
    }

    public void setNbTipIconUrl(String nbTipIconUrl) {
        this.nbTipIconUrl = nbTipIconUrl;
    }

    public String getNbVideoUrl() {
        return nbVideoUrl;
    }

    public void setNbVideoUrl(String nbVideoUrl) {
        this.nbVideoUrl = nbVideoUrl;
    }

    public String getQcAddBtText() {
        return qcAddBtText;
    }

    public void setQcAddBtText(String qcAddBtText) {
        this.qcAddBtText = qcAddBtText;
    }

    public String getQcHelpUrl() {
        return qcHelpUrl;
    }

    public void setQcHelpUrl(String qcHelpUrl) {
        this.qcHelpUrl = qcHelpUrl;
    }

    public String getQcTip() {
        return qcTip;
    }

    public void setQcTip(String qcTip) {
        this.qcTip = qcTip;
    }

    /**
     * qc is the only family with both a TipConfirm and a second video field.
     */
    public String getQcTipConfirm() {
        return qcTipConfirm;
    }

    public void setQcTipConfirm(String qcTipConfirm) {
        this.qcTipConfirm = qcTipConfirm;
    }

    public String getQcTipIconUrl() {
        return qcTipIconUrl;
    }

    public void setQcTipIconUrl(String qcTipIconUrl) {
        this.qcTipIconUrl = qcTipIconUrl;
    }

    public String getQcVideoUrl() {
        return qcVideoUrl;
    }

    public void setQcVideoUrl(String qcVideoUrl) {
        this.qcVideoUrl = qcVideoUrl;
    }

    /**
     * Pairs with getQcVideoUrl; both can be set at once and are read independently.
     */
    public String getQccellularVideoUrl() {
        return qccellularVideoUrl;
    }

    public void setQccellularVideoUrl(String qccellularVideoUrl) {
        this.qccellularVideoUrl = qccellularVideoUrl;
    }

    public String getQrAddBtText() {
        return qrAddBtText;
    }

    public void setQrAddBtText(String qrAddBtText) {
        this.qrAddBtText = qrAddBtText;
    }

    public String getQrHelpUrl() {
        return qrHelpUrl;
    }

    public void setQrHelpUrl(String qrHelpUrl) {
        this.qrHelpUrl = qrHelpUrl;
    }

    public String getQrTip() {
        return qrTip;
    }

    public void setQrTip(String qrTip) {
        this.qrTip = qrTip;
    }

    public String getQrTipIconUrl() {
        return qrTipIconUrl;
    }

    public void setQrTipIconUrl(String qrTipIconUrl) {
        this.qrTipIconUrl = qrTipIconUrl;
    }

    public String getQrVideoUrl() {
        return qrVideoUrl;
    }

    public void setQrVideoUrl(String qrVideoUrl) {
        this.qrVideoUrl = qrVideoUrl;
    }

    public String getSub433AddBtText() {
        return sub433AddBtText;
    }

    public void setSub433AddBtText(String sub433AddBtText) {
        this.sub433AddBtText = sub433AddBtText;
    }

    public String getSub433HelpUrl() {
        return sub433HelpUrl;
    }

    public void setSub433HelpUrl(String sub433HelpUrl) {
        this.sub433HelpUrl = sub433HelpUrl;
    }

    public String getSub433Tip() {
        return sub433Tip;
    }

    public void setSub433Tip(String sub433Tip) {
        this.sub433Tip = sub433Tip;
    }

    public String getSub433TipIconUrl() {
        return sub433TipIconUrl;
    }

    public void setSub433TipIconUrl(String sub433TipIconUrl) {
        this.sub433TipIconUrl = sub433TipIconUrl;
    }

    public String getSub433VideoUrl() {
        return sub433VideoUrl;
    }

    public void setSub433VideoUrl(String sub433VideoUrl) {
        this.sub433VideoUrl = sub433VideoUrl;
    }

    public String getWcAddBtText() {
        return wcAddBtText;
    }

    public void setWcAddBtText(String wcAddBtText) {
        this.wcAddBtText = wcAddBtText;
    }

    public String getWcHelpUrl() {
        return wcHelpUrl;
    }

    public void setWcHelpUrl(String wcHelpUrl) {
        this.wcHelpUrl = wcHelpUrl;
    }

    public String getWcTip() {
        return wcTip;
    }

    public void setWcTip(String wcTip) {
        this.wcTip = wcTip;
    }

    public String getWcTipConfirm() {
        return wcTipConfirm;
    }

    public void setWcTipConfirm(String wcTipConfirm) {
        this.wcTipConfirm = wcTipConfirm;
    }

    public String getWcTipIconUrl() {
        return wcTipIconUrl;
    }

    public void setWcTipIconUrl(String wcTipIconUrl) {
        this.wcTipIconUrl = wcTipIconUrl;
    }

    public String getWcVideoUrl() {
        return wcVideoUrl;
    }

    public void setWcVideoUrl(String wcVideoUrl) {
        this.wcVideoUrl = wcVideoUrl;
    }

    /**
     * Accessors follow the same sorted order as the fields, each getter directly before its
     * setter, and the zigsub family ends the class.
     */
    public String getZigsubAddBtText() {
        return zigsubAddBtText;
    }

    public void setZigsubAddBtText(String zigsubAddBtText) {
        this.zigsubAddBtText = zigsubAddBtText;
    }

    public String getZigsubHelpUrl() {
        return zigsubHelpUrl;
    }

    public void setZigsubHelpUrl(String zigsubHelpUrl) {
        this.zigsubHelpUrl = zigsubHelpUrl;
    }

    public String getZigsubTip() {
        return zigsubTip;
    }

    public void setZigsubTip(String zigsubTip) {
        this.zigsubTip = zigsubTip;
    }

    public String getZigsubTipIconUrl() {
        return zigsubTipIconUrl;
    }

    public void setZigsubTipIconUrl(String zigsubTipIconUrl) {
        this.zigsubTipIconUrl = zigsubTipIconUrl;
    }

    public String getZigsubVideoUrl() {
        return zigsubVideoUrl;
    }

    public void setZigsubVideoUrl(String zigsubVideoUrl) {
        this.zigsubVideoUrl = zigsubVideoUrl;
    }
}
