/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: the Wi-Fi
 * or Thread network that commissioning hands the device.
 */
package chip.devicecontroller;

public final class NetworkCredentials {
    private final WiFiCredentials wiFiCredentials;
    private final ThreadCredentials threadCredentials;

    private NetworkCredentials(WiFiCredentials wiFiCredentials, ThreadCredentials threadCredentials) {
        this.wiFiCredentials = wiFiCredentials;
        this.threadCredentials = threadCredentials;
    }

    public static NetworkCredentials forWiFi(WiFiCredentials wiFiCredentials) {
        return new NetworkCredentials(wiFiCredentials, null);
    }

    public static NetworkCredentials forThread(ThreadCredentials threadCredentials) {
        return new NetworkCredentials(null, threadCredentials);
    }

    public WiFiCredentials getWiFiCredentials() {
        return wiFiCredentials;
    }

    public ThreadCredentials getThreadCredentials() {
        return threadCredentials;
    }

    public static class WiFiCredentials {
        public final String ssid;
        public final String password;

        public WiFiCredentials(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }
    }

    public static class ThreadCredentials {
        public final byte[] operationalDataset;

        public ThreadCredentials(byte[] operationalDataset) {
            this.operationalDataset = operationalDataset;
        }
    }
}
