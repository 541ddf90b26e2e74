/*
 * Keeps lighting projects' area trees in memory and edits them in place as areas are created,
 * renamed or deleted. A project's area list response holds its top-level SimpleAreaBean list,
 * whose beans nest their children; mAreas indexes every bean of those trees by id, so lookups and
 * edits reach a node without walking the tree, and both views share the same objects. Tree edits
 * go through siblings, which picks an indexed parent's child list or else the project's top list.
 * Separate AreaBean lists are stored per key and searched recursively for lookups and renames. A
 * project's response must be set before its top-level inserts, or they are only indexed.
 */
package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the area trees of the projects in memory: each project's area list response, every known
 * area by id, and the area beans loaded under a key (the parent area id, 0 for a project's top).
 */
public final class TuyaLightingAreaCacheDisposeManager implements ITuyaLightingAreaCacheDisposeManager {
    /**
     * Project id to the response whose list is the project's top-level areas.
     */
    private final Map<Long, AreaListInProjectResponse> mProjectAreas = new ConcurrentHashMap<>();
    /**
     * One index for all projects, so an area with a repeated id replaces the earlier one.
     */
    private final Map<Long, SimpleAreaBean> mAreas = new ConcurrentHashMap<>();
    /**
     * Key to AreaBean list as passed to setSubAreaBean; the lookups below search every stored
     * list.
     */
    private final Map<Long, List<AreaBean>> mSubAreaBeans = new ConcurrentHashMap<>();

    private TuyaLightingAreaCacheDisposeManager() {
    }

    public static TuyaLightingAreaCacheDisposeManager getInstance() {
        // The holder class is loaded on the first call, which creates the instance then.
        return SingleInstance.INSTANCE;
    }

    @Override
    public void deleteArea(long projectId, long areaId) {
        // Taking the area out of the index first also makes a repeated delete of the same id
        // return at once.
        SimpleAreaBean area = mAreas.remove(areaId);
        if (area == null) {
            return;
        }
        // The parent's child list, or the project's top list when the parent is not indexed.
        List<SimpleAreaBean> siblings = siblings(projectId, area.getParentAreaId());
        if (siblings != null) {
            // Detaches the area from its parent's list so tree walks no longer reach it.
            siblings.remove(area);
        }
        if (area.getAreas() != null) {
            // Removes every descendant from the index, depth first, so none can be looked up once
            // its ancestor is gone.
            for (SimpleAreaBean child : area.getAreas()) {
                deleteArea(projectId, child.getAreaId());
            }
        }
    }

    @Override
    public void modifyArea(long projectId, long areaId, String areaName) {
        // Renames in both views: the indexed tree node and, if one exists, the AreaBean with the
        // same id.
        SimpleAreaBean area = mAreas.get(areaId);
        if (area != null) {
            area.setName(areaName);
        }
        AreaBean areaBean = getCurrentAreaBean(areaId);
        if (areaBean != null) {
            areaBean.setName(areaName);
        }
    }

    @Override
    public void setSubAreaBean(long projectId, List<AreaBean> beans) {
        // Null is stored as an empty list, so the lookups that loop over every stored list never
        // meet null.
        mSubAreaBeans.put(projectId, beans == null ? new ArrayList<AreaBean>() : beans);
    }

    @Override
    public void createParentArea(long projectId, long areaId, SimpleAreaBean simpleAreaBean) {
        // areaId names the existing area that the new area is inserted above; if it is not
        // indexed, the new area goes to the project's top list.
        SimpleAreaBean child = mAreas.get(areaId);
        if (child != null) {
            // The new area takes the child's place and holds it.
            simpleAreaBean.setParentAreaId(child.getParentAreaId());
            List<SimpleAreaBean> siblings = siblings(projectId, child.getParentAreaId());
            if (siblings != null) {
                // Example: a top list [A, B, C] with a new P made parent of B becomes [A, P, C]
                // with P's children [B]; if B is not in the list, P is appended.
                int index = siblings.indexOf(child);
                if (index >= 0) {
                    siblings.set(index, simpleAreaBean);
                } else {
                    siblings.add(simpleAreaBean);
                }
            }
            // Changed only after the sibling list was looked up, since that lookup uses the
            // child's old parent id.
            child.setParentAreaId(simpleAreaBean.getAreaId());
            List<SimpleAreaBean> children = new ArrayList<>();
            children.add(child);
            // Replaces any children the new bean came with by the single child.
            simpleAreaBean.setAreas(children);
        } else {
            List<SimpleAreaBean> top = siblings(projectId, 0);
            if (top != null) {
                top.add(simpleAreaBean);
            }
        }
        // Indexed in both branches so later lookups and inserts under it find it.
        mAreas.put(simpleAreaBean.getAreaId(), simpleAreaBean);
    }

    @Override
    public void createChildArea(long projectId, long parentAreaId, SimpleAreaBean simpleAreaBean) {
        // Recorded on the new area so getParentAreaInfo and deleteArea can find its list later.
        simpleAreaBean.setParentAreaId(parentAreaId);
        // A parent id that is not indexed falls back to the project's top list; with no project
        // response the area is only indexed.
        List<SimpleAreaBean> siblings = siblings(projectId, parentAreaId);
        if (siblings != null) {
            siblings.add(simpleAreaBean);
        }
        mAreas.put(simpleAreaBean.getAreaId(), simpleAreaBean);
    }

    @Override
    public void setAreaSingleList(long projectId, SimpleAreaBean simpleAreaBean) {
        if (simpleAreaBean != null) {
            // Indexes the area and its whole subtree but attaches it to no list.
            index(simpleAreaBean);
        }
    }

    @Override
    public void setProjectAreasCache(long projectId, AreaListInProjectResponse areaListInProjectResponse) {
        if (areaListInProjectResponse == null) {
            // A null response drops the project's list, while its areas stay in the index.
            mProjectAreas.remove(projectId);
            return;
        }
        mProjectAreas.put(projectId, areaListInProjectResponse);
        if (areaListInProjectResponse.getList() != null) {
            // Each top area is indexed together with all its descendants.
            for (SimpleAreaBean area : areaListInProjectResponse.getList()) {
                index(area);
            }
        }
    }

    @Override
    public AreaListInProjectResponse getAreaListInProjectResponse(long projectId) {
        return mProjectAreas.get(projectId);
    }

    @Override
    public List<SimpleAreaBean> getProjectAllAreas(long projectId) {
        List<SimpleAreaBean> all = new ArrayList<>();
        AreaListInProjectResponse response = mProjectAreas.get(projectId);
        if (response != null && response.getList() != null) {
            // Depth first, parents before children: A with children B and C, where B holds D,
            // gives A, B, D, C.
            flatten(response.getList(), all);
        }
        return all;
    }

    @Override
    public SimpleAreaBean getCurrentAreaInfo(long areaId) {
        return mAreas.get(areaId);
    }

    @Override
    public SimpleAreaBean getParentAreaInfo(long areaId) {
        SimpleAreaBean area = mAreas.get(areaId);
        // Null when the area or its parent is not indexed.
        return area == null ? null : mAreas.get(area.getParentAreaId());
    }

    @Override
    public List<SimpleAreaBean> getCurrentSubAreas(long areaId) {
        return getCurrentSubAreas(areaId, false);
    }

    /**
     * With withAllParentAreaInfo, the chain of areas above areaId (top first) comes before its
     * sub-areas.
     */
    @Override
    public List<SimpleAreaBean> getCurrentSubAreas(long areaId, boolean withAllParentAreaInfo) {
        List<SimpleAreaBean> result = new ArrayList<>();
        if (withAllParentAreaInfo) {
            SimpleAreaBean parent = getParentAreaInfo(areaId);
            while (parent != null) {
                // Each parent goes to the front so the top comes first: for C under B under A,
                // asking for C gives A, B, then C's children. The walk stops at the first parent
                // that is not indexed.
                result.add(0, parent);
                parent = getParentAreaInfo(parent.getAreaId());
            }
        }
        SimpleAreaBean area = mAreas.get(areaId);
        if (area != null && area.getAreas() != null) {
            // Only the direct children are added; the area itself is never in the result.
            result.addAll(area.getAreas());
        }
        return result;
    }

    @Override
    public List<AreaBean> getSubAreaBeans(long projectId) {
        // Returns the stored list itself, or null for a key never set.
        return mSubAreaBeans.get(projectId);
    }

    @Override
    public AreaBean getUnSubAreaBean() {
        // Only the top-level beans of each stored list are checked, and the first match in the
        // map's iteration order is returned.
        for (List<AreaBean> beans : mSubAreaBeans.values()) {
            for (AreaBean bean : beans) {
                if (bean.getType() == AreaType.UN_SUBAREA.getType()) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public AreaBean getCurrentAreaBean(long areaId) {
        // Nested beans are searched too, through find; if the same id sits under two keys, either
        // may be returned.
        for (List<AreaBean> beans : mSubAreaBeans.values()) {
            AreaBean found = find(beans, areaId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public AreaBean getParentAreaBean(long areaId) {
        AreaBean area = getCurrentAreaBean(areaId);
        // The parent is looked up by id in the same AreaBean lists, so the result is null when the
        // parent is not held there.
        return area == null ? null : getCurrentAreaBean(area.getParentAreaId());
    }

    /** The list that holds the areas under parentAreaId: a known area's children, or the project's top list. */
    private List<SimpleAreaBean> siblings(long projectId, long parentAreaId) {
        SimpleAreaBean parent = mAreas.get(parentAreaId);
        if (parent != null) {
            // Creates the child list on demand, so an insert under a leaf has a list to go into.
            if (parent.getAreas() == null) {
                parent.setAreas(new ArrayList<SimpleAreaBean>());
            }
            return parent.getAreas();
        }
        AreaListInProjectResponse response = mProjectAreas.get(projectId);
        // Null when the project has no response; callers then skip the list change and only touch
        // the index.
        return response == null ? null : response.getList();
    }

    private void index(SimpleAreaBean area) {
        // Indexes the area before its children; a repeated id replaces the earlier bean.
        mAreas.put(area.getAreaId(), area);
        if (area.getAreas() != null) {
            for (SimpleAreaBean child : area.getAreas()) {
                index(child);
            }
        }
    }

    private static void flatten(List<SimpleAreaBean> areas, List<SimpleAreaBean> out) {
        for (SimpleAreaBean area : areas) {
            out.add(area);
            if (area.getAreas() != null) {
                flatten(area.getAreas(), out);
            }
        }
    }

    private static AreaBean find(List<AreaBean> beans, long areaId) {
        for (AreaBean bean : beans) {
            // Each bean is checked before its children, so a match higher in the tree is returned
            // first.
            if (bean.getAreaId() == areaId) {
                return bean;
            }
            if (bean.getAreas() != null) {
                AreaBean found = find(bean.getAreas(), areaId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static class SingleInstance {
        private static final TuyaLightingAreaCacheDisposeManager INSTANCE = new TuyaLightingAreaCacheDisposeManager();
    }
}
