/*
 * Renders the personal center screen: the user's nickname, account, avatar and role, an optional
 * combo subscription card, and function entries that route to other pages, with red dots for
 * pending alarms and exceptions. A PersonalCenterViewModel obtained in onAttach exposes LiveData
 * that initData observes with the view lifecycle. User data flows into setUserData, which may
 * request combo detail; that detail arrives back through LiveData into setComboInfo. User info is
 * re-fetched on resume, on event-bus events and on save callbacks, and alarm counts for the
 * current project on resume, onEnter and permission changes. Each registration made in initData
 * and initEvent is undone in onDestroyView.
 */
package com.tuya.smart.personal.lighting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.project.manager.api.OnProjectChangeObserver
import com.tuya.smart.lighting.sdk.bean.SysAlarmCountsBean
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean
import com.tuya.smart.lighting.sdk.bean.account.ComboVersion
import com.tuya.smart.lighting.user.observer.LightingUserInfoObserver
import com.tuya.smart.personal.R
import com.tuya.smart.personal.lighting.view.FuncItemView
import com.tuya.smart.personal.lighting.viewmodel.PersonalCenterViewModel
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.statapi.StatService
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.tuyapackconfig.PackConfig
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon
import com.tuyasmart.stencil.base.fragment.BaseFragment
import com.tuyasmart.stencil.event.PersonalInfoEvent
import com.tuyasmart.stencil.event.type.PersonalInfoEventModel

class PersonalCenterFragment : BaseFragment(), PersonalInfoEvent, OnProjectChangeObserver,
        LightingUserInfoObserver.OnSaveSuccessListener {
    /**
     * Latest user pushed by the view model; setUserData reads it and does nothing while it is
     * null.
     */
    private var mUserBean: User? = null
    /**
     * Latest combo detail, read by setComboInfo for the card and by startWebViewActivity for the
     * detail link.
     */
    private var comboDetailInfo: ComboInfoBean? = null

    //System Alarm
    private var funcSysAlarm: FuncItemView? = null

    //System Exception
    private var funcSysException: FuncItemView? = null

    //repair
    private var funcRepair: FuncItemView? = null

    /**
     * These getters look the view up through requireView() on every access, so reading them before
     * onCreateView returns or after onDestroyView throws IllegalStateException.
     */
    private val funcProject get() = requireView().findViewById<FuncItemView>(R.id.fiv_func_project)
    private val funcArea get() = requireView().findViewById<FuncItemView>(R.id.fiv_func_area)
    private val funcSetting get() = requireView().findViewById(R.id.fiv_func_setting) as FuncItemView
    private val rlHead get() = requireView().findViewById<RelativeLayout>(R.id.rl_edit_person)
    private val ivHead get() = requireView().findViewById(R.id.iv_head_photo) as SimpleDraweeView
    private val mUserName get() = requireView().findViewById(R.id.tv_username) as TextView
    private val mNickName get() = requireView().findViewById(R.id.tv_nickname) as TextView
    /**
     * Assigned in onAttach and null before that, so every use goes through a safe call.
     */
    private var viewModel: PersonalCenterViewModel? = null
    /**
     * Set in setUserData from the user's extras; it stays false unless the extras hold a Boolean
     * true under canShowComboItem.
     */
    private var showComboEntry = false
    /**
     * Returns the runtime class's simple name, so a subclass would report its own name.
     */
    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is passed to initToolbar directly because requireView() has nothing to
        // return until this method does.
        val view = inflater.inflate(R.layout.personal_cl_personal_center_fragment, container, false)
        initToolbar(view)
        return view
    }

    /**
     * Order matters: initView must bind the toolbar and item views before initData/initEvent
     * attach observers and listeners, and the view properties need the view returned by
     * onCreateView, so none of these may run earlier than onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
        setCurrentProjectData()
    }

    private fun initView() {
        // These three views are cached in fields once per view creation, unlike the getter-based
        // views, which are looked up on each access.
        funcSysAlarm = requireView().findViewById(R.id.fiv_func_alarm_record)
        funcSysException = requireView().findViewById(R.id.fiv_func_system_exception)
        funcRepair = requireView().findViewById(R.id.fiv_func_repair)
        mToolBar.setBackgroundColor(TyTheme.getColor(context!!, R.color.ty_theme_color_b6))

        // A scan click logs the click, records a stat event through the StatService found in the
        // service manager, and then routes to "scan" with extra_source_from set to "4".
        setDisplayRightIconFirst(ToolbarIcon.SCAN, object : View.OnClickListener {
            override fun onClick(view: View) {
                ViewTrackerAgent.onClick(view)
                val statService = MicroContext.getServiceManager().findServiceByInterface<StatService>(
                    StatService::class.java.name
                )
                statService.event("5f41264617d4e0abbe955c91be405b15")
                UrlRouter.execute(
                    UrlRouter.makeBuilder(context, "scan")
                        .putExtras(bundleOf("extra_source_from" to "4"))
                )
            }
        })
        // Visibility comes from the pack config key is_scan_support, with the bundled boolean
        // resource passed as the fallback value.
        setScanMenuVisible(
        PackConfig.getBoolean(
            "is_scan_support",
            resources.getBoolean(R.bool.is_scan_support)))

    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon takes no toolbar space; nothing happens if the
     * toolbar or the icon view is missing.
     */
    private fun setScanMenuVisible(visible : Boolean) {
        if (mToolBar != null) {
            mToolBar?.findViewById<View>(R.id.iv_menu_first)?.apply {
                this.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Re-fetches user info and alarm counts on every resume, so changes made on pages opened from
     * here show on return.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.getUserInfo()
        checkAndQuery()
    }

    /**
     * The view model is scoped to this fragment, so it outlives view recreation, and it already
     * exists when onViewCreated runs initData.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProvider(this).get(PersonalCenterViewModel::class.java)
    }

    private fun initData() {
        // Lets the event bus deliver PersonalInfoEventModel to onEvent.
        TuyaSdk.getEventBus().register(this)
        viewModel?.getUserInfo()
        // Routes project switches and renames to onProjectShift and onCurrentProjectNameChanged.
        ProjectManager.getInstance().registerProjectShiftObserver(this)
        viewModel?.let { viewModel ->
            viewModel.userExBean?.observe(viewLifecycleOwner, object : Observer<User?> {
                override fun onChanged(t: User?) {
                    mUserBean = t
                    setUserData()
                }
            })
        }
        viewModel?.let { viewModel ->
            viewModel.errorMsg?.observe(viewLifecycleOwner, object : Observer<String?> {
                override fun onChanged(t: String?) {
                    showToast(t)
                }
            })
        }
        viewModel?.let { viewModel ->
            viewModel.alarmStatus?.observe(viewLifecycleOwner, object : Observer<SysAlarmCountsBean> {
                override fun onChanged(t: SysAlarmCountsBean?) {
                    // A count above zero shows the dot; for example, alarm 3 and exception 0 put a
                    // dot only on the alarm entry.
                    funcSysAlarm?.showRedDot(t!!.alarm > 0)
                    funcSysException?.showRedDot(t!!.exception > 0)
                }
            })
        }
        viewModel?.let { viewModel ->
            viewModel.permissionControl?.observe(viewLifecycleOwner, object : Observer<Pair<Boolean, Boolean>> {
                // The first flag gates both the alarm and exception entries, and the second gates
                // repair; for example, (true, false) shows alarm and exception and hides repair.
                // Alarm counts are queried again on every change.
                override fun onChanged(t: Pair<Boolean, Boolean>?) {
                    checkAndQuery()
                    funcSysAlarm?.visibility = if(t!!.first) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    funcSysException?.visibility = if(t!!.first) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    funcRepair?.visibility  = if(t!!.second) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            })
        }
        //绑定combo订阅的数据
        viewModel?.let { viewModel ->
            viewModel.comboInfoBean?.observe(viewLifecycleOwner, object : Observer<ComboInfoBean?> {
                override fun onChanged(t: ComboInfoBean?) {
                    this@PersonalCenterFragment.comboDetailInfo = t
                    setComboInfo()
                }
            })
        }
    }

    /**
     * With a null bean both texts become empty and the version label is hidden, and no version
     * branch matches, so the colors stay as they were.
     */
    private fun setComboInfo() {
        requireView().findViewById<TextView>(R.id.tv_combo_duration)?.apply {
            text = this@PersonalCenterFragment.comboDetailInfo?.lastDayShow ?: ""
        }
        // A name that is null, empty or only whitespace hides the version label.
        if(this@PersonalCenterFragment.comboDetailInfo?.name.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.tv_combo_version)?.apply {
                visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_combo_version)?.apply {
                visibility = View.VISIBLE
            }
        }
        requireView().findViewById<TextView>(R.id.tv_combo_version)?.apply {
            text = this@PersonalCenterFragment.comboDetailInfo?.name ?: ""
        }
        //different combo version - sets different view states.
        val version = this@PersonalCenterFragment.comboDetailInfo?.version
        // Each known version picks a background drawable and text colors. Any other value,
        // including null, changes no styling and keeps whatever an earlier call set.
        when(version) {
                ComboVersion.ORDINARY.version -> {
                    requireView().findViewById<TextView>(R.id.tv_combo_version)?.apply {
                        setBackgroundResource(R.drawable.cl_combo_list_item_bg_1)
                        setTextColor(ContextCompat.getColor(this@PersonalCenterFragment.requireContext(),
                            R.color.color_404C6D));
                    }
                    requireView().findViewById<TextView>(R.id.tv_combo_duration)?.apply {
                        setTextColor(Color.parseColor("#404C6D"));
                    }
                }
                ComboVersion.ADVANCED.version -> {
                    requireView().findViewById<TextView>(R.id.tv_combo_version)?.apply {
                        setBackgroundResource(R.drawable.cl_combo_list_item_bg_2)
                        setTextColor(ContextCompat.getColor(this@PersonalCenterFragment.requireContext(),
                            R.color.color_966726));
                    }
                    requireView().findViewById<TextView>(R.id.tv_combo_duration)?.apply {
                        setTextColor(Color.parseColor("#7B4A11"));
                    }
                }
                ComboVersion.PROFESSION.version -> {
                    requireView().findViewById<TextView>(R.id.tv_combo_version)?.apply {
                        setBackgroundResource(R.drawable.cl_combo_list_item_bg_3)
                        setTextColor(ContextCompat.getColor(this@PersonalCenterFragment.requireContext(),
                            R.color.color_FFEAA6));
                    }
                    requireView().findViewById<TextView>(R.id.tv_combo_duration)?.apply {
                        setTextColor(Color.parseColor("#49495F"));
                    }
                }
        }
    }

    private fun setUserData() {
        if (mUserBean != null) {
            // A null or empty nickname shows a prompt to set one.
            if (mUserBean!!.getNickName() == null || mUserBean!!.getNickName().isEmpty()) {
                mNickName.setText(context?.getString(R.string.click_set_neekname))
            } else {
                mNickName.setText(mUserBean!!.getNickName())
            }
            // Mobile takes priority over email; for example, an empty mobile with an email set
            // shows the email.
            if (mUserBean!!.getMobile() != null && !mUserBean!!.getMobile().isEmpty()) {
                mUserName.setText(mUserBean!!.getMobile())
            } else if (mUserBean!!.getEmail() != null && !mUserBean!!.getEmail().isEmpty()) {
                mUserName.setText(mUserBean!!.getEmail())
            }
            // Neither branch above clears the label, so the bind-phone prompt appears only while
            // the label is still empty.
            if(mUserName.text.isNullOrEmpty()) mUserName.text = MicroContext.getApplication().getString(
                R.string.click_bind_phone)
            // A null or empty avatar URL shows the bundled default icon.
            if (mUserBean!!.getHeadPic() == null || mUserBean!!.getHeadPic().isEmpty()) {
                ivHead.setActualImageResource(R.drawable.personal_user_icon_default)
            } else {
                // Fresco loads the avatar from the URL, and animated images play on their own.
                ivHead.setController(
                    Fresco.newDraweeControllerBuilder()
                        .setUri(mUserBean!!.getHeadPic())
                        .setAutoPlayAnimations(true)
                        .build()
                )
            }
            //角色
            val roleName = mUserBean!!.getExtras()?.get("roleName") as? String
            // The extra must be a String; any other type becomes null through the as? cast and
            // hides the role label.
            if (roleName.isNullOrBlank()) {
                requireView().findViewById<TextView>(R.id.tv_personal_head_role).setVisibility(View.GONE)
            } else {
                requireView()!!.findViewById<TextView>(R.id.tv_personal_head_role)!!.setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_personal_head_role)?.apply {
                    text = roleName
                }
            }
            //是否展示combo入口
            showComboEntry = mUserBean!!.getExtras()?.get("canShowComboItem") as? Boolean ?: false
            // A missing or non-Boolean canShowComboItem extra counts as false, which hides the
            // card.
            requireView().findViewById<RelativeLayout>(R.id.rl_combo_item)?.apply {
                visibility = if(!showComboEntry) View.GONE else View.VISIBLE
            }
            // Combo detail is fetched only while the card is shown, and on every user update; the
            // result returns through comboInfoBean into setComboInfo.
            if(showComboEntry) viewModel?.getComboDetail()
        }
    }

    /**
     * Sets the project name once when the view is created; later changes arrive through
     * onProjectShift and onCurrentProjectNameChanged.
     */
    private fun setCurrentProjectData() {
        val currentProjectName =  ProjectManager.getInstance().currentProjectName
        funcProject.setSubTitle(currentProjectName)
    }

    private fun initEvent() {
        // Registers this fragment so that saveSuccess refreshes user info; onDestroyView removes
        // it.
        LightingUserInfoObserver.getInstance()
            .setLightingUserInfoObserver(this@PersonalCenterFragment)
        
        //获取个人信息数据
        viewModel?.getUserInfo()
        
        // These views are resolved from requireView(), so the listeners must be set only
        // while a view exists.
        funcProject!!.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The project page is routed without the project-id bundle, unlike the area and repair
            // pages.
            UrlRouter.execute(UrlBuilder(context, "family_manage"))
        }
        funcArea!!.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            startAreaManageActivity()
        }
        funcSysAlarm?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.execute(UrlBuilder(context, "sys_alarm"))
        }
        funcSysException?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.execute(UrlBuilder(context, "sys_exception"))
        }
        funcSetting!!.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.execute(UrlBuilder(context, "setting"))
        }
        funcRepair?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            startWorkOrderActivity()
        }
        rlHead!!.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            startPersonalInfoActivity()
        }
        // The listener is set even while the card is GONE, but a GONE view receives no clicks.
        requireView().findViewById<RelativeLayout>(R.id.rl_combo_item)?.apply {
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                startWebViewActivity()
            }
        }
    }
    
    /**
     * Built fresh on each read, so it carries the project id current at click time, under
     * project_id.
     */
    private val projectIdBundle: Bundle
        get() {
            val projectId = ProjectManager.getInstance().currentProjectId
            val bundle = Bundle()
            bundle.putLong("project_id", projectId)
            return bundle
        }


    
    companion object {
        /**
         * Takes no arguments, and no state is passed in through fragment arguments.
         */
        fun newInstance(): PersonalCenterFragment = PersonalCenterFragment()
    }

    private fun startWorkOrderActivity() {
        // Routes with the application context and the current project's id.
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                MicroContext.getApplication() as Context,
                "lighting_repair",
                projectIdBundle
            )
        )
    }

    private fun startAreaManageActivity() {
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                MicroContext.getApplication() as Context,
                "area_manage",
                projectIdBundle
            )
        )
    }

    private fun startPersonalInfoActivity() {
        // Opens the page with an explicit intent rather than through the router.
        startActivity(Intent(context, PersonalInfoActivity::class.java))
    }
    /**
     * 进入combo详情
     */
    private fun startWebViewActivity() {
        // The combo's own detail link is the route target, and the extras carry Login set to true.
        UrlRouter.execute(
            MicroContext.getApplication() as Context,
            this@PersonalCenterFragment.comboDetailInfo?.comboDetailLink,
            Bundle().apply { putBoolean("Login", true) }
        )
    }

    /**
     * Public hook that callers can use to refresh alarm counts for the current project.
     */
    fun onEnter() {
        checkAndQuery()
    }

    private fun checkAndQuery() {
        // Reads the current project id at call time, so the counts follow a project switch on the
        // next resume, onEnter or permission change.
        viewModel?.getAlarmCounts(ProjectManager.getInstance().currentProjectId)
    }

    /**
     * 修改头昵称之后的监听
     */
    override fun onEvent(personalInfoEventModel: PersonalInfoEventModel?) {
        // Re-fetches user info, and the result reaches setUserData through the userExBean
        // observer.
        viewModel?.getUserInfo()
    }

    override fun onDestroyView() {
        // Mirrors the registrations made in initData and initEvent, so a recreated view registers
        // again without stacking callbacks.
        TuyaSdk.getEventBus().unregister(this)
        ProjectManager.getInstance().unRegisterProjectShiftObserver(this)
        LightingUserInfoObserver.getInstance().removeLightingUserInfoObserver()
        super.onDestroyView()
    }

    /**
     * Left empty: when there is no project, the screen keeps its current subtitle.
     */
    override fun onNotifyNoneProject() {
        
    }

    /**
     * Only a non-null name updates the subtitle. This observer is registered only between initData
     * and onDestroyView, so funcProject always has a view to read.
     */
    override fun onProjectShift(projectId: Long, familyName: String?) {
        familyName?.let {
            funcProject?.setSubTitle(it)
        }
    }

    /**
     * Left empty: removing the current project changes nothing on this screen.
     */
    override fun onCurrentProjectRemoved(projectId: Long, projectName: String?, isCurrent: Boolean) {
        
    }

    /**
     * Same handling as a project switch: only a non-null name updates the subtitle.
     */
    override fun onCurrentProjectNameChanged(familyName: String?) {
        familyName?.let {
            funcProject?.setSubTitle(it)
        }
    }

    /**
     * Called through the user-info observer registered in initEvent; it re-fetches user info so
     * the saved changes show.
     */
    override fun saveSuccess() {
        viewModel?.getUserInfo()
    }
}
