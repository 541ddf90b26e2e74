/*
 * Picks the account menu source once, when the repository is created. If parsing the "account"
 * section of configList.json yields null, the local source is used; otherwise the remote source is
 * used. getMenuList converts that source's beans into MenuBean objects with no change callback and
 * casts the result to ArrayList.
 */
package com.tuya.smart.personal.data

import com.tuya.smart.personal.base.utils.MenuUtils
import com.tuya.smart.personal.data.source.AccountLocalDataSource
import com.tuya.smart.personal.data.source.AccountRemoteDataSource
import com.tuya.smart.personal.data.source.BaseAccountDataSource
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.tuyasmart.stencil.bean.MenuBean

/**
 * Description : configList.json 中有 account 配置时使用远程数据源，否则使用本地数据源
 *
 */
class AccountRepositoryImpl : IAccountRepository {

    internal var accountDataSource: BaseAccountDataSource = if (PersonalMenuJsonFileParser.readJsonFileAndParse(
            "configList.json",
            "account"
        ) == null
    ) {
        AccountLocalDataSource()
    } else {
        AccountRemoteDataSource()
    }


    override fun getMenuList(): ArrayList<MenuBean> {
        // The local source supplies personal-menu beans, so it needs a different converter than
        // the IMenuBean list of the remote source.
        if (accountDataSource is AccountLocalDataSource) {
            return MenuUtils.IPersonalMenuBeansChangeToMenuBeans(
                (accountDataSource as AccountLocalDataSource).getAccountMenuList(), null
            ) as ArrayList<MenuBean>
        } else {
            return MenuUtils.IMenuBeansChangeToMenuBeans(accountDataSource.accountMenuList, null) as ArrayList<MenuBean>
        }
    }
}
