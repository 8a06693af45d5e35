/*
 * Screen with two text inputs whose every edit is copied into a DualStringViewModel: the tag field
 * goes into primary and the package-name field into secondary. onCreate binds the layout, obtains
 * the view model, then sets up the toolbar and the watchers. The view model must be assigned
 * before initView because the watchers dereference it with !!.
 */
package com.oplus.logkit.setting.activity.compatibility

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider

import app.binding.ActivityCompatibilitySetBinding
import app.router2.Route

import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.setting.R

import logkit.setting.viewmodel.DualStringViewModel

@Route("logkit://app.activity.setting.dev.compatibility.set")
class CompatibilitySettingSetActivity : BaseCompatActivity() {
    private var viewModel: DualStringViewModel? = null

    private lateinit var binding: ActivityCompatibilitySetBinding

    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.setting_dev_compatibility)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setTitleTextColor(getColor(R.color.title_text_color_black_alpha_100))
        // 延迟调整margin确保布局已渲染
        binding.toolbar.post { adjustContentMargin() }
    }

    private fun adjustContentMargin() {
        // The cast assumes llInput's parent is a CoordinatorLayout; any other parent throws
        // ClassCastException.
        val layoutParams = binding.llInput.layoutParams as CoordinatorLayout.LayoutParams
        // The toolbar height is known only after a layout pass, which is why this runs through
        // post; read earlier it would be 0 and give no top margin.
        val appBarHeight: Int = binding.toolbar.getMeasuredHeight()
        layoutParams.topMargin = appBarHeight  // 内容顶部margin
        binding.llInput.layoutParams = layoutParams
    }



    override fun initData() {
    }

    override fun initView() {
        // 使用 TextWatcher 监听文本变化
        binding.etTag.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each change pushes the whole current text, so primary mirrors the field,
                // including an empty string after clearing.
                viewModel!!.primary.value = s.toString()
            }
            override fun afterTextChanged(s: Editable) {}
        })

        binding.etPackageName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel!!.secondary.value = s.toString()
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化绑定
        binding = ActivityCompatibilitySetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // NewInstanceFactory builds DualStringViewModel with its no-arg constructor, and the
        // provider keeps that instance across configuration changes of this activity.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[DualStringViewModel::class.java]


        setupToolbar()
        initView()
        initData()
    }
}
