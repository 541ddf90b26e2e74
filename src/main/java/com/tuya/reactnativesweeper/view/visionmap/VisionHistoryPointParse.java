/*
 * Turns a list of grid points into one Path that traces the outline of the cells they cover. Each
 * point becomes a square of side dia with four edges, each keyed by the edge's midpoint in grid
 * units. An edge shared by two neighbouring cells gets the same key from both. It is flagged and
 * left out, so only boundary edges are drawn.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;

import com.tuya.reactnativesweeper.bean.MapLineInfo;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VisionHistoryPointParse {
    public static final String TAG = "VisionHistoryPointParse";

    /**
     * 历史点解析
     *
     * @param pointList 历史点
     * @return 绘制部分
     */
    public static Path parsePoint(List<PointInfo> pointList, float dia) {
        // Returns null, not an empty Path, when there are no points or dia is not positive.
        if (CollectionUtils.isEmpty(pointList)
                || dia <= 0) {
            L.w(TAG, "parsePoint dia or  list empty ");
            return null;
        }
        L.i(TAG, "STEP1 parsePoint " + " before size=" + pointList.size());
        // 去除重复点
        LinkedHashSet<PointInfo> pointSet = new LinkedHashSet<PointInfo>(pointList.size());
        pointSet.addAll(pointList);
        L.i(TAG, "STEP2 parsePoint " + " after size=" + pointSet.size());
        Map<String, MapLineInfo> lineMap = new HashMap<>();

        for (PointInfo pointInfo : pointSet) {
            List<MapLineInfo> itemLineList = generateLines(pointInfo, dia);
            for (MapLineInfo lineInfo : itemLineList) {
                String key = lineInfo.getKey();
                if (TextUtils.isEmpty(key)) {
                    L.w(TAG,  "MapLineInfo continue -- " );
                    continue;
                }
                // Only the first edge with a given key is stored, and any later edge with that key
                // marks it as shared. For example, with cells (3, 3) and (3, 4), the bottom edge
                // of the first and the top edge of the second both key on x 3, y 3.5.
                MapLineInfo mapLineInfo = lineMap.get(key);
                if (mapLineInfo == null) {
                    // 无配对情况下
                    lineMap.put(key, lineInfo);
                } else {
                    mapLineInfo.setFlag(true);
                }
            }
        }
        L.i(TAG, "STEP3 parsePoint  LINE MAP size=" + lineMap.size());

        int count = 0;
        Path historyPath = new Path();
        Set<Map.Entry<String, MapLineInfo>> entrySet = lineMap.entrySet();
        for (Map.Entry<String, MapLineInfo> entry : entrySet) {
            MapLineInfo line = entry.getValue();
            // Shared edges lie inside the covered area, so they are skipped.
            if (line.isFlag()) {
                continue;
            }
            PointF start = line.getStart();
            PointF end = line.getEnd();
            // Each edge starts its own subpath with moveTo, so the unordered iteration of the
            // HashMap does not change the drawn result.
            historyPath.moveTo(start.x, start.y);
            historyPath.lineTo(end.x, end.y);
            count++;
        }
        L.i(TAG, "STEP4 parsePoint final LINE MAP size=" + count);
        return historyPath;
    }

    /**
     * The radius parameter receives dia from parsePoint, so it is the square's side. For example,
     * point (2, 1) with dia 10 is centred at (20, 10), with corners from (15, 5) to (25, 15).
     */
    private static List<MapLineInfo> generateLines(PointInfo pointInfo, float radius) {
        float leftX = pointInfo.getX() * radius - radius / 2;
        float leftY = pointInfo.getY() * radius - radius / 2;

        float rightX = pointInfo.getX() * radius + radius / 2;
        float rightY = pointInfo.getY() * radius + radius / 2;

        PointF startLeft = new PointF(leftX, leftY);
        PointF endLeft = new PointF(rightX, leftY);
        PointF startRight = new PointF(rightX, rightY);
        PointF endRight = new PointF(leftX, rightY);

        String topKey = pointInfo.getX() + "_" + (pointInfo.getY() - 0.5f);
        String rightKey = (pointInfo.getX() + 0.5f) + "_" + pointInfo.getY();
        String buttomKey = pointInfo.getX() + "_" + (pointInfo.getY() + 0.5f);
        String leftKey = (pointInfo.getX() - 0.5f) + "_" + pointInfo.getY();

        List<MapLineInfo> list = new ArrayList<>();
        // Edges run top, right, bottom, left, and each one starts at the corner where the previous
        // one ends.
        MapLineInfo lineTop = generateLine(startLeft, endLeft, topKey);
        list.add(lineTop);

        MapLineInfo lineRight = generateLine(endLeft, startRight, rightKey);
        list.add(lineRight);

        MapLineInfo lineButtom = generateLine(startRight, endRight, buttomKey);
        list.add(lineButtom);

        MapLineInfo lineLeft = generateLine(endRight, startLeft, leftKey);
        list.add(lineLeft);
        return list;
    }

    private static MapLineInfo generateLine(PointF startLeft, PointF endRight, String lineKey) {
        MapLineInfo mapLineInfo = new MapLineInfo(startLeft, endRight);
        mapLineInfo.setKey(lineKey);
        return mapLineInfo;
    }

}
