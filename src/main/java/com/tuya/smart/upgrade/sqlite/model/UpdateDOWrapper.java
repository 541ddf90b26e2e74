package com.tuya.smart.upgrade.sqlite.model;

import com.tuya.smart.upgrade.bean.UpdateBean;

/**
 * The answer of an update check: whether a newer release exists and how far its download is.
 */
public class UpdateDOWrapper {

    public enum Status {
        NONEWVERSION, UNDOWNLOADING, DOWNLOADING, DOWNLOADED,
        /** The cloud could not be asked. */
        CHECKFAILED
    }

    public Status status;
    public UpdateDO updateDO;

    public UpdateDOWrapper(Status status, UpdateDO updateDO) {
        this.status = status;
        this.updateDO = updateDO;
    }

    public UpdateBean getUpdateBean() {
        if (updateDO == null) {
            return null;
        }
        UpdateBean bean = new UpdateBean();
        bean.setVersion(updateDO.version);
        bean.setUrl(updateDO.url);
        bean.setDesc(updateDO.desc);
        return bean;
    }
}
