/*
 * Holds seven remote API method names as dotted string constants, covering third-party info, share
 * permission checks, virtual sub-device display, mall and instruction entry visibility, and
 * sharer/owner lookup and removal. They are final instance fields rather than static ones, so
 * callers must read them from a SharingApi instance.
 */
package app.detail;

import com.calverex.smart.android.network.Business;

/**
 * Every value is fixed at construction and cannot be reassigned.
 */
public final class SharingApi extends Business {
    /**
     * 获取第三方信息
     */
    public final String thirdPartyInfo = "thing.m.app.third.party.info";

    /**
     * 查询资源是否可以分享
     */
    public final String shareResourcesPermit = "thing.m.share.resources.permit";

    /**
     * 虚拟子设备是否展示
     */
    public final String virtualSubDeviceShowSwitch = "thing.m.virtual.sub.device.show.switch";

    /**
     * 商城入口
     */
    public final String mallAppSiteAccess = "thing.mall.public.app.site.access";

    /**
     * 说明书入口是否可见
     */
    public final String instructionsEntranceVisible = "thing.m.instructions.entrance.visible";

    /**
     * 获取共享者 所有者 服务器接口
     */
    public final String sharerResownerFind = "thing.m.sharing.sharer.resowner.find";

    /**
     * 共享者 所有者 移除共享服务器接口
     */
    public final String sharerRemoveRes = "thing.m.sharing.sharer.remove.res";

}
