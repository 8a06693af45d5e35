/*
 * Supplies ViewPager2 pages from a parcelable description of tabs and their contents. A
 * TableItemData either holds Intents whose action names a Fragment class (Content) or holds nested
 * TableItemData (List), and itemType says which list is filled. The adapter reads that type to
 * count pages and to build each page, either by reflection with the intent extras as arguments or
 * as a MultiTabFragment given the nested item. The factory companions build both shapes, and each
 * writeToParcel must stay in the same field order as its creator.
 */
package multitab.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MultiTabAdapter : FragmentStateAdapter {

    /**
     * The tab tree behind the pages; getItemCount reports 0 while it is null.
     */
    var tableItemData: TableItemData? = null

    constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        tableItemData: TableItemData
    ) : super(fragmentManager, lifecycle) {
        this.tableItemData = tableItemData
    }

    constructor(fragmentActivity: FragmentActivity, tableItemData: TableItemData) : super(fragmentActivity) {
        this.tableItemData = tableItemData
    }

    constructor(fragment: Fragment, tableItemData: TableItemData) : super(fragment) {
        this.tableItemData = tableItemData
    }

    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment
        // The factories pair Content with layoutContent and List with listContent, so the type
        // picks the list to index. Class.newInstance needs the named class to have an accessible
        // no-argument constructor.
        if (tableItemData!!.itemType.value == ItemType.Content.value) {
            // The intent action holds the class name of the fragment to create.
            fragment = Class.forName(tableItemData!!.layoutContent!![position].action).newInstance() as Fragment
            // An intent without extras leaves the fragment with no arguments set.
            val args: Bundle? = tableItemData!!.layoutContent!![position].extras
            args?.let {
                fragment.arguments = args
            }
        } else {
            fragment = MultiTabFragment()
            fragment.item = tableItemData!!.listContent!![position]
        }
        return fragment
    }

    override fun getItemCount(): Int {
        // The page count is the size of whichever list matches itemType, e.g. a Content item with
        // three intents gives three pages.
        return when {
            null != tableItemData ->
                if (tableItemData!!.itemType.value == ItemType.Content.value) {
                    tableItemData!!.layoutContent!!.size
                } else {
                    tableItemData!!.listContent!!.size
                }
            else -> 0
        }
    }

    /**
     * Parcels store the constant's name, not this value, and createFromParcel restores it with
     * valueOf.
     */
    enum class ItemType(val value: Int) {
        Content(0),
        List(1);
    }

    /**
     * A tab shows either a text name or a resource id; the factories use -1 as the id of a named
     * tab.
     */
    data class TabData(
        val resourceId: Int,
        val name: String?,
        val isRedDot: Boolean,
        val pointNum: Int
    ) : Parcelable {

        /**
         * Declared outside the constructor, so it is not written to the parcel and is not part of
         * equals or hashCode.
         */
        var icon: Drawable? = null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(resourceId)
            parcel.writeString(name)
            // Stored as 1 or 0 and read back as "not zero" in TabDataCreator.
            parcel.writeInt(if (isRedDot) 1 else 0)
            parcel.writeInt(pointNum)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object TabDataFactory {
            @JvmField
            val CREATOR: Parcelable.Creator<TabData> = TabDataCreator()

            fun createNamedTab(name: String, pointNum: Int): TabData {
                // The red dot is shown for any pointNum of zero or more, e.g. createNamedTab("A",
                // -1) gives TabData(-1, "A", false, -1), while pointNum 0 gives isRedDot true.
                return TabData(-1, name, pointNum >= 0, pointNum)
            }

            fun createResourceTab(resourceId: Int, pointNum: Int): TabData {
                return TabData(resourceId, null, pointNum >= 0, pointNum)
            }

        }

        class TabDataCreator : Parcelable.Creator<TabData> {
            override fun createFromParcel(parcel: Parcel): TabData {
                // Kotlin evaluates arguments left to right, so the reads match the write order:
                // id, name, flag, count.
                return TabData(parcel.readInt(), parcel.readString(), parcel.readInt() != 0, parcel.readInt())
            }

            override fun newArray(size: Int): Array<TabData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One level of the tab tree; a List item's listContent nests further TableItemData to any
     * depth.
     */
    data class TableItemData(
        val tabNames: List<TabData>,
        val listContent: List<TableItemData>?,
        val layoutContent: List<Intent>?,
        val itemType: ItemType
    ) : Parcelable {

        /**
         * None of these body fields is parceled, so after recreation from a parcel they hold these
         * defaults again.
         */
        var icon: Drawable? = null
        var itemIndex = -1
        var pageIndex = -1
        var maxWidth = -1
        var textSize = -1F
        var selected = true
        var selectedTab = 0
        var tabStyle = 0
        var tabPosition = 0
        var contentWidth = 0

        /**
         * Layout: tab count and each tab, then a 0/1 presence flag with size and items for
         * listContent, the same for layoutContent, then the type name.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(tabNames.size)
            for (res in tabNames) {
                res.writeToParcel(parcel, flags)
            }
            if (null == listContent) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(listContent.size)
                for (res in listContent) {
                    // Nested items write themselves recursively, and createFromParcel reads them
                    // back with the same creator.
                    res.writeToParcel(parcel, flags)
                }
            }
            if (null == layoutContent) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(layoutContent.size)
                for (res in layoutContent) {
                    parcel.writeParcelable(res, flags)
                }
            }
            parcel.writeString(itemType.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object TableItemFactory {
            @JvmField
            val CREATOR: Parcelable.Creator<TableItemData> = TableItemDataCreator()

            /**
             * Each name becomes a named tab with pointNum -1, so no tab starts with a red dot.
             */
            fun <T : Fragment>  createLayoutFromNames(tabName: List<String>, classContent: List<Class<T>>, arguments: List<Bundle>? = null): TableItemData {
                return createLayoutFromClasses(arrayListOf<TabData>().apply {
                    for (res in tabName) {
                        add(TabData.createNamedTab(res, -1))
                    }
                }, classContent, arguments)
            }

            fun createIntentLayoutFromNames(tabName: List<String>, layoutContent: List<Intent>): TableItemData {
                return createContentLayout(arrayListOf<TabData>().apply {
                    for (res in tabName) {
                        add(TabData.createNamedTab(res, -1))
                    }
                }, layoutContent)
            }

            fun createListLayoutFromNames(tabName: List<String>, listContent: List<TableItemData>): TableItemData {
                return createListLayout(arrayListOf<TabData>().apply {
                    for (res in tabName) {
                        add(TabData.createNamedTab(res, -1))
                    }
                }, listContent)
            }

            @JvmName("createLayout3")
            fun <T : Fragment>  createLayoutFromClasses(
                tabName: List<TabData>,
                classContent: List<Class<T>>,
                arguments: List<Bundle>? = null
            ): TableItemData {
                // When arguments are given they must match classContent one to one; two classes
                // with three bundles throws IllegalArgumentException.
                require(!(null != arguments && arguments.size != classContent.size)) {"classContent.size must be as with arguments.size"}
                return createContentLayout(tabName, arrayListOf<Intent>().apply {
                    for (res in 0 until classContent.size) {
                        add(Intent().apply {
                            // createFragment loads this name back with Class.forName, so the class
                            // must be reachable by that name at runtime.
                            action = classContent[res].name
                            if (null != arguments) {
                                val extra = arguments[res]
                                extra?.let {
                                    putExtras(extra)
                                }
                            }
                        })
                    }
                })
            }

            /**
             * listContent is left null; getItemCount and createFragment only read layoutContent
             * for this type.
             */
            fun createContentLayout(tabName: List<TabData>, layoutContent: List<Intent>): TableItemData {
                return TableItemData(tabName, null, layoutContent, ItemType.Content)
            }

            /**
             * layoutContent is left null, so pages come from listContent only.
             */
            fun createListLayout(tabName: List<TabData>, listContent: List<TableItemData>): TableItemData {
                return TableItemData(tabName, listContent, null, ItemType.List)
            }

        }

        class TableItemDataCreator : Parcelable.Creator<TableItemData> {
            override fun createFromParcel(parcel: Parcel): TableItemData {
                return TableItemData(
                    arrayListOf<TabData>().apply {
                        // The range is built once, so the count is read before any tab is read.
                        for (i in 0 until parcel.readInt()) {
                            add(TabData.CREATOR.createFromParcel(parcel))
                        }
                    },
                    when {
                        // Reads the presence flag; only a nonzero flag is followed by a size and
                        // items.
                        0 != parcel.readInt() -> {
                            arrayListOf<TableItemData>().apply {
                                for (i in 0 until parcel.readInt()) {
                                    add(CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                        else -> {
                            null
                        }
                    },
                    when {
                        0 != parcel.readInt() -> {
                            arrayListOf<Intent>().apply {
                                for (i in 0 until parcel.readInt()) {
                                    // Uses this class's loader to resolve the Intent, and the !!
                                    // throws if a null entry was read.
                                    add(parcel.readParcelable(TableItemData::class.java.classLoader)!!)
                                }
                            }
                        }
                        else -> {
                            null
                        }
                    },
                    ItemType.valueOf(parcel.readString()!!)
                )
            }

            /**
             * Backs Parcel array reads; slots start null and are filled by the caller.
             */
            override fun newArray(size: Int): Array<TableItemData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
