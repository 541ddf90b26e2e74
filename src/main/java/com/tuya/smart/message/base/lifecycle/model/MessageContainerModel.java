/*
 * ViewModel that exposes the message category list through two LiveData holders backed by a
 * repository. initData posts a list built from stored flags into initBeans. onTabClick asks the
 * repository to fetch the new-message flags and post a rebuilt list into beans. Because two
 * separate LiveData are used, observers of the first load and of later refreshes stay apart.
 * Clearing the ViewModel hands cancellation to the repository.
 */
package com.tuya.smart.message.base.lifecycle.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.message.base.lifecycle.repository.MessageContainerRepository;
import com.tuya.smart.message.base.lifecycle.repository.MessageContainerRepositoryImpl;

import java.util.List;

public class MessageContainerModel extends ViewModel {

    public MutableLiveData<List<MessageContainerBean>> initBeans = new MutableLiveData<>();
    public MutableLiveData<List<MessageContainerBean>> beans = new MutableLiveData<>();

    public MessageContainerRepository mRepository = new MessageContainerRepositoryImpl();

    public void initData(Context context) {
        initBeans.postValue(mRepository.getMessageList(context));
    }

    public void onTabClick(Context context) {
        mRepository.requestMessageNew(context, beans);
    }


    @Override
    protected void onCleared() {
        super.onCleared();

        mRepository.cancelAll();
    }
}
