package com.calverex.sdk.matterlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.valrerix.matter.MatterNodeStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The LAN's DNS-SD as the phone's NsdManager (Robolectric's shadow) hears it: a Matter node in
 * reach that waits to be commissioned answers the "_matterc._udp." searches with its TXT record
 * (D discriminator, CM commissioning mode, VP vendor+product) and its address; a commissioned
 * one answers the operational search of the connect manager (the listener it registered).
 */
final class MatterLan {
    private MatterLan() {
    }

    /** Answers the searches under way; false when no search is under way yet. */
    static boolean announce(MatterNodeStandIn node, String instanceName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNsdManager nsd = shadowOf(app.getSystemService(NsdManager.class));
        if (nsd.getDiscoveryListeners("_matterc._udp.") == null) {
            return false;
        }
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(instanceName);
        found.setServiceType("_matterc._udp.");
        for (NsdManager.DiscoveryListener listener : nsd.getDiscoveryListeners("_matterc._udp.")) {
            listener.onServiceFound(found);
        }
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(instanceName);
        resolved.setServiceType("_matterc._udp.");
        resolved.setHost(InetAddress.getByName(node.ipAddress));
        resolved.setPort(node.port);
        resolved.setAttribute("D", String.valueOf(node.discriminator));
        resolved.setAttribute("CM", node.windowStatus == 1 ? "2" : "1");
        resolved.setAttribute("VP", node.vendorId + "+" + node.productId);
        List<NsdManager.ResolveListener> resolving = nsd.getResolveListeners(found);
        for (NsdManager.ResolveListener listener : resolving == null ? new ArrayList<NsdManager.ResolveListener>() : new ArrayList<>(resolving)) {
            // the platform lets go of a resolve listener once it has answered
            ReflectionHelpers.callInstanceMethod(nsd, "removeResolveListener",
                    ReflectionHelpers.ClassParameter.from(NsdManager.ResolveListener.class, listener));
            listener.onServiceResolved(resolved);
        }
        return true;
    }

    /** A commissioned node answers the phone's "_matter._tcp." search under each fabric that added it. */
    static void operational(MatterNodeStandIn node) {
        for (MatterNodeStandIn.Fabric fabric : node.fabrics) {
            NsdServiceInfo found = new NsdServiceInfo();
            found.setServiceName(String.format("%016X-%016X", fabric.compressedFabricId, fabric.nodeId));
            found.setServiceType("_matter._tcp.");
            ThingMatterDeviceConnectManager.INSTANCE.onServiceFound(found);
        }
    }
}
