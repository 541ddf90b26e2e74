/*
 * Keeps one lazily created, process-wide list of stages: registerStrategy appends (duplicates
 * allowed), unRegisterStrategy removes the first equal entry, and no locking guards the shared
 * list.
 */
package com.tuya.smart.panel.usecase.panelmore.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据处理流水线管理类
 */
public class DataTransferManager<T extends IUIItemBeanTransfer> {

    public List<T> stages = new ArrayList<>();

    private DataTransferManager() {
    }

    public static DataTransferManager getInstance() {
        return Holder.singleInstance;
    }

    private static class Holder {
        private final static DataTransferManager singleInstance = new DataTransferManager();
    }

    public void registerStrategy(T strategy) {
        stages.add(strategy);
    }

    public void unRegisterStrategy(T strategy) {
        stages.remove(strategy);
    }


}
