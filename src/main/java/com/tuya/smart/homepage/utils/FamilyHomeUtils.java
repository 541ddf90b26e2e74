package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.home.api.R;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public final class FamilyHomeUtils {
    private FamilyHomeUtils(){
        // Throws so that even reflective construction fails.
        throw new UnsupportedOperationException("can't initialize this way");
    }

    /**
     * 显示家庭管理功能的依据：
     * 1.成员或管理员身份的家庭数量大于等于2 或
     * 2. 成员或管理员身份的家庭为1 且 信息完善
     *
     * @param context 上下文
     * @param homeBeans 成员或管理员属性家庭列表
     * @param homeBean 当前home
     * @return 是否显示
     */
    public static boolean showHomeFuncManager(Context context, List<HomeBean> homeBeans,
                                              HomeBean homeBean) {
        // The list must not be null; an empty list returns false.
        return homeBeans.size() > 1
                || (homeBeans.size() == 1 && isFamilyInfoCompleted(context, homeBean));
    }

    /**
     * 是否家庭信息是否完善：
     * 1.修改过家庭名称，即不为默认的家庭名称
     * 2.有位置
     * 3.有房间
     * 满足其一即视为完善
     *
     * @param context 上下文
     * @param homeBean 当前home
     * @return 是否完善
     */
    public static boolean isFamilyInfoCompleted(Context context, HomeBean homeBean) {
        // A home that is still named the default, with no location and no rooms, counts as
        // incomplete. A null rooms list would throw.
        String defaultFamilyName = context.getResources().getString(R.string.ty_home_default_home_name);
        return homeBean != null && (!defaultFamilyName.equals(homeBean.getName())
                || !TextUtils.isEmpty(homeBean.getGeoName())
                || (!homeBean.getRooms().isEmpty()));
    }

    /**
     * 当前家庭是否为默认的家庭名称
     *
     * @param context 上下文
     * @param homeName 需要判断的名称
     * @return 是否匹配默认家庭名称
     */
    public static boolean isDefaultFamily(Context context, String homeName) {
        return context.getResources().getString(R.string.ty_home_default_home_name).equals(homeName);
    }
}
