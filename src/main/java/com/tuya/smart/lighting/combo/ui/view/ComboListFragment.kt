/*
 * Runs a full-screen dialog that ignores the back key and outside taps. The user leaves it only by
 * choosing a plan, by the presenter deciding that no choice is needed, or by logging out. The init
 * block finds the views and wires them to the presenter, and show asks for the plan list each time
 * the dialog appears. The presenter answers through the IComboListView callbacks. Each callback
 * that ends a request hides the spinner and switches between the plan list and the waiting
 * message.
 */
package com.tuya.smart.lighting.combo.ui.view

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.combo.ui.adapter.ComboListAdapter
import com.tuya.smart.lighting.combo.ui.presenter.ComboListPresenter
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean
import com.tuya.smart.utils.ToastUtil

/**
 * The full-screen paid-plan picker that the home page shows while the company has no plan: it
 * lists the plans to choose, or tells that the registration is being reviewed, and offers to log
 * out. Choosing a plan (or a plan no longer being needed) closes it and calls onComboChosen.
 */
class ComboListFragment(private val activity: Activity, private val onComboChosen: () -> Unit) :
    Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen), IComboListView {

    private val presenter: ComboListPresenter
    private val adapter = ComboListAdapter(activity)
    private val tvCompany: TextView
    private val tvAccount: TextView
    private val tvWaited: TextView
    private val rvCombo: RecyclerView
    private val loading: View

    init {
        setContentView(R.layout.cl_combo_list_fragment)
        setCancelable(false)
        tvCompany = findViewById(R.id.tv_combo_company)
        tvAccount = findViewById(R.id.tv_combo_account)
        tvWaited = findViewById(R.id.tv_combo_waited)
        rvCombo = findViewById(R.id.rv_combo_list)
        loading = findViewById(R.id.pb_combo_loading)
        rvCombo.layoutManager = LinearLayoutManager(activity)
        rvCombo.adapter = adapter
        presenter = ComboListPresenter(activity, this)
        // Each plan's save action passes the tapped item on to the presenter's saveCombo.
        adapter.setOnSaveClickListener { presenter.saveCombo(it) }
        findViewById<View>(R.id.tv_combo_logout).setOnClickListener { presenter.logout() }
    }

    override fun show() {
        super.show()
        // The list is requested after super.show, so every reopening fetches it again.
        presenter.getComboList()
    }

    /**
     * Only shows the spinner; it stays visible until one of the other callbacks hides it.
     */
    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun setAccountInfo(companyName: String?, registerName: String) {
        tvCompany.text = companyName
        tvAccount.text = registerName
    }

    override fun showComboList(comboListBean: ComboListBean) {
        loading.visibility = View.GONE
        tvWaited.visibility = View.GONE
        rvCombo.visibility = View.VISIBLE
        // A null plan list leaves the rows the adapter already holds unchanged.
        comboListBean.comboList?.let { adapter.setNewData(it) }
    }

    override fun showComboWaited(image: String?, message: String?) {
        loading.visibility = View.GONE
        rvCombo.visibility = View.GONE
        tvWaited.visibility = View.VISIBLE
        tvWaited.text = message
    }

    /**
     * Dismisses before calling onComboChosen, so the caller continues with the dialog already
     * closed; saveComboSuccess takes this same path.
     */
    override fun skipChooseCombo() {
        loading.visibility = View.GONE
        dismiss()
        onComboChosen()
    }

    override fun loadError(error: String?) {
        loading.visibility = View.GONE
        // Leaves the dialog and its content as they were and only shows a short toast, so the user
        // stays on the same screen.
        ToastUtil.shortToast(activity, error)
    }

    override fun saveComboSuccess() {
        skipChooseCombo()
    }

    override fun logoutSuccess() {
        loading.visibility = View.GONE
        // After dismissing, the login screen opens through the login event service if one is
        // registered; if none is, nothing further happens.
        dismiss()
        (MicroContext.getServiceManager().findServiceByInterface(AbsLoginEventService::class.java.name) as? AbsLoginEventService)
            ?.goLogin(activity, null)
    }
}
