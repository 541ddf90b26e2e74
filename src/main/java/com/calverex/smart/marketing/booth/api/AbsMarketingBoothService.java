/*
 * Abstract micro-service for showing a marketing booth inside a ViewGroup the caller supplies, and
 * for passing string extras to it.
 */
package com.calverex.smart.marketing.booth.api;

import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * 营销展位服务
 */
public abstract class AbsMarketingBoothService extends MicroService {

    public abstract void showBooth(
            Context context,
            ViewGroup viewGroup,
            long homeId,
            String bizKey,
            long campaignId,
            String linkKey,
            String backgroundUrl);
    /**
     * Takes the same arguments as showBooth plus a repeat flag, whose effect each subclass
     * defines.
     */
    public abstract void showBoothWithOptions(
            Context context,
            ViewGroup viewGroup,
            long homeId,
            String bizKey,
            long campaignId,
            String linkKey,
            String backgroundUrl,
            boolean repeat);
    /**
     * Extras come as string-to-string pairs; each subclass decides how to store them.
     */
    public abstract void updateExtras(Map<String, String> extras);

}
