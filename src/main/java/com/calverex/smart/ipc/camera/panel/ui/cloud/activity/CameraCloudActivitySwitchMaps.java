/*
 * Builds five lookup tables at class initialization, one per enum, each mapping a constant's
 * ordinal to a small case number that switches in this package can branch on. Each table is sized
 * to its enum's constant count and filled by a static initializer, so it is ready before any code
 * reads it. Listed constants get numbers starting at 1; any constant not listed keeps the array
 * default of 0, which no numbered case matches. Every entry is written inside its own try block,
 * so a constant missing at runtime skips only that entry and leaves the others in place.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import com.ai.ct.CallTrace;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudViewVisibilityAssist;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;

// Ordinal-to-case lookup tables used by switches over these enums.
class CameraCloudActivitySwitchMaps {
    /**
     * Indexed by the ordinal of a PlayStatus value; holds 1 to 11 for the eleven listed states and
     * 0 for any other state.
     */
    static final int[] playStatusMap;
    /**
     * Indexed by DeleteStatus ordinal; only the time-delete success and error states get non-zero
     * numbers, 1 and 2.
     */
    static final int[] deleteStatusMap;
    /**
     * Indexed by DownLoadStatus ordinal; the six listed download states get 1 to 6.
     */
    static final int[] downLoadStatusMap;
    /**
     * Indexed by RecordStatus ordinal; the five listed record states get 1 to 5.
     */
    static final int[] recordStatusMap;
    /**
     * Indexed by ViewClickAction ordinal; the eighteen listed actions get 1 to 18.
     */
    static final int[] viewClickActionMap;

    static {
        // These CallTrace calls run exactly once, when the class is first initialized and before
        // any table is built; markCode is always passed 0 here.
        CallTrace.mark();
        CallTrace.mark();
        CallTrace.markCode(0);
        CallTrace.mark();
        CallTrace.markCode(0);
        CallTrace.markCode(0);
        CallTrace.mark();
        CallTrace.mark();
        CallTrace.mark();
        CallTrace.markCode(0);
        CallTrace.markCode(0);
        CallTrace.mark();
        CallTrace.mark();
        // Sizing by values().length makes every ordinal of this enum, 0 through length minus 1, a
        // valid index, so a lookup never goes out of bounds.
        viewClickActionMap = new int[CloudViewVisibilityAssist.ViewClickAction.values().length];
        // A NoSuchFieldError here means the enum loaded at runtime has no such constant; catching
        // it keeps class initialization from failing and leaves that slot at 0.
        try {
            // Example: if ACTION_MUTE has ordinal 0, slot 0 becomes 1, so a switch reading
            // viewClickActionMap[action.ordinal()] for that action takes case 1.
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_MUTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The case number is the position in this listing, not the ordinal: ACTION_DELETE gets
            // 2 whatever its declared position in the enum.
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_DELETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_RECORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_CALENDAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_DOWNLOAD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_SNAPSHOT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_RETRY_LOAD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_SPEED_PLAY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_FULL_SCREEN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_PORTRAIT_SCREEN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_DELETE_SELECT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_OR_PAUSE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_DELETE_ALL_DAY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_DOWNLOAD_CHECK.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_GO_LOCAL_PHOTO.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_WARING.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_TEST_GET_CLOUD_URLS.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Last action entry; any ViewClickAction constant beyond these eighteen keeps 0 and
            // falls to a switch's default branch.
            viewClickActionMap[CloudViewVisibilityAssist.ViewClickAction.ACTION_CLOUD_ENTRANCE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        // Tables are independent, so the order in which the five are built does not affect their
        // contents.
        recordStatusMap = new int[CloudRecordStatus.RecordStatus.values().length];
        try {
            // PREVIEW_RECORD maps to 1 and the remaining record states follow in listing order up
            // to RECORD_INTERCEPT at 5.
            recordStatusMap[CloudRecordStatus.RecordStatus.PREVIEW_RECORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            recordStatusMap[CloudRecordStatus.RecordStatus.PREVIEW_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            recordStatusMap[CloudRecordStatus.RecordStatus.RECORD_END_SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            recordStatusMap[CloudRecordStatus.RecordStatus.RECORD_END_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            recordStatusMap[CloudRecordStatus.RecordStatus.RECORD_INTERCEPT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // Download numbering follows this listing, so DOWN_LOAD_END_ERROR is 2 and
        // DOWN_LOAD_START_ERROR is 3 even though start precedes end by name.
        downLoadStatusMap = new int[CloudDownLoadStatus.DownLoadStatus.values().length];
        try {
            downLoadStatusMap[CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            downLoadStatusMap[CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            downLoadStatusMap[CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            downLoadStatusMap[CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_PROGRESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            downLoadStatusMap[CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_SUCCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            downLoadStatusMap[CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_CANCEL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        // Only two delete states are numbered; any other DeleteStatus constant reads 0.
        deleteStatusMap = new int[CloudDeleteStatus.DeleteStatus.values().length];
        try {
            deleteStatusMap[CloudDeleteStatus.DeleteStatus.DELETE_TIME_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            deleteStatusMap[CloudDeleteStatus.DeleteStatus.DELETE_TIME_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Built last; eleven play states are numbered, from LOADING_STREAM at 1 to
        // PLAY_TIME_OVERFLOW at 11.
        playStatusMap = new int[CloudVideoPlayStatus.PlayStatus.values().length];
        try {
            playStatusMap[CloudVideoPlayStatus.PlayStatus.LOADING_STREAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            playStatusMap[CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            playStatusMap[CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            playStatusMap[CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // RECORD_EMPTY and EVENT_EMPTY get separate numbers, 5 and 6, so a switch can tell an
            // empty record list from an empty event list.
            playStatusMap[CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            playStatusMap[CloudVideoPlayStatus.PlayStatus.EVENT_EMPTY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            playStatusMap[CloudVideoPlayStatus.PlayStatus.STOP_PLAY_SUCCESS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            playStatusMap[CloudVideoPlayStatus.PlayStatus.STOP_PLAY_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            playStatusMap[CloudVideoPlayStatus.PlayStatus.PLAY_RESUME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            playStatusMap[CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Final entry of the last table; once this block finishes, all five arrays are fully
            // filled for the rest of the run.
            playStatusMap[CloudVideoPlayStatus.PlayStatus.PLAY_TIME_OVERFLOW.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
    }
}
