/*
 * Queues FileCompose jobs, one per VideoBean, and starts them. addWork queues a job and starts the
 * queue head, and each finished upload calls finishWork to start the next. taskList keeps every
 * job by taskId for cancelTask.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import java.util.LinkedHashMap
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque

class UploadVideoManager(private val context:ReactApplicationContext) {
    /**
     * Holds at most two waiting jobs. offer does not block, so a third add while two are waiting
     * leaves that job out of the queue and keeps it only in taskList.
     */
    private val taskQueue: BlockingDeque<FileCompose> = LinkedBlockingDeque<FileCompose>(2)
    private val taskList = LinkedHashMap<String,FileCompose>()

    fun addWork(deviceId: String, videoBean: VideoBean){
        val fileCompose = FileCompose(context,videoBean.taskId,deviceId,videoBean,this)
        taskQueue.offer(fileCompose)
        taskList[videoBean.taskId] = fileCompose
        executeWork()
    }

    private fun executeWork(){
        // Starts the head of the queue, which may be an earlier waiting job rather than the one
        // just added; an empty queue does nothing.
        taskQueue.poll()?.startWork()
    }

    /**
     * 取消任务
     * @param cancelTaskId String
     */
    fun cancelTask(cancelTaskId:String){
        for(task in taskList.entries){
            // Only a job not already fully cancelled is cancelled; a taskId reused by addWork maps
            // to the latest job.
            if(task.key==cancelTaskId && !task.value.isCancel()){
                task.value.cancelTask()
            }
        }
    }

    fun finishWork(){
        executeWork()
    }

    fun onDestroy(){
        // Destroys every job still waiting, then removes the head of the queue if one remains.
        for (fileCompose in taskQueue) {
            fileCompose.onDestroy()
        }
        if(taskQueue.isNotEmpty()){
            taskQueue.remove()
        }
    }
}
