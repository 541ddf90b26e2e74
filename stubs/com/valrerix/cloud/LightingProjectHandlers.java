/*
 * Cloud stand-in: the lighting project APIs over the server's homes (a project is a home with a
 * projectType), the project types that the server offers (projectConfigs: from the start the
 * app's indoor and outdoor types, their area levels and icons), a small table of the regions that
 * a project can lie in, and the data point rules (dpRules).
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class LightingProjectHandlers {
    /** Regions: location id, name, then the location ids and names of its sub-regions. */
    private static final String[][] REGIONS = {
        {"US", "United States", "US-CA", "California", "US-NY", "New York"},
        {"DE", "Germany", "DE-BE", "Berlin", "DE-BY", "Bavaria"},
        {"CN", "China", "CN-ZJ", "Zhejiang", "CN-SH", "Shanghai"},
    };

    /** The project types that the app offers (0 indoor, 1 outdoor): type, name, then its area levels' ids and names, top first. */
    private static final String[][] PROJECT_TYPES = {
        {"0", "Indoor", "1", "Building", "2", "Floor", "3", "Room"},
        {"1", "Outdoor", "4", "District", "5", "Street"},
    };

    private LightingProjectHandlers() {
    }

    /** Offers the app's project types: their icons and their levels' icons stored on the started server, their input rules. */
    static void offerProjectTypes(CloudServer server) throws IOException {
        for (String[] row : PROJECT_TYPES) {
            JSONObject config = new JSONObject();
            config.put("projectType", Integer.parseInt(row[0]));
            config.put("projectTypeName", row[1]);
            config.put("projectIconUrl", icon(server, row[1]));
            JSONArray levels = new JSONArray();
            for (int i = 2; i < row.length; i += 2) {
                JSONObject level = new JSONObject();
                level.put("id", Integer.parseInt(row[i]));
                level.put("name", row[i + 1]);
                level.put("iconUrl", icon(server, row[i + 1]));
                levels.add(level);
            }
            config.put("spaceAttributes", levels);
            config.put("validationConditions", com.alibaba.fastjson.JSON.parseObject(
                    "{\"project_name\":{\"min\":1,\"max\":50},\"area_name\":{\"min\":1,\"max\":50}}"));
            server.projectConfigs.add(config);
        }
    }

    /** A plain square icon of its own colour, kept in the server's files; its address. */
    private static String icon(CloudServer server, String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, name.hashCode() & 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        server.files.put("icon_" + name.toLowerCase() + ".png", png.toByteArray());
        return server.fileUrl("icon_" + name.toLowerCase() + ".png");
    }

    static void register(CloudServer server) {
        server.register("tuya.m.cl.project.region.locations", call -> {
            JSONArray regions = new JSONArray();
            for (String[] row : REGIONS) {
                JSONObject region = region(row[0], row[1]);
                JSONArray children = new JSONArray();
                for (int i = 2; i < row.length; i += 2) {
                    children.add(region(row[i], row[i + 1]));
                }
                region.put("children", children);
                regions.add(region);
            }
            return regions;
        });
        server.register("tuya.m.cl.project.get", call -> HomeHandlers.detail(call.server, HomeHandlers.home(call)));
        server.register("tuya.m.cl.project.configs.get", call -> {
            call.requireUser();
            return call.server.projectConfigs;
        });
        // The data point rules, the same for every project.
        server.register("tuya.m.cl.dp.rule.list", call -> {
            call.requireUser();
            return call.server.dpRules;
        });
        // The config of the project's own type: its area levels and input rules.
        server.register("tuya.m.cl.project.config.get", call -> {
            int projectType = HomeHandlers.home(call).getIntValue("projectType");
            for (Object config : call.server.projectConfigs) {
                if (((JSONObject) config).getIntValue("projectType") == projectType) {
                    return config;
                }
            }
            throw new CloudServer.ApiException("PROJECT_TYPE_NOT_EXIST", "no config for project type " + projectType);
        });
    }

    private static JSONObject region(String locationId, String name) {
        JSONObject region = new JSONObject();
        region.put("locationId", locationId);
        region.put("name", name);
        region.put("pinyinInitials", name.substring(0, 1));
        return region;
    }
}
