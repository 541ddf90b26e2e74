/*
 * Converts GCJ-02 positions back to WGS-84. It first checks a latitude and longitude box, and
 * returns any point outside it unchanged. For points inside, delta computes the offset that GCJ-02
 * adds. It evaluates two polynomial-and-sine series around a reference point and turns the results
 * into degrees with the ellipsoid constants. The result is the input minus that offset.
 */
package com.tuya.smart.utils;

/**
 * Converts between WGS-84 (GPS) coordinates and GCJ-02, the offset coordinates that map services
 * in mainland China report. Outside China the two are the same.
 */
public final class PositionUtil {
    /**
     * delta uses A as the ellipsoid's equatorial radius and EE as its squared eccentricity to
     * build the radii of curvature.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private PositionUtil() {
    }

    /** A WGS-84 position. */
    public static final class Gps {
        private final double wgLat;
        private final double wgLon;

        public Gps(double wgLat, double wgLon) {
            this.wgLat = wgLat;
            this.wgLon = wgLon;
        }

        public double getWgLat() {
            return wgLat;
        }

        public double getWgLon() {
            return wgLon;
        }
    }

    /** GCJ-02 back to WGS-84, to within a few metres. */
    public static Gps gcj_To_Gps84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new Gps(lat, lon);
        }
        // The offset is computed at the GCJ-02 point itself, because the WGS-84 point is not yet
        // known. Subtracting it once is therefore an approximation, not an exact inverse.
        double[] d = delta(lat, lon);
        return new Gps(lat - d[0], lon - d[1]);
    }

    private static boolean outOfChina(double lat, double lon) {
        // A plain rectangle, tested one axis at a time: a point is outside if its longitude is
        // below 72.004 or above 137.8347, or if its latitude is below 0.8293 or above 55.8271.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] delta(double lat, double lon) {
        // Both series take the position relative to 105 degrees east and 35 degrees north.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides the latitude offset by the meridian radius of curvature, A(1-EE)/(1-EE
        // sin²lat)^1.5, and multiplies by 180/π to get degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // The longitude offset is divided by the radius of the parallel, A/sqrt(1-EE sin²lat)
        // times cos lat, so the same distance covers more degrees nearer the poles.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
