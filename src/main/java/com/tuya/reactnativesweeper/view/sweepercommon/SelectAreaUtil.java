/*
 * Maps room colors in a sweeper map to room ids, and to the colors a room shows when normal or
 * highlighted. Colors arrive as strings and are parsed with Color.parseColor on every lookup,
 * which throws IllegalArgumentException for unparseable text. Map cells are compared as packed
 * color ints. Lookups scan the whole map linearly, and when two rooms share a color, the first one
 * in HashMap iteration order wins.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectAreaUtil {
    /**
     * These are the keys read from each per-room entry in generateMapDataWithRoomInfo. They are
     * public and non-final, so reassigning them changes which entries are read.
     */
    public static String DEFAULTSELECTEDKEY = "defaultSelected";
    public static String HIGHLIGHTCOLORKEY = "highlightColor";
    public static  String NORMALCOLORKEY = "normalColor";

    /**
     * 生成选中区域的MapData 初始化时需要设置对应房间颜色,所以需要房间信息
     */
    public static List<Integer> generateMapDataWithRoomInfo(List<Integer> mapData, HashMap<String, String>RoomColor, HashMap<String, HashMap> roomColorInfo){
        // If any input is missing, the original list itself is returned, not a copy.
        if(RoomColor == null || roomColorInfo == null || CollectionUtils.isEmpty(mapData)){
            return mapData;
        }


        List<Integer> finalRes = new ArrayList<>(mapData.size());

        for (int i = 0; i < mapData.size(); i++) {
            // Each cell scans every room color, so the cost grows with cells times rooms.
            String roomId = getRoomIdWithColor(mapData.get(i), RoomColor);

            // Cells that match no room color keep their value unchanged.
            if(TextUtils.isEmpty(roomId)){
                finalRes.add(mapData.get(i));
            }else {
                // Precondition: every matched room id has an entry in roomColorInfo with a boolean
                // defaultSelected and two parseable color strings.
                HashMap<String, Object> colorInfo = roomColorInfo.get(roomId);
                boolean defaultSelected = (boolean) colorInfo.get(DEFAULTSELECTEDKEY);
                String normalColor = (String) colorInfo.get(NORMALCOLORKEY);
                String highlightColor = (String) colorInfo.get(HIGHLIGHTCOLORKEY);

                int normalColorInt = Color.parseColor(normalColor);
                int highlightColorInt = Color.parseColor(highlightColor);
                int currentColor ;
                // Default-selected rooms start highlighted. For example, a cell equal to #FF0000
                // for a room with defaultSelected true and highlight #00FF00 becomes the int of
                // #00FF00.
                if (defaultSelected){
                    currentColor = highlightColorInt;
                } else {
                    currentColor = normalColorInt;
                }
                finalRes.add(currentColor);
            }
        }
        return finalRes;
    }


    /**
     * 根据颜色取房间id
     */
    public static String getRoomIdWithColor(int color, HashMap<String, String>RoomColor){
        for (Map.Entry<String, String> stringStringEntry : RoomColor.entrySet()) {
            // Rooms with no color are skipped, and null is returned when nothing matches.
            if(stringStringEntry.getValue() == null){
                continue;
            }
            int roomColor = Color.parseColor(stringStringEntry.getValue());
            if(roomColor == color){
                return stringStringEntry.getKey();
            }
        }
        return null;
    }

    /**
     * 根据颜色获取房间id
     */
    public static Pair<String, RoomColorInfo> getRoomIdByColor(int color, Map<String, RoomColorInfo> allSelectAreaColorInfo){
        if (allSelectAreaColorInfo == null){
            return null;
        }
        for (Map.Entry<String, RoomColorInfo> stringStringEntry : allSelectAreaColorInfo.entrySet()) {
            // Only the normal color is compared, so a cell already drawn in a highlight color is
            // not matched. Each value must be non-null with a parseable normal color.
            if(Color.parseColor(stringStringEntry.getValue().getNormalColor()) == color){
                return new Pair<>(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        return null;
    }

    /**
     * 生成默认选中选区的color map:关联关系为(默认颜色:转变颜色)
     */
    public static Map<Integer, Integer> getSelectAreaColorMap(HashMap<String, RoomColorInfo> allSelectAreaColorInfo ){
        if(allSelectAreaColorInfo == null){
            return new HashMap<>();
        }
        Iterator<Map.Entry<String, RoomColorInfo>> iterator = allSelectAreaColorInfo.entrySet().iterator();
        Map<Integer, Integer> selectColor = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, RoomColorInfo> next = iterator.next();
            // Only default-selected rooms are included. If two share a normal color, the later one
            // in iteration order overwrites the earlier one.
            if(next.getValue().isDefaultSelected()){
                selectColor.put(Color.parseColor(next.getValue().getNormalColor()), Color.parseColor(next.getValue().getHighlightColor()));
            }
        }
        return selectColor;
    }

    /**
     * 根据颜色获取对应高亮颜色
     */
    public static Integer getHightLightColor(int color, HashMap<String, RoomColorInfo> allSelectAreaColorInfo){
        // The map must be non-null. The boxed Integer is null when no normal color matches, so
        // callers must check it before unboxing.
        for (Map.Entry<String, RoomColorInfo> stringRoomColorInfoEntry : allSelectAreaColorInfo.entrySet()) {
            int normalColor = Color.parseColor(stringRoomColorInfoEntry.getValue().getNormalColor());
            if(normalColor == color){
                return Color.parseColor(stringRoomColorInfoEntry.getValue().getHighlightColor());
            }
        }

        return null;
    }

    /**
     * 生成选区的所有 color map:默认颜色:转变颜色
     */
    public static Map<Integer, Integer> getAllSelectColorMap(HashMap<String, RoomColorInfo> allSelectAreaColorInfo ){
        // Unlike getSelectAreaColorMap, this method does not handle a null map, and it includes
        // every room regardless of default selection.
        Iterator<Map.Entry<String, RoomColorInfo>> iterator = allSelectAreaColorInfo.entrySet().iterator();
        Map<Integer, Integer> selectColor = new HashMap<>();
        
        while (iterator.hasNext()) {
            Map.Entry<String, RoomColorInfo> next = iterator.next();
            selectColor.put(Color.parseColor(next.getValue().getNormalColor()), Color.parseColor(next.getValue().getHighlightColor()));
        }
        return selectColor;
    }

}
