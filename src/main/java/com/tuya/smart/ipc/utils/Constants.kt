/*
 * Groups the enums for view orientation, play state and video progress.
 */
package com.tuya.smart.ipc.utils

class Constants {
    enum class ViewType{
        LANDSCAPE,PORTRAIT
    }

    enum class PlayState {
       PLAY,PAUSE
    }

    //视频进度状态：开始，加载中，结束
    enum class ProgressState {
      START, PROGRESS, END
    }
}
