package cn.norterex.uiframe.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义文字样式的textview: the TextView sibling of DiyStyleEditText. Text set on it gets the
 * styles added before: the matches of a regex, or a text at a given index.
 */
public class DiyStyleTextView extends TextView {

    /**
     * A style is either by regex (regex set) or by position (start and text). A start of -1 means
     * unset, and a size of 0 or less adds no size span.
     */
    private static class Config {
        String regex;
        int start = -1;
        String text;
        int color;
        int size;
    }

    /**
     * Styles pile up until reset is called; every setText applies all of them.
     */
    private final List<Config> configList = new ArrayList<>();

    public DiyStyleTextView(Context context) {
        super(context);
    }

    public DiyStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text already shown keeps its spans until the next setText.
     */
    public DiyStyleTextView reset() {
        configList.clear();
        return this;
    }

    /**
     * Every match of the regex gets the colour, and the size in pixels when above 0.
     */
    public DiyStyleTextView addTextRegex(String regex, int color, int size) {
        Config config = new Config();
        config.regex = regex;
        config.color = color;
        config.size = size;
        configList.add(config);
        return this;
    }

    /**
     * The text gets the colour where it stands at index start.
     */
    public DiyStyleTextView addColorConfig(int start, String text, int color) {
        Config config = new Config();
        config.start = start;
        config.text = text;
        config.color = color;
        configList.add(config);
        return this;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The super constructor sets the text before the list exists.
        if (configList == null || configList.isEmpty() || TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String string = text.toString();
        for (Config config : configList) {
            if (config.regex != null) {
                // The regex is compiled on every setText, so an invalid regex throws here rather
                // than in addTextRegex.
                Matcher matcher = Pattern.compile(config.regex).matcher(string);
                // Every match is styled, so one regex can colour many places in the text.
                while (matcher.find()) {
                    style(builder, config, matcher.start(), matcher.end());
                }
            } else if (!TextUtils.isEmpty(config.text) && string.startsWith(config.text, config.start)) {
                style(builder, config, config.start, config.start + config.text.length());
            }
        }
        // Always SPANNABLE, whatever type was asked, so the spans are kept.
        super.setText(builder, BufferType.SPANNABLE);
    }

    /**
     * The colour always applies. The size is in pixels and applies only above 0.
     */
    private static void style(SpannableStringBuilder builder, Config config, int start, int end) {
        builder.setSpan(new ForegroundColorSpan(config.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (config.size > 0) {
            builder.setSpan(new AbsoluteSizeSpan(config.size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
