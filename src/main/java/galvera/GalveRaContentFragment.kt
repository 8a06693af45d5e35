/*
 * Hosts an app picker. bindData merges recent and installed apps into one de-duplicated list,
 * shows it in a four-column grid, and wires a search view whose text filters that same list by
 * label into a second grid. Search state changes drive the layout: state 1 plays an animator set
 * that slides the content view up by the toolbar's height, and state 0 plays the reverse set.
 * Listener classes toggle the toolbar, drag view and list visibility as those animations start and
 * end. Tapping an app looks up its version and installer label and reports them to the
 * AppSelectListener.
 */
package galvera

import app.collect.adapter.AppInfoAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.InstallSourceInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Interpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import util.ColorUtil
import com.garberex.appcompat.progressbar.COUILoadingView
import com.garberex.appcompat.searchview.COUISearchViewAnimate
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.anim.EffectiveAnimationView
import com.oplus.logkit.collect.R
import com.oplus.logkit.dependence.base.BaseCompatFragment
import androidx.annotation.RequiresApi
import app.collect.SpaceItemDecoration
import app.info.AppInfoLocal
import interpolator.HintInterpolator
import java.util.Locale
import listener.AppSelectListener
import app.log.LogKit
import view.margin.ViewMarginGroup
import app.util.AppUtils
import app.util.EmptyAnimationUtil
import app.util.StatusBarTheme

class GalveRaContentFragment : BaseCompatFragment(), COUISearchViewAnimate.OnStateChangeListener,
    COUISearchViewAnimate.OnCancelButtonClickListener, View.OnTouchListener {
    /**
     * Read and changed by CollapseEndListener and ExpandStartListener, as are resultContainer,
     * toolbar and dragView, so these stay non-private.
     */
    var appInfoContainer: LinearLayout? = null
    private var loadingView: COUILoadingView? = null
    var resultContainer: RelativeLayout? = null
    private var resultList: COUIRecyclerView? = null
    private var emptyContainer: LinearLayout? = null
    var searchView: COUISearchViewAnimate? = null
    var installedGrid: COUIRecyclerView? = null
    var toolbar: COUIToolbar? = null
    var dragView: View? = null
    private var contentView: View? = null
    /**
     * Map handed to bindData; only its "recentData" and "installedData" keys are read, and
     * refreshAdapters checks that it is non-empty.
     */
    private var appData: Map<String, List<AppInfoLocal>>? = null
    var installedAdapter: AppInfoAdapter? = null
    private var selectListener: AppSelectListener? = null
    private var resultAdapter: AppInfoAdapter? = null
    private var emptyAnim: EffectiveAnimationView? = null
    private var emptyText: TextView? = null
    private var emptyTextHeight = 0
    private var emptyAnimHeight = 0
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Backing list of resultAdapter; filterApps clears it on every call and refills it with the
     * matches.
     */
    private var searchResults: MutableList<AppInfoLocal> = ArrayList()
    /**
     * Merged, de-duplicated app list shown by the installed grid and searched by filterApps;
     * recentPackageNames holds each app's package name at the same index, and selectApp relies on
     * that pairing.
     */
    private val recentApps: MutableList<AppInfoLocal> = ArrayList()
    private val recentPackageNames: MutableList<String?> = ArrayList()
    private var marginHolder: ViewMarginGroup? = null
    /**
     * The slide animators and their sets are built in initAnimators, which runs from a posted
     * task, so they are null until then and the ?. calls in expand, collapse and onTouch do
     * nothing before it.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    private var showAnimatorSet: AnimatorSet? = null
    private var hideAnimatorSet: AnimatorSet? = null
    private var showInterpolator: Interpolator? = null
    private var hideInterpolator: Interpolator? = null
    private var spacing = 0

    /**
     * 是否正在搜索
     */
    private var isSearching = false

    /**
     * 是否展开
     */
    private var isExpanded = false

    /**
     * Taken once from the application context when the fragment object is constructed.
     */
    private var packageManager: PackageManager = AppUtils.getAppContext().packageManager

    /**
     * 初始化动画
     */
    private fun initAnimators() {
        showAnimatorSet = AnimatorSet()
        showInterpolator = HintInterpolator()
        hideInterpolator = HintInterpolator()

        // The holder and both animators are recreated on every call; the holder receives
        // contentView and is the target of both animators' "topMargin" property.
        marginHolder = ViewMarginGroup()
        marginHolder!!.addView(contentView)

        //render to show animation
        showAnimator = ObjectAnimator.ofInt(
            marginHolder,
            "topMargin",
            marginHolder!!.getTopMargin(),
            toolbar!!.height * -1
        )
        // showAnimator runs from the holder's current top margin to minus the toolbar height, so
        // the content slides up by that height; with a 0 margin and a 168 px toolbar it runs 0 to
        // -168.
        showAnimator!!.startDelay = 50L
        showAnimator!!.duration = 300L
        showAnimator!!.addUpdateListener { valueAnimator ->
            onShowAnimationUpdate(
                valueAnimator
            )
        }
        // The set's interpolator and 450 ms duration are applied to the child animator when the
        // set plays, so the child's own 300 ms is not the one used.
        showAnimatorSet!!.interpolator = showInterpolator
        showAnimatorSet!!.duration = 450L
        showAnimatorSet!!.playTogether(showAnimator)
        // Fires when this set starts, swapping the app list for the result container and hiding
        // the toolbar and drag view.
        showAnimatorSet!!.addListener(ExpandStartListener(this))

        //render to hide animation
        hideAnimator = ObjectAnimator.ofInt(
            marginHolder,
            "topMargin",
            toolbar!!.height * -1,
            marginHolder!!.getTopMargin()
        )
        // hideAnimator covers the same range in reverse, from minus the toolbar height back to the
        // margin read when initAnimators ran, and has no start delay.
        hideAnimator!!.duration = 300L
        hideAnimator!!.addUpdateListener { valueAnimator ->
            onHideAnimationUpdate(
                valueAnimator
            )
        }
        hideAnimatorSet = AnimatorSet()
        hideAnimatorSet!!.interpolator = hideInterpolator
        hideAnimatorSet!!.duration = 450L
        hideAnimatorSet!!.playTogether(hideAnimator)
        // Once this set ends, it restores the toolbar, drag view and app list, and hides the
        // results.
        hideAnimatorSet!!.addListener(CollapseEndListener(this))
    }

    /**
     * 显示动画更新
     *
     * @param valueAnimator valueAnimator
     */
    private fun onShowAnimationUpdate(valueAnimator: ValueAnimator) {
        // Writes each animated int into the holder's top margin, the same value the ObjectAnimator
        // sets through its "topMargin" property.
        marginHolder?.setTopMargin(valueAnimator.animatedValue as Int)
    }

    /**
     * 隐藏动画更新
     *
     * @param valueAnimator valueAnimator
     */
    private fun onHideAnimationUpdate(valueAnimator: ValueAnimator) {
        marginHolder?.setTopMargin(valueAnimator.animatedValue as Int)
    }

    /**
     * 根据布局更新空视图动画的上边距
     */
    private fun updatePaddingAfterLayout() {
        // Runs on every global layout of emptyContainer; the heights are cached in fields, so a
        // missing view keeps the last value measured.
        if (emptyText != null) {
            emptyTextHeight = emptyText!!.height
            LogKit.debug(TAG, "emptyText?.height = $emptyTextHeight")
        }
        if (emptyAnim != null) {
            emptyAnimHeight = emptyAnim!!.height
            LogKit.debug(TAG, "emptyAnim?.height = $emptyAnimHeight")
        }
        // EmptyAnimationUtil derives the offset from the container height and the combined text
        // and animation height, and the result becomes the animation's top margin. emptyAnim is
        // only looked up in filterApps, so no margin is applied before the first filter.
        if (emptyContainer != null) {
            val topPadding =
                EmptyAnimationUtil.getCenterOffsetForSize(emptyContainer!!.height, emptyTextHeight + emptyAnimHeight)
            LogKit.debug(TAG, "topPadding = $topPadding")
            if (emptyAnim != null) {
                // Keeps the left, right and bottom margins and replaces only the top one.
                val layoutParams = emptyAnim?.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(layoutParams.leftMargin, topPadding, layoutParams.rightMargin, layoutParams.bottomMargin)
                emptyAnim?.layoutParams = layoutParams
            }
        }
    }

    /**
     * 绑定搜索视图
     */
    private fun bindSearchView() {
        // Deferred through toolbar.post, so toolbar!!.height is read on a later main-thread pass
        // rather than during this binding.
        scheduleAnimatorSetup()
        // Copied to a local val so the click lambdas capture a non-null reference.
        val currentSearchView = searchView
        if (currentSearchView != null) {
            currentSearchView.getFunctionalButton().setOnClickListener { v: View ->
                onFunctionalButtonClick(
                    currentSearchView,
                    v
                )
            }
            currentSearchView.setOnClickListener { v: View -> onSearchViewClick(currentSearchView, v) }
        }
    }

    /**
     * 功能按钮点击
     *
     * @param searchView 搜索视图
     * @param v          功能按钮
     */
    private fun onFunctionalButtonClick(searchView: COUISearchViewAnimate, v: View?) {
        // Passes 0 to S; the search view click below passes 1, and onTouch passes 0 on
        // ACTION_DOWN, as this button does.
        searchView.S(0)
    }

    /**
     * 搜索视图点击
     *
     * @param searchView 搜索视图
     * @param v          搜索视图
     */
    private fun onSearchViewClick(searchView: COUISearchViewAnimate, v: View?) {
        searchView.S(1)
    }

    /**
     * 回车键点击监听
     *
     * @param allAppData     所有应用
     * @param matchedAppData 搜索列表
     * @param v              输入法框视图
     * @param actionId       输入法动作
     * @param keyEvent       keyEvent
     * @return boolean
     */
    private fun onEditorAction(
        allAppData: MutableList<AppInfoLocal>,
        matchedAppData: MutableList<AppInfoLocal>,
        v: TextView?,
        actionId: Int,
        keyEvent: KeyEvent?
    ): Boolean {
        // Filters on the search view's current query rather than on v, then returns false so the
        // editor action is not reported as consumed.
        val searchText = searchView?.getSearchView()?.getQuery()
        filterApps(searchText.toString(), allAppData, matchedAppData, resultAdapter)
        return false
    }

    /**
     * 展开
     */
    private fun expand() {
        isExpanded = true
        // In the immersive theme, the toolbar and drag view are made visible and opaque before the
        // content slides back down, undoing what collapse's end listener set.
        if (StatusBarTheme.isImmersiveTheme()) {
            toolbar?.visibility = View.VISIBLE
            dragView?.visibility = View.VISIBLE
            if (StatusBarTheme.isImmersiveTheme()) {
                searchView?.background = null
            }
            toolbar?.alpha = 1.0f
            dragView?.alpha = 1.0f
        }
        // Plays the set that moves the top margin from minus the toolbar height back to its
        // starting value; this is null until initAnimators has run.
        hideAnimatorSet?.start()
    }

    /**
     * 折叠
     */
    private fun collapse() {
        isExpanded = false
        if (StatusBarTheme.isImmersiveTheme()) {
            // In the immersive theme, once the upward slide ends, the toolbar and drag view are
            // made transparent and invisible and the search view gets the toolbar background back.
            showAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (StatusBarTheme.isImmersiveTheme()) {
                        searchView?.setBackgroundResource(R.drawable.toolbar_bg)
                    }
                    dragView?.alpha = 0f
                    dragView?.visibility = View.INVISIBLE
                    toolbar?.alpha = 0f
                    toolbar?.visibility = View.INVISIBLE
                }
            })
        } else {
            showAnimator?.addListener(NoOpAnimatorListener())
        }
        // Starts the set whose start listener replaces the app list with the result container.
        showAnimatorSet?.start()
    }

    /**
     * toolbar布局完成后初始化动画
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun scheduleAnimatorSetup() {
        toolbar?.post(::initAnimators)
    }

    /**
     * 搜索状态更改
     *
     * @param oldStatus 原始状态
     * @param newStatus 新状态
     */
    override fun onStateChange(oldStatus: Int, newStatus: Int) {
        // Only states 0 and 1 are handled. State 1 enters search, collapsing the header and making
        // the navigation bar transparent. State 0 leaves search, shows the app list, expands and
        // restores the background colour. Other values are ignored.
        when (newStatus) {
            0 -> {
                isSearching = false
                resultContainer?.apply {
                    visibility = View.GONE
                    // appInfoContainer is shown inside resultContainer's apply block, so it stays
                    // as it is when resultContainer is null.
                    appInfoContainer?.visibility = View.VISIBLE
                }
                expand()
                activity?.window?.setNavigationBarColor(
                    ColorUtil.getAttrColor(
                        mContext,
                        R.attr.couiColorBackground
                    )
                )
            }

            1 -> {
                isSearching = true
                collapse()
                activity?.window?.setNavigationBarColor(
                    ColorUtil.getColor(
                        mContext,
                        R.color.coui_transparence
                    )
                )
            }

            else -> {}
        }
    }

    /**
     *  数据绑定
     *
     * @param dragView     拖拽视图
     * @param toolbar      toolbar
     * @param contentView  内容视图
     * @param appData      列表数据
     * @param listener     点击监听器
     */
    fun bindData(
        dragView: View,
        toolbar: COUIToolbar,
        contentView: View,
        appData: Map<String, List<AppInfoLocal>>,
        listener: AppSelectListener
    ) {
        // toolbar is assigned before setupResultList posts the chain that ends in initAnimators,
        // which dereferences it with !!.
        this.dragView = dragView
        this.toolbar = toolbar
        this.contentView = contentView
        //从map中获取数据并合并数据
        this.appData = appData
        this.selectListener = listener
        // Both lists are cleared so that binding again rebuilds them instead of appending; the
        // grid adapter and the scroll listener receive this same list object.
        recentApps.clear()
        recentPackageNames.clear()
        // Recent apps come first, then installed apps whose package is not already present: recent
        // [a, b] and installed [b, c] give [a, b, c]. Duplicates inside "recentData" itself are
        // kept.
        appData["recentData"]?.forEach {
            recentApps.add(it)
            recentPackageNames.add(it.packageNameValue)
        }
        appData["installedData"]?.forEach {
            if (!recentPackageNames.contains(it.packageNameValue)) {
                recentApps.add(it)
                recentPackageNames.add(it.packageNameValue)
            }
        }
        // Both grids start from the merged list: the installed grid displays it, and the search
        // filters it.
        setupInstalledList(recentApps)
        setupResultList(recentApps)
    }

    /**
     * layout 监听注册
     */
    private fun registerLayoutListener() {
        // Kept in a field so onDestroy can remove this same listener instance.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener { updatePaddingAfterLayout() }
        // Called from onViewCreated after emptyContainer is looked up; if the container is
        // missing, nothing is registered.
        if (emptyContainer != null && emptyContainer!!.viewTreeObserver != null) {
            emptyContainer!!.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    /**
     * 恢复搜索前的视图
     *
     * @return boolean
     */
    override fun onClickCancel(): Boolean {
        // Passes 0 to R, then shows the app list and hides every result view.
        searchView?.R(0)
        appInfoContainer?.visibility = View.VISIBLE
        resultContainer?.visibility = View.GONE
        resultList?.visibility = View.GONE
        emptyContainer?.visibility = View.GONE
        return true
    }

    /**
     * 安装列表初始化
     *
     * @param apps app列表
     */
    private fun setupInstalledList(apps: MutableList<AppInfoLocal>) {
        // Built with the application context rather than the fragment's own context.
        installedAdapter = AppInfoAdapter(
            AppUtils.getAppContext(),
            apps
        )
        installedGrid?.let {
            it.layoutManager = GridLayoutManager(it.context, 4)
            it.addItemDecoration(SpaceItemDecoration())
            installedAdapter?.setOnItemClickListener(object : AppInfoAdapter.OnItemClickListener {
                @RequiresApi(Build.VERSION_CODES.R)
                override fun onItemClick(view: View, position: Int) {
                    try {
                        // The adapter maps the position back to a package name, which selectApp
                        // then resolves against recentPackageNames.
                        selectApp(installedAdapter?.getPackageName(position))
                    } catch (e: PackageManager.NameNotFoundException) {
                        LogKit.error(TAG, "girdInstalled onItemClick throws NameNotFoundException", e)
                    }
                }
            })
            it.setAdapter(installedAdapter)
        }
        // At each settle, the listener compares the size of apps with the size it last saw and
        // refreshes installedAdapter when they differ.
        installedGrid?.addOnScrollListener(IdleScrollListener(apps, this))
    }

    /**
     * 搜索结果列表初始化
     *
     * @param apps app列表
     */
    private fun setupResultList(apps: MutableList<AppInfoLocal>) {
        // Returns before any search wiring if the fragment has no view or is detaching, leaving
        // resultAdapter and the search listeners as they were.
        if(!this.isAdded || this.view == null || this.isDetached || this.isRemoving){// 如果还没有对应的View或者Context，则不再进行操作
            return
        }
        // filteredApps is shared by the editor-action and text-change paths for as long as those
        // listeners live, while resultAdapter displays searchResults.
        val filteredApps: MutableList<AppInfoLocal> = ArrayList()
        resultAdapter = AppInfoAdapter(requireContext(), searchResults)
        searchView?.Q(this)

        // Posted to run on a later main-thread pass; bindSearchView in turn posts the animator
        // setup.
        searchView?.post(Runnable { bindSearchView() })
        searchView?.setIconCanAnimate(false)
        val searchAutoComplete: TextView? = searchView?.getSearchView()?.getSearchAutoComplete()
        searchAutoComplete?.setOnEditorActionListener { v: TextView?, actionId: Int, keyEvent: KeyEvent? ->
            onEditorAction(
                apps,
                filteredApps,
                v,
                actionId,
                keyEvent
            )
        }
        val searchComponent = searchView?.getSearchView()
        searchComponent?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Text changes are ignored while getSearchState() is 0, so filtering runs only in
                // the other states.
                if (searchView != null && searchView!!.getSearchState() == 0) {
                    return true
                }
                filterApps(newText, apps, filteredApps, resultAdapter)
                return true
            }
        })

        resultList?.let {
            val context = it.context
            it.layoutManager = GridLayoutManager(context, 4)
            it.addItemDecoration(SpaceItemDecoration())
            resultAdapter?.setOnItemClickListener(object : AppInfoAdapter.OnItemClickListener {
                @RequiresApi(Build.VERSION_CODES.R)
                override fun onItemClick(view: View, position: Int) {
                    try {
                        // The adapter's package name for the tapped result goes through the same
                        // lookup as the installed grid.
                        selectApp(resultAdapter?.getPackageName(position))
                    } catch (e: PackageManager.NameNotFoundException) {
                        LogKit.error(
                            TAG,
                            "resultList onItemClick throws NameNotFoundException",
                            e
                        )
                    }
                    // After a result is chosen, the functional button is clicked in code, which
                    // runs onFunctionalButtonClick.
                    searchView?.getFunctionalButton()?.performClick()
                }
            })
            it.adapter = resultAdapter
        }
    }

    /**
     * 选中应用
     *
     * @param packageName 包名
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun selectApp(packageName: String?) {
        // Accepts only non-empty names that appear in recentPackageNames; the matching index picks
        // the AppInfoLocal from the parallel recentApps list.
        var currentPackageName : String? = null
        if (packageName != null && packageName != "" && recentPackageNames.contains( packageName.also { currentPackageName = it } )) {
            LogKit.info(TAG, "selectApp packageName $currentPackageName")
            val currentAppInfo = recentApps[ recentPackageNames.indexOf( currentPackageName ) ]
            try {
                // Both lookups need the package to still be installed; if it was removed after the
                // list was built, the catch below logs it and no selection is reported.
                // getInstallSourceInfo exists only from API 30, hence the @RequiresApi(R)
                // annotation.
                val packageInfo = packageManager.getPackageInfo(currentAppInfo.packageNameValue, PackageManager.GET_ACTIVITIES)
                val installSourceInfo: InstallSourceInfo = packageManager.getInstallSourceInfo(currentAppInfo.packageNameValue)
                var installSourceName = "unknown source"
                // The installer label comes from the installing package's application info, and
                // stays "unknown source" when no installer is recorded. If the installer package
                // is not found, the catch is reached and the callback is skipped.
                if (installSourceInfo.installingPackageName == null) {
                    installSourceName = "unknown source"
                } else {
                    installSourceInfo.installingPackageName?.also {
                        installSourceName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(it, PackageManager.GET_ACTIVITIES)).toString()
                    }
                }
                selectListener?.onAppSelected(
                    currentAppInfo.packageNameValue,
                    currentAppInfo.appLabel,
                    packageInfo.versionName,
                    installSourceName
                )
            } catch (e: PackageManager.NameNotFoundException) {
                LogKit.error(TAG, "resultList onItemClick throws NameNotFoundException", e)
            }
        } else {
            LogKit.info(TAG, "selectApp packageName $packageName is not exits")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; the views are looked up in onViewCreated.
        return inflater.inflate(R.layout.layout_problemic_app, container, false)
    }

    override fun onDestroy() {
        // Removes the layout listener added in registerLayoutListener, using the same null checks
        // that guarded adding it.
        if (emptyContainer != null && emptyContainer?.viewTreeObserver != null) {
            emptyContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
        super.onDestroy()
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Every touch is consumed. While either slide is running, the touch is simply dropped;
        // otherwise ACTION_DOWN passes 0 to S, as the functional button does.
        if (showAnimatorSet?.isRunning == true) {
            return true
        }
        if (hideAnimatorSet?.isRunning == true) {
            return true
        }
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            searchView?.S(0)
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // emptyAnim is not looked up here; filterApps finds it on each call.
        appInfoContainer = view.findViewById(R.id.app_info_container)
        loadingView = view.findViewById(R.id.loading_layout)
        resultContainer = view.findViewById(R.id.resultContainer)
        resultList = view.findViewById(R.id.resultList)
        emptyContainer = view.findViewById(R.id.emptyContainer)
        searchView = view.findViewById(R.id.search_package)
        installedGrid = view.findViewById(R.id.gird_installed)
        emptyText = view.findViewById(R.id.search_result_empty_text)
        // Registered after emptyContainer is assigned, because registration is skipped when the
        // container is null.
        registerLayoutListener()
    }

    /**
     * 刷新适配器
     */
    fun refreshAdapters() {
        // The loading view is swapped for the app list only while it is still visible and appData
        // is non-empty, so later calls only notify the adapters.
        if (appData?.isNotEmpty() == true && loadingView?.visibility == View.VISIBLE) {
            loadingView?.visibility = View.GONE
            appInfoContainer?.visibility = View.VISIBLE
        }
        installedAdapter?.notifyIfNotTouching()
        resultAdapter?.notifyIfNotTouching()
    }

    /**
     * 过滤app
     *
     * @param query          查询条件
     * @param allAppData     所有app
     * @param matchedAppData 搜索结果
     * @param resultAdapter  适配器
     */
    private fun filterApps(query: String, allAppData: MutableList<AppInfoLocal>, matchedAppData: MutableList<AppInfoLocal>, resultAdapter: AppInfoAdapter?) {
        // searchResults, which resultAdapter displays, is emptied first on every call; three cases
        // follow, depending on the query.
        searchResults.clear()
        // Looked up on each call and kept in the field that updatePaddingAfterLayout also uses.
        emptyAnim = view?.findViewById<View>(R.id.empty_anim) as EffectiveAnimationView?
        if (query.isEmpty()) {
            // Empty query: the result container is shown with an empty result list, not the app
            // list.
            appInfoContainer?.visibility = View.GONE
            resultContainer?.visibility = View.VISIBLE
            matchedAppData.clear()
            resultList?.visibility = View.VISIBLE
            emptyContainer?.visibility = View.GONE
            resultAdapter?.notifyDataSetChanged()
            return
        }
        // Whitespace-only query such as "   ": the empty view is shown and D is called on the
        // animation.
        if (!TextUtils.isEmpty(query) && TextUtils.isEmpty(query.trim())) {
            appInfoContainer?.visibility = View.GONE
            resultContainer?.visibility = View.VISIBLE
            matchedAppData.clear()
            resultList?.visibility = View.GONE
            emptyContainer?.visibility = View.VISIBLE
            emptyAnim?.D()
            return
        }
        val searchQuery = query.trim()
        if (!TextUtils.isEmpty(searchQuery)) {
            appInfoContainer?.visibility = View.GONE
            resultContainer?.visibility = View.VISIBLE
            resultList?.visibility = View.GONE
            emptyContainer?.visibility = View.GONE
            matchedAppData.clear()
            var isEmptyFlag = true
            // Case-insensitive substring match on labels, upper-casing with Locale.ROOT: " cam "
            // trims to "cam", and "CAMERA" contains "CAM", so Camera matches. Apps with an empty
            // label are skipped.
            for (appInfo in allAppData) {
                if (TextUtils.isEmpty(appInfo.appLabel)) {
                    continue
                }
                if (appInfo.appLabel.uppercase(Locale.ROOT)
                        .contains(searchQuery.uppercase(Locale.ROOT), false)
                ) {
                    matchedAppData.add(appInfo)
                    isEmptyFlag = false
                }
            }
            // The empty view appears only when no label matched.
            if (isEmptyFlag) {
                emptyContainer?.visibility = View.VISIBLE
                resultList?.visibility = View.GONE
                emptyAnim?.D()
            } else {
                emptyContainer?.visibility = View.GONE
                resultList?.visibility = View.VISIBLE
                resultAdapter?.notifyDataSetChanged()
            }
            // searchResults receives the matches here, so after the call it holds the latest
            // results.
            searchResults.addAll(matchedAppData)
        }
    }

    companion object {
        const val TAG = "GalveRaContentFragment"
        const val SHOW_DELAY = 50
        const val SHOW_DURATION = 300
        const val HIDE_DURATION = 450
    }
}
