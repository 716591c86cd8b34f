/*
 * Shows a help page in a WebView whose content depends on the integer "type" intent extra.
 * onCreate reads the extra first, then initView sets the title and loadURL picks the address and
 * configures the view, both branching on that value. A missing extra leaves type at -1, which
 * closes the screen and loads nothing.
 */
package com.prirolia.ui.activity.set.help

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_help.*

/**
 *app帮助
 */
class HelpActivity : BaseActivity() {

    //帮助页类型，-1为无效
    private var type: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        // Read before initView and loadURL because both branch on it; -1 is the default when the
        // caller passes no extra.
        type = intent.getIntExtra("type", -1)
        initView()
        loadURL()
    }

    private fun initView() {
        val title: String
        // Types 2 and 3 share one title, and any value outside -1 to 4 sets no title at all.
        when (type) {
            -1 -> {
                // Leaves the screen; loadURL still runs afterwards but returns at once for -1.
                onBackPressed()
                return
            }
            1 -> {
                title = resources.getString(R.string.o_commonc_problem)
                initTitle(title)
            }
            4 -> {
                title = resources.getString(R.string.o_operation_description)
                initTitle(title)
            }
            2 -> {
                title = resources.getString(R.string.o_config_help)
                initTitle(title)
            }
            3 -> {
                title = resources.getString(R.string.o_config_help)
                initTitle(title)
            }
        }
    }

    private fun loadURL() {
        val url: String
        if (type == -1) {
            return
        } else if (type == 1) {
            // Types 1 and 2 select different documents under the same web root returned by
            // ConfigPlatfrom.getWeb(); every other type falls to the last branch.
            url = if (Tool_Utlis.getCurrentLanguage() == "zh") {
                com.prirolia.ConfigPlatfrom.getWeb() + "/rsq/HelpDocument/zh/app_help.html"
            } else {
                com.prirolia.ConfigPlatfrom.getWeb() + "/rsq/HelpDocument/zh/app_help.html"  //暂无其他语言的文档，同样使用中文文档。
            }
        } else if (type == 2) {
            url = if (Tool_Utlis.getCurrentLanguage() == "zh") {
                com.prirolia.ConfigPlatfrom.getWeb() + "/rsq/HelpDocument/zh/app_help_hotspot_gateway.html"
            } else {
                com.prirolia.ConfigPlatfrom.getWeb() + "/rsq/HelpDocument/zh/app_help_hotspot_gateway.html"  //暂无其他语言的文档，同样使用中文文档。
            }
        } else {
            url = "http://www.smart-home.example/"  //其他参数暂时引用主站。
        }

        webView.isVerticalScrollBarEnabled = false
        webView.requestFocus()
        val webSettings = webView.settings
        webSettings.loadWithOverviewMode = true // 将页面内容调整到合适的大小
        webSettings.displayZoomControls = false // 不显示缩放控件
        webSettings.javaScriptEnabled = true
        webView.loadUrl(url)
    }

    override fun onClick(view: View, id: Int) {}

}
