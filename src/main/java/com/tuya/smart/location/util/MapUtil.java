/*
 * Computes the distance in metres between two latitude/longitude points on a sphere. Each point is
 * turned into a unit vector, the straight chord between the vectors is measured, and that chord is
 * converted back into an arc length. calculateDistance wraps this with a truncated integer result
 * and treats a point near (0, 0) as unknown.
 */
package com.tuya.smart.location.util;

public class MapUtil {
    // 经纬度为0情况统一处理
    public static int calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        // Either point within 1e-6 of zero on both axes counts as unknown, so the distance is
        // reported as Integer.MAX_VALUE and any threshold check treats it as far away. Negative
        // coordinates are compared by magnitude.
        if ((Math.abs(lat1) < 1e-6 && Math.abs(lng1) < 1e-6) || (Math.abs(lat2) < 1e-6 && Math.abs(lng2) < 1e-6)) {
            return Integer.MAX_VALUE;
        }

        // The float is truncated toward zero, so 999.9 m becomes 999.
        return (int) calculateLineDistance(new LatLngBean(lat1, lng1), new LatLngBean(lat2, lng2));
    }

    /**
     * 获取两个经纬度之间的距离
     *
     * @param currentpoint 用户当前点
     * @param tagetpoint   目标点
     * @return 距离
     */
    public static float calculateLineDistance(LatLngBean currentpoint, LatLngBean tagetpoint) {
        // A null point yields 0, the same value two identical points give.
        if (currentpoint == null || tagetpoint == null) {
            return 0;
        }
        double dCurrentPointLongitude = currentpoint.longitude;
        double dCurrentPointLatitude = currentpoint.latitude;
        double dTagetPointLongitude = tagetpoint.longitude;
        double dTagetPointLatitude = tagetpoint.latitude;

        // 角度转换为弧度
        double dRadCurrentPointLongitude = dCurrentPointLongitude * 0.01745329251994329;
        double dRadCurrentPointLatitude = dCurrentPointLatitude * 0.01745329251994329;
        double dRadTagetPointLongitude = dTagetPointLongitude * 0.01745329251994329;
        double dRadTagetPointtLatitude = dTagetPointLatitude * 0.01745329251994329;

        double dSinRadCurrentPointLongitude = Math.sin(dRadCurrentPointLongitude);
        double dSinRadCurrentPointLatitude = Math.sin(dRadCurrentPointLatitude);
        double dCosRadCurrentPointLongitude = Math.cos(dRadCurrentPointLongitude);
        double dCosRadCurrentPointLatitude = Math.cos(dRadCurrentPointLatitude);
        double dSinRadTagetPointLongitude = Math.sin(dRadTagetPointLongitude);
        double dSinRadTagetPointtLatitude = Math.sin(dRadTagetPointtLatitude);
        double dCosRadTagetPointLongitude = Math.cos(dRadTagetPointLongitude);
        double dCosRadTagetPointLatitude = Math.cos(dRadTagetPointtLatitude);
        double[] ds2d = new double[3];
        double[] ds2d1 = new double[3];

        // Each point becomes a unit vector (cos lat·cos lng, cos lat·sin lng, sin lat); for
        // example, lat 0 and lng 90 gives (0, 1, 0).
        ds2d[0] = dCosRadCurrentPointLongitude * dCosRadCurrentPointLatitude;
        ds2d[1] = dCosRadCurrentPointLatitude * dSinRadCurrentPointLongitude;
        ds2d[2] = dSinRadCurrentPointLatitude;
        ds2d1[0] = dCosRadTagetPointLongitude * dCosRadTagetPointLatitude;
        ds2d1[1] = dCosRadTagetPointLatitude * dSinRadTagetPointLongitude;
        ds2d1[2] = dSinRadTagetPointtLatitude;


        // This is the chord length c between the two vectors: 0 for the same point, up to 2 for
        // opposite points.
        double radians = Math.sqrt((ds2d[0] - ds2d1[0]) * (ds2d[0] - ds2d1[0])
                + (ds2d[1] - ds2d1[1]) * (ds2d[1] - ds2d1[1])
                + (ds2d[2] - ds2d1[2]) * (ds2d[2] - ds2d1[2]));

        // 距离 /meter
        float lineDistance = ((float) (Math.asin(radians / 2) * 12742001.5798544));

        // The central angle is 2·asin(c/2) and the constant is the Earth's mean diameter, so
        // asin(c/2) times it is the arc. For (0,0) to (0,90), c = √2, asin(√2/2) = π/4, giving
        // about 10,007,546 m.
        return lineDistance;
    }

}
