/*
 * Keeps the map's state (appointed point, virtual walls, forbidden zones, swept regions and their
 * colours) in map units, and redraws it into the layers that a subclass supplies whenever a value
 * changes. Drawing converts each point to view units through calculateInView and waits until
 * isInitMap is true. While isAnimation is set, a redraw is queued and replayed when
 * dequeuePendingTask runs. Attaching to a window registers the map with SweeperMapStateManager
 * under its view id, and detaching removes it.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A sweeper map with its state views: the appointed point, virtual walls, forbidden zones and swept
 * regions, kept in map units and drawn on the map's layers once the map is shown. The map is known
 * to SweeperMapStateManager under its view id (mapId) while it is attached.
 */
public abstract class StateBaseMap extends FrameLayout {
    public static final String FORBIDDEN = "forbidden";
    public static final String SWEEP_REGION = "sweepRegion";

    protected String mapId;
    /** Set while the map animates; state drawing that arrives meanwhile waits in the queue. */
    protected final AtomicBoolean isAnimation = new AtomicBoolean(false);
    /**
     * Thread-safe queue of redraws deferred while the map animated; a subclass drains it through
     * dequeuePendingTask.
     */
    private final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();

    private PointF mAppoint;
    private List<List<PointF>> mVirtualWalls;
    private List<List<PointF>> mForbiddenZones;
    private List<List<PointF>> mSweepRegions;
    private String mVirtualWallColor;
    private String mVirtualAreaColor;
    private String mSweepRegionColor;
    private boolean mEdit;

    public StateBaseMap(Context context) {
        this(context, null);
    }

    public StateBaseMap(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StateBaseMap(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // initView runs inside the superclass constructor chain, before any field initializers of
        // a subclass, so it sees those fields unset.
        initView();
    }

    public abstract void initView();

    public abstract StickerLayout getSweepRegionLayout();

    public abstract StickerLayout getForbiddenLayout();

    public abstract VirtualWallLayout getWallLayout();

    public abstract AppointView getAppointIv();

    public abstract float getMapPreScale();

    public abstract PointF calculateInView(PointF pointF);

    public abstract PointF calculateXYInMap(PointF pointF);

    public abstract boolean isInitMap();

    public abstract RoomPropertyView getRoomPropertyView();

    public abstract MapSplitView getSplitView();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view without an id has id -1, so every such map is registered under the key "-1".
        mapId = String.valueOf(getId());
        SweeperMapStateManager.getInstance().attachMap(mapId, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SweeperMapStateManager.getInstance().detachedMap(mapId);
    }

    protected void dequeuePendingTask() {
        Runnable task;
        // Drains the queue in order; each task calls drawAllStateView again, which re-checks
        // isInitMap and isAnimation.
        while ((task = pendingTasks.poll()) != null) {
            task.run();
        }
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
    }

    public boolean isEdit() {
        return mEdit;
    }

    public void setAppointIcon(Bitmap icon) {
        getAppointIv().setIcon(icon);
    }

    public void setVirtualWalls(List<List<PointF>> walls) {
        // Each setter stores its value first, so a value set before the map is shown is kept and
        // drawn on the first redraw that passes the checks.
        mVirtualWalls = walls;
        drawAllStateView();
    }

    public void setVirtualWallColor(String color) {
        mVirtualWallColor = color;
        drawAllStateView();
    }

    public void setForbiddenZones(List<List<PointF>> zones) {
        mForbiddenZones = zones;
        drawAllStateView();
    }

    public void setVirtualAreaColor(String color) {
        mVirtualAreaColor = color;
        drawAllStateView();
    }

    public void setSweepRegions(List<List<PointF>> regions) {
        mSweepRegions = regions;
        drawAllStateView();
    }

    public void setSweepRegionColor(String color) {
        mSweepRegionColor = color;
        drawAllStateView();
    }

    public List<PointF> getAppointPoint() {
        // Returns an empty list when no point is set, else a one-item list that cannot be changed.
        return mAppoint == null ? new ArrayList<PointF>() : Collections.singletonList(mAppoint);
    }

    public List<List<PointF>> getVirtualWallPoint() {
        return mVirtualWalls;
    }

    public List<List<PointF>> getForbiddenZonePoint() {
        return mForbiddenZones;
    }

    public List<List<PointF>> getSweepRegionPoint() {
        return mSweepRegions;
    }

    /** A tap at a point of the view appoints the map point under it. */
    public void addAppointView(float x, float y) {
        // The tap is stored in map units like the other state, then converted back to view units
        // for display.
        drawAppoint(calculateXYInMap(new PointF(x, y)));
    }

    /** Shows the appointed point (map units), or clears it when null. */
    public void drawAppoint(PointF appoint) {
        mAppoint = appoint;
        // Before the map is shown, the point is only stored; drawAllStateView shows it later.
        if (isInitMap()) {
            getAppointIv().setPoint(appoint == null ? null : calculateInView(appoint));
        }
    }

    /** Draws every state view from its map points; waits for the map to show and to stand still. */
    public void drawAllStateView() {
        if (!isInitMap()) {
            return;
        }
        // Each call made during an animation queues its own redraw, so several changes give
        // several redraws when the queue drains.
        if (isAnimation.get()) {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    drawAllStateView();
                }
            });
            return;
        }
        // The appointed point is redrawn from its stored map units, then each layer gets its
        // shapes converted to view units, along with its colour.
        drawAppoint(mAppoint);
        getWallLayout().setWalls(inView(mVirtualWalls), mVirtualWallColor);
        getForbiddenLayout().setAreas(FORBIDDEN, inView(mForbiddenZones), mVirtualAreaColor);
        getSweepRegionLayout().setAreas(SWEEP_REGION, inView(mSweepRegions), mSweepRegionColor);
    }

    private List<List<PointF>> inView(List<List<PointF>> mapPoints) {
        List<List<PointF>> viewPoints = new ArrayList<>();
        // Null state gives an empty list, so the layer is passed no shapes rather than null.
        if (mapPoints != null) {
            for (List<PointF> points : mapPoints) {
                List<PointF> shape = new ArrayList<>();
                for (PointF point : points) {
                    shape.add(calculateInView(point));
                }
                viewPoints.add(shape);
            }
        }
        return viewPoints;
    }
}
