/*
 * Builds a privacy-policy screen from code, using inline builder extensions that inflate styled
 * views from layout resources, fill them through caller lambdas and append them to the receiving
 * layout. Each builder creates its view through a @PublishedApi internal helper, because public
 * inline functions may only call public or published code. Views are tagged with the Int type
 * constants so spacing code can look at the previous sibling's kind: addSection reads the parent's
 * last tag to choose its top margin, and applySpacing picks a margin from the tags of the new view
 * and the last child.
 */
package app.privacypolicy

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.get

import app.privacypolicy.VerticalLinearLayout.ChildTrackingLinearLayout

import com.support.component.R

/**
 * Returned for views whose tag is not an Int and for null or empty parents, so it matches no real
 * type.
 */
const val NO_TYPE = -1
const val TYPE_ARTICLE_HEADING = 1
const val TYPE_ARTICLE_BODY = 2
const val TYPE_TABLE = 3

/**
 * The lambda gets the already inflated view, so it can style it before its returned text is set;
 * the view is appended only after that. This builder sets no tag, unlike addSectionBody.
 */
inline fun ChildTrackingLinearLayout.addArticleBody(
    init: (TextView) -> CharSequence
): TextView {
    val view = createArticleBody(this)
    view.text = init(view)
    addView(view)
    return view
}

inline fun ChildTrackingLinearLayout.addSectionHeading(
    init: (TextView) -> CharSequence
): TextView {
    val view = createSectionHeading(this)
    view.text = init(view)
    addView(view)
    return view
}

/**
 * Width 0 plus weight splits the row by weight: weights 1f and 2f give one third and two thirds of
 * the row width.
 */
inline fun TableRow.addTableCell(
    weight: Float = 1f,
    init: (TextView) -> CharSequence
): TextView {
    val view = createTableCell(this, weight)
    view.text = init(view)
    addView(view)
    return view
}

@PublishedApi
internal fun createArticleBody(parent: ChildTrackingLinearLayout): TextView {
    return parent.inflateTextView(R.layout.coui_component_privacy_policy_article_body)
}

@PublishedApi
internal fun createSectionHeading(parent: ChildTrackingLinearLayout): TextView {
    return parent.inflateTextView(R.layout.coui_component_privacy_policy_section_heading)
}

@PublishedApi
internal fun View.getDimenPixelSize(resId: Int): Int {
    return context.resources.getDimensionPixelSize(resId)
}

@PublishedApi
internal fun View.getTagType(): Int {
    // Tags set to anything but an Int, or not set at all, read as NO_TYPE.
    return tag as? Int ?: NO_TYPE
}

@PublishedApi
internal fun ViewGroup?.getLastChildTagType(): Int {
    this ?: return NO_TYPE
    if (childCount == 0) {
        return NO_TYPE
    }
    // Uses the last child present at call time, so builders call this before adding their own view
    // to read the previous sibling.
    return this[childCount - 1].getTagType()
}

@PublishedApi
internal fun VerticalLinearLayout.createSectionParams(): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        topMargin = getDimenPixelSize(R.dimen.coui_component_privacy_policy_section_margin_top)
        setMarginStart(getDimenPixelSize(R.dimen.coui_component_privacy_policy_content_margin_side))
        setMarginEnd(getDimenPixelSize(R.dimen.coui_component_privacy_policy_content_margin_side))
    }
}

@PublishedApi
internal fun VerticalLinearLayout.createHeadingParams(): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        topMargin = getDimenPixelSize(R.dimen.coui_component_privacy_policy_title_margin_top)
    }
}

@PublishedApi
internal fun View.createMarginParams(topMargin: Int? = null): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        this.topMargin = topMargin?.let { getDimenPixelSize(it) } ?: 0
    }
}

@PublishedApi
internal fun createSectionTitleView(parent: ChildTrackingLinearLayout): TextView {
    return parent.inflateTextView(R.layout.coui_component_privacy_policy_section_heading)
}

@PublishedApi
internal fun createTableCell(row: TableRow, weight: Float): TextView {
    return row.inflateTextView(R.layout.coui_component_privacy_policy_table_column_body).apply {
        val paddingValue = getDimenPixelSize(R.dimen.coui_component_privacy_policy_table_padding)
        setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
        layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight)
    }
}

@PublishedApi
internal fun View.inflateTextView(layoutRes: Int): TextView {
    // Inflating with a null root applies none of the layout root's XML layout params, so callers
    // that need params set them afterwards. A layout whose root is not a TextView makes the cast
    // throw.
    return View.inflate(context, layoutRes, null) as TextView
}

@PublishedApi
internal fun createArticleHeading(parent: VerticalLinearLayout): TextView {
    return parent.inflateTextView(R.layout.coui_component_privacy_policy_article_heading).apply {
        val paddingValue = getDimenPixelSize(R.dimen.coui_component_privacy_policy_title_padding)
        setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
        layoutParams = parent.createHeadingParams()
        tag = TYPE_ARTICLE_HEADING
    }
}

@PublishedApi
internal fun ViewGroup.applySpacing(view: View) {
    // Branch order matters: a first child always gets zero margin, and a section body gets the
    // small margin even right after a table.
    view.layoutParams = when {
        childCount == 0 -> {
            createMarginParams()
        }
        view.getTagType() == TYPE_ARTICLE_BODY -> {
            createMarginParams(R.dimen.coui_component_privacy_policy_small_title_margin_top)
        }
        // The table margin applies to a table being added or to any non-body view following a
        // table, e.g. a heading placed after a table.
        view.getTagType() == TYPE_TABLE && childCount > 0
                || this.getLastChildTagType() == TYPE_TABLE -> {
            createMarginParams(R.dimen.coui_component_privacy_policy_table_margin_vertical)
        }
        else -> {
            createMarginParams(R.dimen.coui_component_privacy_policy_body_margin_top)
        }
    }
}

inline fun TableLayout.addTableRow(
    init: (TableRow) -> Unit
): TableRow {
    val row = TableRow(context)
    row.layoutParams = TableLayout.LayoutParams()
    // init runs before the divider is set and before the row joins the table, so rows are fully
    // filled when added.
    init(row)
    row.dividerDrawable =
        AppCompatResources.getDrawable(
            context,
            R.drawable.coui_component_table_divider_vertical
        )
    // Vertical dividers drawn before the first cell, between cells and after the last give each
    // cell a left and right border.
    row.showDividers = TableLayout.SHOW_DIVIDER_BEGINNING or
            TableLayout.SHOW_DIVIDER_MIDDLE or
            TableLayout.SHOW_DIVIDER_END
    addView(row)
    return row
}

inline fun VerticalLinearLayout.addSection(
    init: ChildTrackingLinearLayout.() -> Unit
): ChildTrackingLinearLayout {
    val section = ChildTrackingLinearLayout(context)
        .apply {
            orientation = LinearLayout.VERTICAL
            // The margin depends on the last child of the enclosing layout, not of the new section
            layoutParams = this@addSection.createSectionParams().apply {
                // A section directly after an article heading gets the separate top-margin
                // resource; any other predecessor, or none, gets the standard one.
                topMargin = if (this@addSection.getLastChildTagType() == TYPE_ARTICLE_HEADING) {
                    this@addSection.getDimenPixelSize(R.dimen.coui_component_privacy_policy_section_margin_top_0)
                } else {
                    this@addSection.getDimenPixelSize(R.dimen.coui_component_privacy_policy_section_margin_top)
                }
            }
        }
    // The section is filled before being attached, so its children are in place when it joins the
    // enclosing layout.
    section.init()
    addView(section)
    return section
}

inline fun ChildTrackingLinearLayout.addSectionTitle(
    init: (TextView) -> CharSequence
): TextView {
    val view = createSectionTitleView(this)
    view.text = init(view)
    addView(view)
    return view
}

inline fun ChildTrackingLinearLayout.addSectionBody(
    init: (TextView) -> CharSequence
): TextView {
    val view = createArticleBody(this)
    view.text = init(view)
    // This tag is what makes applySpacing choose the small margin for section bodies.
    view.tag = TYPE_ARTICLE_BODY
    addView(view)
    return view
}

inline fun ChildTrackingLinearLayout.addTable(
    init: (TableLayout) -> Unit
): TableLayout {
    val table = TableLayout(context)
        .apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Tagged before init and addView so later siblings can detect the table through
            // getLastChildTagType.
            tag = TYPE_TABLE
            dividerDrawable = AppCompatResources.getDrawable(
                context,
                R.drawable.coui_component_table_divider_horizontal
            )
            // Horizontal dividers above, between and below rows complete the grid with the rows'
            // vertical dividers.
            showDividers = TableLayout.SHOW_DIVIDER_BEGINNING or
                    TableLayout.SHOW_DIVIDER_MIDDLE or
                    TableLayout.SHOW_DIVIDER_END
        }
    init(table)
    addView(table)
    return table
}

inline fun VerticalLinearLayout.addArticleHeading(
    init: (TextView) -> CharSequence
): TextView {
    // createArticleHeading tags the view as an article heading, which shapes the margin of a
    // section added next.
    val view = createArticleHeading(this)
    view.text = init(view)
    addView(view)
    return view
}
