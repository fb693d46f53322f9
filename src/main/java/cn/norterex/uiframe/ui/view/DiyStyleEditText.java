/*
 * An EditText that styles every regex match in its text. Each Config turns its matches either into
 * colored, optionally underlined and resized text, or into an image. With a click listener set,
 * the matches become clickable spans that report the matched text. Configs are collected in a
 * list. setTextStyle then builds a SpannableStringBuilder, runs each config's regex over the text
 * in list order and sets the result as the field's text. The listener must be set before
 * setTextStyle, since it decides which span type each match gets. The setDiyText methods do reset,
 * add one config, set the listener and style the text in a single call.
 */
package cn.norterex.uiframe.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义文字样式的edittext
 */
public class DiyStyleEditText extends EditText {

    /**
     * Configs are applied in the order added. reset empties the list but leaves already styled
     * text as it is.
     */
    private List<Config> configList = new ArrayList<>();
    /**
     * Scratch lists reused for each config, holding start offsets and matched strings kept in step
     * by index.
     */
    private List<Integer> indexArr = new ArrayList<>();
    private List<String> strArr = new ArrayList<>();
    private DiyTextClick diyTextClickListenner;


    /**
     * A null bitmap means a text style. A size of 0 keeps the paint's own size, and underlineText
     * stays false unless set on the object.
     */
    public static class Config {
        public int color;
        public boolean underlineText;
        public Bitmap bitmap;
        public CharSequence regex;
        public float size;
    }

    public DiyStyleEditText(Context context) {
        super(context);

    }


    public DiyStyleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiyStyleEditText addConfig(Config config) {
        configList.add(config);
        return this;
    }

    public DiyStyleEditText reset() {
        configList.clear();
        return this;
    }


    public void setDiyTextColor(CharSequence text, String regex, int color, DiyTextClick diyTextClick) {
        reset().addColorRegex(regex, color).setDiyTextClickListenner(diyTextClick).setTextStyle(text);
    }

    public void setDiyTextColor(CharSequence text, String regex, int color) {
        setDiyTextColor(text, regex, color, null);
    }


    public void setDiyTextImage(CharSequence text, String regex, Bitmap bitmap, DiyTextClick diyTextClick) {
        reset().addImageRegex(regex, bitmap).setDiyTextClickListenner(diyTextClick).setTextStyle(text);
    }

    public void setDiyTextImage(CharSequence text, String regex, Bitmap bitmap) {
        reset().setDiyTextImage(text, regex, bitmap, null);
    }

    /**
     * 正则可匹配到的字符状态设置
     */
    public DiyStyleEditText addColorRegex(String regex, int color) {
        return addTextRegex(regex, color, 0);
    }

    /**
     * Size is stored as a float and applied only when above 0. addColorRegex passes 0 to keep the
     * current size.
     */
    public DiyStyleEditText addTextRegex(String regex, int color, int size) {
        Config config = new Config();
        config.regex = regex;
        config.color = color;
        config.size = size;
        return addConfig(config);
    }

    public DiyStyleEditText addImageRegex(String regex, Bitmap bitmap) {
        Config config = new Config();
        config.regex = regex;
        config.bitmap = bitmap;
        return addConfig(config);
    }

    public CharSequence setTextStyle(CharSequence text) {
        // Null or empty text is set unchanged, with no spans.
        if (TextUtils.isEmpty(text)) {
            super.setText(text);
            return text;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        if (null != configList) {
            for (int i = 0; i < configList.size(); i++) {
                Config config = configList.get(i);
                CharSequence regex = config.regex;
                if (regex == null) {
                    continue;
                }
                indexArr.clear();
                strArr.clear();
                // The pattern is compiled on every call and matched against the original text, so
                // earlier configs' spans do not change where later ones match.
                Pattern p = Pattern.compile(regex.toString());
                Matcher matcher = p.matcher(text);
                while (matcher.find()) {
                    strArr.add(matcher.group());
                    int start1 = matcher.start();
                    indexArr.add(start1);
                }

                // For the regex \d+ on ab12cd345, the matches are 12 at 2 and 345 at 5. That gives
                // spans over 2 to 4 and 5 to 8, with the end exclusive.
                for (int j = 0; j < indexArr.size(); j++) {
                    int start = indexArr.get(j);
                    String s = strArr.get(j);
                    if (config.bitmap == null) {
                        CharacterStyle span;
                        if (diyTextClickListenner == null)
                            span = new TextViewCharacterStyle(config);
                        else
                            span = new TextViewClickSpan(s, config);
                        spannableString.setSpan(span, start, start + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // The image span draws in place of the matched characters; the matched
                        // text itself stays in the buffer.
                        spannableString.setSpan(new ImageSpan(config.bitmap), start, start + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(diyTextClickListenner == null ? null : new TextViewClickSpan(s, config), start, start + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        super.setText(spannableString);
        return spannableString;
    }

    private class TextViewCharacterStyle extends CharacterStyle {
        private Config config;


        TextViewCharacterStyle(Config config) {
            this.config = config;
        }

        /**
         * Runs when the text is drawn, so later edits to the same Config object show on the next
         * redraw.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(config.color);
            ds.setUnderlineText(config.underlineText);
            if (config.size > 0)
                ds.setTextSize(config.size);
        }
    }

    private class TextViewClickSpan extends ClickableSpan {
        private String clickText;
        private Config config;

        TextViewClickSpan(String clickText) {
            this.clickText = clickText;
        }

        TextViewClickSpan(String clickText, Config config) {
            this.clickText = clickText;
            this.config = config;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(config.color);
            ds.setUnderlineText(config.underlineText);
            if (config.size > 0) ds.setTextSize(config.size);
        }

        /**
         * Reads the listener at click time, so replacing it later changes which listener receives
         * the matched text.
         */
        @Override
        public void onClick(View widget) {
            if (diyTextClickListenner != null) {
                diyTextClickListenner.diyTextClick(clickText);
            }
        }
    }

    public interface DiyTextClick {
        void diyTextClick(String clickText);
    }

    public DiyStyleEditText setDiyTextClickListenner(DiyTextClick diyTextClickListenner) {
        this.diyTextClickListenner = diyTextClickListenner;
        // A null listener leaves clickability as it was rather than turning it off.
        if (diyTextClickListenner != null) {
            setClickable(true);
        }
        return this;
    }
}
