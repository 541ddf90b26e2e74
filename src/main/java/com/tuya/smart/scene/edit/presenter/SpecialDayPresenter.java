/*
 * Adds or edits one special-day date trigger in a scene's preconditions. The constructor reads the
 * item index, scene id, the trigger being edited and the scene's local trigger list from the
 * intent, and pre-fills the view. isReasonableDate reports whether another local trigger already
 * has the given date. saveSpecialData writes the trigger through SceneDataModelManager, sends
 * update and close events and finishes the screen.
 */
package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.DateTrigger;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.edit.view.ISpecialView;

import java.util.List;

public class SpecialDayPresenter extends BasePresenter implements ScenePageCloseEvent {

    private Activity mContext;
    private ISpecialView mView;
    /**
     * -1 means a new trigger is created; any other value is the position of the trigger being
     * edited.
     */
    private int mIndex;
    private final DateTrigger mDateTrigger;
    private List<DateTrigger> localDataTriggers;
    private String mSceneId;

    public SpecialDayPresenter(Context context, ISpecialView v) {
        mContext = (Activity) context;
        mView = v;
        mIndex = mContext.getIntent().getIntExtra("itemIndex", -1);
        mSceneId = mContext.getIntent().getStringExtra("extra_scene_id");
        mDateTrigger = (DateTrigger) mContext.getIntent().getSerializableExtra("trigger");
        localDataTriggers = (List<DateTrigger>)mContext.getIntent().getSerializableExtra("extra_local_date_trigger");
        if (mDateTrigger != null) {
            // The date string is split by position: the first four characters are the year, the
            // next two the month, and the rest the day.
            String date = mDateTrigger.getDate();
            String year = date.substring(0, 4);
            String month = date.substring(4, 6);
            String day = date.substring(6);
            mView.showView(Integer.parseInt(year), Integer.parseInt(month),
                    Integer.parseInt(day), mDateTrigger.getTrigger());
        }
        mView.initNotifyNp();
    }

    public void saveSpecialData(String date, String timpe) {
        DateTrigger dateTrigger = new DateTrigger();
        dateTrigger.setDate(date);
        dateTrigger.setTrigger(timpe);
        // With an index the trigger at that position is updated; without one a new trigger is
        // created for the scene.
        if (mIndex != -1) {
            SceneDataModelManager.getInstance().scenePreConditionSpeciaDayUpdate(mSceneId,mIndex, dateTrigger);
        } else {
            SceneDataModelManager.getInstance().scenePreConditionSpeciaDayCreate(mSceneId,dateTrigger);
        }
        // Events are sent before finishing so the edit screen refreshes its special days and
        // earlier pages close.
        SceneEventSender.updateSceneSpecialDay();
        SceneEventSender.closeBeforeActivity();
        mContext.finish();

    }

    public boolean isReasonableDate(String date, String time) {
        // In create mode the result is true when any local trigger already has this date, and
        // false for an empty list.
        if (mIndex == -1) {
            if (localDataTriggers.isEmpty())
                return false;

            for (DateTrigger dateTrigger : localDataTriggers) {

                if (dateTrigger.getDate().equals(date)) {
                    return true;
                }
            }
        } else {
            // An index equal to or past the size returns here, so the remove call below stays in
            // range.
            if (mIndex >= localDataTriggers.size()) {
                return false;
            }
            // In edit mode the edited trigger is taken out so that its own date is not counted as
            // a duplicate.
            DateTrigger trigger = localDataTriggers.remove(mIndex);

            if (localDataTriggers.isEmpty())
                return false;

            for (DateTrigger dateTrigger : localDataTriggers) {

                if (dateTrigger.getDate().equals(date)) {
                    // The removed trigger goes back to its old position before true is returned.
                    localDataTriggers.add(mIndex,trigger);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onEvent(ScenePageCloseModel eventModel) {
        // Any page-close event closes this screen as well.
        mContext.finish();
    }
}
