/*
 * Turns a list of menu beans into the list-row beans shown on a panel's settings screen. Each menu
 * bean is first offered to the transfer stages registered with DataTransferManager, and the first
 * non-null result is used. Otherwise a built-in mapping picks a row type from the menu type, the
 * tag, the subtitle and the click flag. After conversion, filter drops the "other section" heading
 * when no clickable row sits below it, editing the list in place.
 */
package com.tuya.smart.panel.usecase.panelmore.utils

import android.os.Bundle
import android.text.TextUtils

import com.tuya.smart.panel.usecase.R
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.tuya.smart.panel.usecase.panelmore.manager.DataTransferManager
import com.tuya.smart.panel.usecase.panelmore.manager.IUIItemBeanTransfer
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.plug.empty.EmptyBean
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextBean
import com.tuya.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.tuya.smart.uispec.list.plug.text.subheading.SubHeadingTextBean
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.tuya.smart.uispec.list.plug.text.switchbt.SwitchTextBean

import java.util.concurrent.CopyOnWriteArrayList

object DataTransferUtil {

     /**
      * Beans that match no branch are dropped, such as a non-clickable item with no subtitle and
      * no special tag. A Boolean false in data hides subheadings, offline-remind switches and
      * clickable rows, while null or any other value shows them.
      */
     fun menu2IUIItemBean(menuBeanList: List<IMenuBean>): List<IUIItemBean> {
        var items = mutableListOf<IUIItemBean>()
        menuBeanList.forEach {
            var iUiItemBeanTransfer:IUIItemBean? = null
            // The first registered transfer stage that yields a bean wins
            for (stage in DataTransferManager.getInstance().stages) {
                // A stage of any other type leaves the result null, so the loop moves on to the
                // next stage.
                if(stage is IUIItemBeanTransfer<*>){
                    @Suppress("UNCHECKED_CAST")
                    iUiItemBeanTransfer = (stage as IUIItemBeanTransfer<IMenuBean>).transfer(it)
                }
                if(iUiItemBeanTransfer != null){
                    break
                }
            }
            // A stage's result replaces the built-in mapping completely for this bean.
            if(iUiItemBeanTransfer != null){
                items.add(iUiItemBeanTransfer!!)
                return@forEach
            }else{
                if(IMenuBean.MenuTypeEnum.SUBHEADING == it.menuTypeEnum){
                    if(it.data is Boolean && it.data == false){
                    }else{
                        SubHeadingTextBean().apply {
                            tag = it.tag
                            text = it.title
                        }.let {
                            items.add(it)
                        }
                    }
                }else{
                    if(PanelMoreConfigTag.TAG_OFFLINE_REMIND == it.tag){
                        if(it.data != null && it.data is Boolean && it.data == false){
                        }else{
                            SwitchTextBean().apply {
                                // Only a switchMode of exactly 1 shows the switch as on; every
                                // other value shows it off.
                                isOpen = it.switchMode == 1
                                text = it.title
                                tag = it.tag
                            }.let {
                                items.add(it)
                            }
                        }
                    }else if(it.tag.equals(PanelMoreConfigTag.TAG_REMOVE)){
                        ButtonTextBean().apply {
                            text = it.title
                            id = it.target.toInt()
                            // The remove button carries the RemoveEnum's string form as its tag,
                            // so data must hold a RemoveEnum for this tag.
                            tag = (it.data as RemoveEnum).toString()
                        }.let {
                            items.add(it)
                        }
                    } else if(PanelMoreConfigTag.TAG_EMPTY == it.tag){
                        EmptyBean().apply {
                            // Without data, the spacer keeps EmptyBean's own default height.
                            if(it.data != null){
                                heightDp = it.data as Int
                            }
                        }.let {
                            items.add(it)
                        }
                    }else if(it.tag.equals(PanelMoreConfigTag.TAG_DEV_FROM)){
                        SubTitleClickableBean().apply {
                            text = it.title
                            subTitle = it.subTitle
                            tag = it.tag
                            id = it.target.toInt()
                        }.let {
                            items.add(it)
                        }
                    }else if(!TextUtils.isEmpty(it.subTitle)){
                        SubTitleClickableBean().apply {
                            text = it.title
                            subTitle = it.subTitle
                            tag = it.tag
                            id = it.target.toInt()
                        }.let {
                            items.add(it)
                        }
                    }else if(it.isClick){
                        if(it.data != null && it.data is Boolean && it.data == false){
                        }else{
                            ClickableTextBean().apply {
                                text = it.title
                                tag = it.tag
                                id = it.target.toInt()
                                var from = Bundle()
                                // Only the web-action target takes a "url" extra, read from data
                                // as a String; other clickable rows get an empty bundle.
                                if(id == R.id.action_goto_web){
                                    from.putString("url",it.data as String)
                                }
                                bundle = from
                            }.let {
                                items.add(it)
                            }
                        }
                    }
                }
            }
        }
        // filter works on the same list object, so its removal shows up in the returned list.
        filter((items as ArrayList<IUIItemBean>))
        return items
    }

    // Removes the "other section" heading when no clickable item follows it
    fun filter(datas : ArrayList<IUIItemBean>){
        var tempDatas = CopyOnWriteArrayList(datas)
        var isReverse = true
        // On an empty list the range runs from -1 down to 0, which is empty, so nothing changes.
        for (index in IntProgression.fromClosedRange(tempDatas.size-1,0,-1)) {
            val iUIItemBean = tempDatas.get(index)
            if(iUIItemBean is ClickableTextBean || iUIItemBean is SubTitleClickableBean){
                isReverse = false
            }else if(iUIItemBean is SubHeadingTextBean){
                if(PanelMoreConfigTag.TAG_OTHER_SECTION == iUIItemBean.tag){
                    if(isReverse){
                        tempDatas.removeAt(index)
                    }
                    // Stopping here right after removeAt means later indices are never read from
                    // the shortened copy.
                    break
                }
            }
        }
        // The caller's list is refilled from the copy, so every reference to it sees the result.
        datas.clear()
        datas.addAll(tempDatas)
    }
}
