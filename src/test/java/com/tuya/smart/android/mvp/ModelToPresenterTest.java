/*
 * Checks how a model's results travel to its presenter. The model is built with the presenter's
 * own handler, so each success or error it reports is queued on the main looper as a Message. That
 * Message carries a Result and the caller's code. The presenter records a copy of each message it
 * handles, and once it is destroyed it handles none.
 */
package com.tuya.smart.android.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuyasmart.stencil.utils.MessageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelToPresenterTest {

    /**
     * Exposes the presenter's protected handler so a model can be wired to it, and keeps every
     * message it handles.
     */
    static class RecordingPresenter extends BasePresenter {
        final List<Message> received = new ArrayList<>();

        SafeHandler handler() {
            return mHandler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Stores a copy because the looper recycles the original message after dispatch, which
            // would clear its what and obj before the asserts read them.
            received.add(Message.obtain(msg));
            return super.handleMessage(msg);
        }
    }

    static class CityModel extends BaseModel {
        CityModel(Context context, SafeHandler handler) {
            super(context, handler);
        }

        void found(String city) {
            resultSuccess(1, city);
        }

        void failed(String code, String msg) {
            resultError(2, code, msg);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void modelResultsReachThePresenterAsResults() {
        RecordingPresenter presenter = new RecordingPresenter();
        // Sharing the presenter's handler is what connects the two; the model holds no other
        // reference to the presenter.
        CityModel model = new CityModel(context, presenter.handler());

        model.found("Berlin");
        model.failed("NETWORK", "offline");
        // Under Robolectric the queued messages are delivered only when the main looper is idled,
        // so nothing arrives before this line.
        ShadowLooper.idleMainLooper();

        assertEquals(2, presenter.received.size());
        Result<?> ok = (Result<?>) presenter.received.get(0).obj;
        assertEquals(1, presenter.received.get(0).what);
        assertEquals("Berlin", ok.getObj());
        assertTrue(ok.isSuccess());
        Result<?> failed = (Result<?>) presenter.received.get(1).obj;
        assertEquals(2, presenter.received.get(1).what);
        assertEquals("NETWORK", failed.getErrorCode());
        assertEquals("offline", failed.getError());
        assertFalse(failed.isSuccess());
    }

    @Test
    public void nothingReachesADestroyedPresenter() {
        RecordingPresenter presenter = new RecordingPresenter();
        CityModel model = new CityModel(context, presenter.handler());

        // The first message is queued before onDestroy, yet the test expects it to be dropped too.
        // So destroying the presenter must discard pending messages, not only refuse new ones.
        model.found("queued before destroy");
        presenter.onDestroy();
        model.found("sent after destroy");
        ShadowLooper.idleMainLooper();

        assertTrue(presenter.received.isEmpty());
    }

    @Test
    public void failMessageCarriesTheObjectToUndo() {
        Object timer = new Object();
        Message msg = MessageUtil.getCallFailMessage(96, "E1", "refused", timer);

        Result<?> result = (Result<?>) msg.obj;
        assertEquals(96, msg.what);
        assertEquals("E1", result.getErrorCode());
        assertEquals(timer, result.getObj());
        assertNull(((Result<?>) MessageUtil.getCallFailMessage(96, "E1", "refused").obj).getObj());
    }
}
