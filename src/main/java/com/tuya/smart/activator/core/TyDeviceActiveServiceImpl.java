/*
 * Implements the pairing engine's service by delegation and keeps no state of its own. The three
 * new* methods build a fresh manager on every call, so each pairing run or search owns its
 * manager, and its stopActive or stopSearch affects only that one. Every other method passes its
 * arguments unchanged to shared instances. QR code URLs go to the TyIpcQRCodeManager object. Home
 * device lists, tokens, result polling, resets and binding go to the TyDeviceCommonManager
 * instance from getInstance.
 */
package com.tuya.smart.activator.core;

import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.ITyLightningSearchManager;
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActiveService;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack;
import com.tuya.smart.activator.core.api.callback.IResultCallBack;

import java.util.List;

/**
 * The pairing engine's service: pairing runs go to TyDeviceActiveManager, searches to the search
 * managers, the rest to TyDeviceCommonManager and TyIpcQRCodeManager.
 */
public class TyDeviceActiveServiceImpl extends TyDeviceActiveService {

    /**
     * Returns a new manager on each call; callers keep the one they started so they can stop it
     * later.
     */
    @Override
    public ITyActiveManager newTyActiveManager() {
        return new TyDeviceActiveManager();
    }

    @Override
    public ITyLightningSearchManager newTyLightningSearchManager() {
        return new TyLightningSearchManager();
    }

    @Override
    public ITyLocalNetworkSearchManager newTyLocalNetworkSearchManager() {
        return new TyLocalNetworkSearchManager();
    }

    @Override
    public void createIpcQRCodeUrl(String ssid, String pass, String token, IDataCallBack<String> callBack) {
        TyIpcQRCodeManager.INSTANCE.createIpcQRCodeUrl(ssid, pass, token, callBack);
    }

    /**
     * The four list getters differ only in which kind of helper device of the home they ask for,
     * and return the list exactly as the common manager gives it.
     */
    @Override
    public List<String> getLightningDeviceList(long homeId) {
        return TyDeviceCommonManager.Companion.getInstance().getLightningDeviceIds(homeId);
    }

    @Override
    public List<String> getFreePassDeviceList(long homeId) {
        return TyDeviceCommonManager.Companion.getInstance().getFreePWDDeviceIds(homeId);
    }

    @Override
    public List<String> getGatewayRouterDeviceList(long homeId) {
        return TyDeviceCommonManager.Companion.getInstance().getGatewayRouterDeviceIds(homeId);
    }

    @Override
    public List<String> getLightningRouterDeviceList(long homeId) {
        return TyDeviceCommonManager.Companion.getInstance().getLightningRouterDeviceId(homeId);
    }

    @Override
    public void removeSubDevice(String devId) {
        TyDeviceCommonManager.Companion.getInstance().removeSubDevice(devId);
    }

    /**
     * Tokens and device ids go through as two separate lists, in that order.
     */
    @Override
    public void resetDevice(List<String> tokens, List<String> devIds) {
        TyDeviceCommonManager.Companion.getInstance().resetDevices(tokens, devIds);
    }

    @Override
    public void bindDeviceToHome(long homeId, List<String> devIds, IResultCallBack callBack) {
        TyDeviceCommonManager.Companion.getInstance().bindDeviceToHome(homeId, devIds, callBack);
    }

    @Override
    public void getDeviceActiveTokenViaHomeId(long homeId, IDataCallBack<String> callBack) {
        TyDeviceCommonManager.Companion.getInstance().getDeviceActiveTokenViaHomeId(homeId, callBack);
    }

    @Override
    public void getDeviceActiveToken(IDataCallBack<String> callBack) {
        TyDeviceCommonManager.Companion.getInstance().getDeviceActiveToken(callBack);
    }

    /**
     * Results arrive through the callback, not as a return value, for as long as the common
     * manager keeps polling.
     */
    @Override
    public void loopQueryActiveResultByToken(String token, ILoopResultCallBack callBack) {
        TyDeviceCommonManager.Companion.getInstance().loopQueryActiveResultByToken(token, callBack);
    }
}
