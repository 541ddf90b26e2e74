/*
 * Turns a room-labelled laser map into a Base64 PNG for React Native. The entry point validates
 * its inputs, splits the point string into fixed-width room ids, maps each id to an ARGB color
 * from a JSON color table, and builds a width-by-height ARGB_8888 bitmap. It then orients and
 * scales that bitmap and passes the Base64 text to onSuccess. Rejected parameters go to onerror,
 * and the helpers run on a stateless singleton.
 */
package com.tuya.smart.rnplugin.tyrctlasermanager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapDataParseManager {
    private static final String TAG = "MapDataParseManager";

    /**
     * 提供给RN的方法，将激光地图数据转换成图片
     *
     * @param onSuccess     成功回调
     * @param onerror       失败回调
     */

    public static void laserBitmapToImageBase64(int width, int height, String points, int pointLength, String colorRoomMaps, int scaleRatio, String orientation, Callback onSuccess, Callback onerror) {
        if (!MapDataParseManager.getInstance().checkParams(width, height, points, pointLength, colorRoomMaps, scaleRatio, orientation)) {
            onerror.invoke("params is error");
            return;
        }
        // Integer division: width 2, height 2 and pointLength 4 with a 16-character string give 16
        // / 4 = 4 cells, which matches the 4 pixels that createBitmap needs.
        if (points.length() / pointLength != width * height) {
            onerror.invoke("params is not match");
            return;
        }
        // Color.parseColor throws on a color it cannot parse, and that exception leaves this
        // method without invoking either callback.
        HashMap<String, String> roomIdColorMap = JSON.parseObject(colorRoomMaps, HashMap.class);
        List<Integer> intColors = MapDataParseManager.getInstance().parseMap(points, pointLength, roomIdColorMap);
        int[] colorInts = new int[intColors.size()];
        for (int i = 0; i < intColors.size(); i++) {
            colorInts[i] = intColors.get(i);
        }
        Bitmap bitmap1 = Bitmap.createBitmap(colorInts, width, height, Bitmap.Config.ARGB_8888);
        Bitmap mirrorBitMap = MapDataParseManager.getInstance().mirrorBitmap(bitmap1, orientation);
        // scaleBitmap recycles its input when it makes a new bitmap, and bitmapToBase64 recycles
        // the bitmap it encodes.
        onSuccess.invoke(BitMapUtils.bitmapToBase64(MapDataParseManager.getInstance().scaleBitmap(mirrorBitMap, scaleRatio)));
        // With orientation "up" and scale 1, the encoded bitmap is bitmap1 itself and is already
        // recycled, so this check prevents a second recycle.
        if (!bitmap1.isRecycled()) {
            bitmap1.recycle();
        }
    }

    /**
     * 镜像Bitmap
     */
    private Bitmap mirrorBitmap(Bitmap map, String orientation) {
        // Right, down and left pass 90, 180 and 270 to MirroredUtils.adjustPhotoRotation, and the
        // Mirrored cases also flip that result. "up" and any unknown value return the input object
        // itself.
        Bitmap bitmap = null;
        switch (orientation) {
            case "up":
                //原方向，直接为原图
                bitmap = map;
                break;
            case "right":
                bitmap = MirroredUtils.adjustPhotoRotation(map, 90);
                break;
            case "down":
                bitmap = MirroredUtils.adjustPhotoRotation(map, 180);
                break;
            case "left":
                bitmap = MirroredUtils.adjustPhotoRotation(map, 270);
                break;
            case "upMirrored":
                bitmap = MirroredUtils.flipVertical(map);
                break;
            case "rightMirrored":
                bitmap = MirroredUtils.flipHorizontal(MirroredUtils.adjustPhotoRotation(map, 90));
                break;
            case "downMirrored":
                bitmap = MirroredUtils.flipVertical(MirroredUtils.adjustPhotoRotation(map, 180));
                break;
            case "leftMirrored":
                bitmap = MirroredUtils.flipHorizontal(MirroredUtils.adjustPhotoRotation(map, 270));
                break;
            default:
                bitmap = map;
                break;
        }
        return bitmap;
    }

    /**
     * 根据RoomID解析生成ARGB颜色格式图片数据
     */
    private List<Integer> parseMap(String points, int pointLength, HashMap<String, String> roomIdColorMap) {
        //将点的解析字符串分割 如点信息为 "0003000e01010..."  分割之后 [0003, 000e, 0101...]
        List<String> listPoints = getListStr(points, pointLength);
        HashMap<String, Integer> roomIntColorMap = toRoomIdIntColorMap(roomIdColorMap);
        List<Integer> intColors = new ArrayList<>();
        for (String clusterId : listPoints) {
            // Each cell becomes exactly one pixel in row-major order. Ids missing from the table
            // get 0x00FFFFFF, so the alpha byte of that pixel is zero.
            if (roomIdColorMap.containsKey(clusterId)) {
                intColors.add(roomIntColorMap.get(clusterId));
            } else {
                //默认为白色色值
                intColors.add(Integer.valueOf("FFFFFF", 16));
            }
        }
        return intColors;
    }

    /**
     * 转换哈希表中的数据
     */
    private HashMap<String, Integer> toRoomIdIntColorMap(HashMap<String, String> roomIdColorMap) {
        HashMap<String, Integer> roomIntColorMap = new HashMap<>();
        for (Map.Entry<String, String> entry : roomIdColorMap.entrySet()) {
            int color = Color.parseColor(entry.getValue());
            //带有透明色值  需要处理成  11223344 --》 44112233
            if (entry.getValue().length() == 9) {
                // A 9-character value is read as #RRGGBBAA: 0x11223344 shifted left 24 gives
                // 0x44000000, shifted right 8 gives 0x00112233, and OR combines them into ARGB. A
                // 7-character value gets full alpha from parseColor.
                color = (color << 24) | (color >>> 8);
            }
            roomIntColorMap.put(entry.getKey(), color);
        }
        return roomIntColorMap;
    }

    /**
     * 按照步长分割字符串
     */
    private List<String> getListStr(String str, int len) {
        int i = 0;
        String cell;
        List<String> list = new ArrayList<>();
        while (i < str.length()) {
            // The begin index is evaluated before i += len advances it, so each cell spans from i
            // to i + len.
            cell = str.substring(i, i += len);
            list.add(cell);
        }
        return list;
    }

    private MapDataParseManager() {

    }

    public static MapDataParseManager getInstance() {
        return MapDataParseManagerHolder.instance;
    }

    /**
     * Creation of the instance waits until getInstance first loads this holder, and JVM class
     * initialization runs that creation once.
     */
    private static class MapDataParseManagerHolder {
        private static final MapDataParseManager instance = new MapDataParseManager();
    }


    /**
     * Logs every argument, including the whole point string, then rejects a non-positive width,
     * height, pointLength or scaleRatio and an empty points or color string.
     */
    private boolean checkParams(int width, int height, String points, int pointLength, String colorMaps, int scaleRatio, String orientation) {
        //打印参数信息
        L.d(TAG, "width:" + width + "  height:" + height
                + "points:" + points + "  pointLength:" + pointLength
                + "  colorsMaps:" + colorMaps
                + "  scale:" + scaleRatio
                + "  orientation:" + orientation);
        if (width <= 0 || height <= 0 || pointLength <= 0 ||
                scaleRatio <= 0 || TextUtils.isEmpty(points) || TextUtils.isEmpty(colorMaps)) {
            return false;
        }
        return true;
    }



    /**
     * The int scaleRatio arrives as a float factor applied to both sides, so 100 x 80 at factor 2
     * becomes 200 x 160; factor 1 returns the source untouched.
     */
    private Bitmap scaleBitmap(Bitmap srcBitmap, float scaleFactor) {
        Bitmap desBitmap = null;
        if (srcBitmap == null) {
            return desBitmap;
        }
        if (scaleFactor == 1.0f) {
            return srcBitmap;
        }
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scaleFactor, scaleFactor);
        desBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcWidth, srcHeight, matrix, false);
        // createBitmap can return the source itself, which must not be recycled; otherwise the
        // source is freed, because only the scaled copy is returned.
        if (desBitmap.equals(srcBitmap)) {
            return desBitmap;
        }
        srcBitmap.recycle();
        return desBitmap;
    }
}
