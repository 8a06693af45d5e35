/*
 * Renders an HTML document, read from a stream the subclass provides, into a scrollable text view
 * with clickable links. Subclasses supply the stream, the title, the Html.fromHtml flags and a
 * span conversion. onCreate inflates the binding, then renderContent reads the text line by line
 * through loadHtmlText, resolves @string/ references, parses it as HTML and passes the result
 * through toSpannable before display. The subclass initView and initData run only after rendering,
 * and the binding field stays null until onCreate has inflated it.
 */
package com.oplus.logkit.setting.activity.statement;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.binding.ActivityNoticeLayoutBinding;
import app.log.LogKit;
import app.logkit.service.FoldAdaptHelper;
import app.util.FlexibleWindowHelper;

import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import navbar.NavBarUtil;

import ripple.RippleUtils;

public abstract class HtmlTextBaseActivity extends BaseCompatActivity {

    public static final String TAG = "MainNoticeActivity";

    public static final float LINE_SPACING_MULTIPLIER = 1.04f;

    public static final Companion Companion = new Companion();

    public ActivityNoticeLayoutBinding binding;
    public final Pattern RESOURCE_PATTERN = Pattern.compile("@string/\\w*\\d");

    /**
     * Returns the title of the page.
     *
     * @return the title of the activity
     */
    public abstract String getPageTitle();

    /**
     * Open file asset.
     *
     * @return the input stream of target file
     * @throws IOException if the file is not found
     */
    public abstract InputStream openContentStream() throws IOException;

    /**
     * Converting plain {@link Spanned} object to {@link SpannableStringBuilder}.
     *
     * @param spanned char sequence which parse by {@link Html#fromHtml(String, int)} API.
     * @return {@link SpannableStringBuilder} object shown in the statement text.
     */
    public abstract SpannableStringBuilder toSpannable(Spanned spanned);

    /**
     * Returns the default flags for {@link Html#fromHtml(String, int)}.
     *
     * @return default flag.
     */
    public int getHtmlFlags() {
        // Zero is Html.FROM_HTML_MODE_LEGACY, so block elements are separated by blank lines
        // unless a subclass overrides this.
        return 0;
    }

    @Override
    public void initData() {
        // empty implementation
    }

    @Override
    public void initView() {
        // empty implementation
    }

    public final TextView getStatementText() {
        return findViewById(R.id.statement_text);
    }

    /**
     * Replace resource refs to string.
     *
     * @param line line information
     * @return replace result of text, return old line information if not matches
     */
    public final String replaceResourceRefs(String line) {
        if (line == null) {
            return null;
        }
        final Matcher matcher = RESOURCE_PATTERN.matcher(line);
        // Only the first match on the line is resolved. line.replace then swaps every occurrence
        // of that exact text, so a second, different reference on the same line stays as written.
        if (matcher.find()) {
            final String groupValue = matcher.group();
            final String target = groupValue.substring("@string/".length());
            final int resId = getResources().getIdentifier(target, "string", getPackageName());
            // getIdentifier returns 0 when no string of that name exists in this package; in that
            // case the line is kept unchanged.
            if (resId == 0) {
                return line;
            }
            final String replacement = getResources().getString(resId);
            return line.replace(groupValue, replacement);
        }
        return line;
    }

    public final void updateDarkModeBackground() {
        // The darker container background applies only when all three conditions hold: the
        // flexible-window check on the current configuration passes, gesture navigation is on, and
        // the activity is not in multi-window mode.
        if (FlexibleWindowHelper.isFlexibleActivitySuitable(mContext.getResources().getConfiguration())
                && NavBarUtil.isGestureNavBar(this)
                && !isInMultiWindowMode()) {
            binding.noticeFileContainer.setBackgroundResource(R.color.couiDarkPrimaryColor);
        }
    }

    public String loadHtmlText() {
        // multiple lines.
        final StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(openContentStream(), "UTF-8"));
            String line;
            // Lines are appended with no newline between them, so layout comes from the HTML
            // markup, and a word ending one line joins the first word of the next.
            while ((line = reader.readLine()) != null) {
                final String replace = replaceResourceRefs(line);
                if (replace != null) {
                    buffer.append(replace);
                }
            }
        } catch (IOException e) {
            // On an open or read failure the text gathered so far is still returned; it can be
            // empty, which renders a blank page.
            LogKit.error(TAG, "BufferedReader: ", e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                LogKit.error(TAG, "BufferedReader: ", e);
            }
        }
        LogKit.debug(TAG, "html text size: " + buffer.length());
        return buffer.toString();
    }

    public final void renderContent() {
        binding.titleText.setText(getPageTitle());
        final Spanned statement = Html.fromHtml(loadHtmlText(), getHtmlFlags());

        final SpannableStringBuilder spannable = toSpannable(statement);
        binding.statementText.setText(spannable);
        // LinkMovementMethod is what makes the ClickableSpan and URLSpan objects in the text
        // respond to taps.
        binding.statementText.setMovementMethod(LinkMovementMethod.getInstance());

        // For example, a 50 px line height gives a ripple height of 52.0 px.
        final float rippleRadius = binding.statementText.getLineHeight() * LINE_SPACING_MULTIPLIER;
        RippleUtils.applyRippleHeight(binding.statementText, rippleRadius);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNoticeLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("", binding.noticeFileContainer);
        // Rendering runs before the subclass initView and initData, so overrides there already see
        // the filled statement text.
        renderContent(); // render text
        ViewCompat.setNestedScrollingEnabled(binding.noticeFileContainer, true);

        // 继承类的初始化
        initView();
        initData();

        // 折叠屏适配
        FoldAdaptHelper.INSTANCE.adaptEdgeAndButtonMax(binding.noticeFileContainer);
        updateDarkModeBackground();
    }

    public static final class Companion {
        // empty implementation
    }
}
