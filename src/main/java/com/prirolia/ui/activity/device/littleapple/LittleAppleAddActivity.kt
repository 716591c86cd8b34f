/*
 * Screen for picking the kind of device to add under the BaseBean passed in the intent. It lists
 * eight type codes and keeps the tapped one in type, which defaults to 2. After a 500 ms delay it
 * initializes the LittleAppleManager SDK and logs in as "userName%suffix", registering first when
 * the user does not exist. The next button opens the custom screen for type 0 or the brand screen
 * for any other type, and an OK result from either one closes this screen.
 */
package com.prirolia.ui.activity.device.littleapple

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.littleapple.adapter.LittleAppleAddAdapter
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class LittleAppleAddActivity : BaseActivity() {

	private var handler: Handler? = null

	/**
	 * Creates one main-looper Handler on first use and caches it in the field.
	 */
	private fun getHandler(): Handler {
		var handler = handler
		if (handler == null) handler = Handler(Looper.getMainLooper())
		this.handler = handler
		return handler
	}

	private lateinit var baseBean: BaseBean
	private var adapter: LittleAppleAddAdapter? = null
	private var type = 2

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_little_apple_add)
		// The intent must carry a BaseBean under "BaseBean"; the cast does not allow null.
		baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
		initView()
		initData()
		initSDK()
	}

	private fun initView() {
		initTitle(getResString(R.string.o_add_device))
		initTxt(getResString(R.string.o_next))
		findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
		adapter = LittleAppleAddAdapter(this).apply {
			setOnItemLisenter(object : LittleAppleAddAdapter.OnItemListener {
				override fun CallBack(view: View, t: Int, position: Int) {
					this@LittleAppleAddActivity.type = t
				}
			})
		}
		findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
	}

	private fun initData() {
		val list: MutableList<Int> = ArrayList()
		list.add(2)
		list.add(7)
		list.add(1)
		list.add(5)
		list.add(6)
		list.add(10)
		list.add(3)
		// Codes are added in display order and passed to the adapter along with the current type.
		list.add(0)
		adapter?.setData(list, type)
	}

	private fun initSDK() {
		Tool_Utlis.showLoading(this, getResString(R.string.o_initing))
		// A loading dialog is shown first and the SDK setup starts 500 ms later on the main
		// thread.
		getHandler().postDelayed({
			LittleAppleManager.initSDK(object : LittleAppleManager.OnInitListener {
				override fun onInitSuccess() {
					// The account string is the user name, "%" and the suffix; for example, name
					// "u1" and suffix "s" give "u1%s". Register and login must build the same
					// string.
					LittleAppleManager.login(Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix())
				}

				// A failed init hides the dialog, shows a toast and leaves the screen.
				override fun onInitFail() {
					Tool_Utlis.hideLoading(this@LittleAppleAddActivity)
					Tool_Utlis.showToast("初始化失败")
					onBackPressed()
				}
			}, object : LittleAppleManager.OnUserListener {
				/**
				 * 注册用户成功
				 */
				override fun onRegisterSuccess() {
					// Login tells us the user does not exist, we register, then log in again.
					// Among these callbacks only login success or init failure hides the dialog.
					LittleAppleManager.login(Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix())
				}

				/**
				 * 用户不存在
				 */
				override fun onLoginUserNotExist() {
					LittleAppleManager.register(Tool_SharePreference.getUserName() + "%" + Tool_SharePreference.getSuffix())
				}

				/**
				 * 登录成功
				 */
				override fun onLoginSuccess() {
					Tool_Utlis.hideLoading(this@LittleAppleAddActivity)
				}
			})
		}, 500)
	}

	override fun onClick(view: View, id: Int) {
		when (id) {
			// Type 0 opens the custom screen with "isNew"; any other type opens the brand screen
			// with the type. Both use request code 99.
			R.id.txt -> if (type == 0) startActivityForResult(Intent(Intent(this, LittleAppleCustomActivity::class.java)).putExtra("isNew", "isNew").putExtra("BaseBean", baseBean), 99) else startActivityForResult(Intent(Intent(this, LittleAppleBrandActivity::class.java)).putExtra("type", type).putExtra("BaseBean", baseBean), 99)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A cancelled child screen leaves this one open; an OK result for request 99 finishes it.
		if (resultCode != Activity.RESULT_OK) return
		when (requestCode) {
			99 -> {
				finish()
			}
		}
	}
}
