/*
 * Builds ready-made style objects for the RUI widgets. Each nested class matches one widget and
 * offers static factories that fill a Style with layout sizes, paddings, text settings and colour
 * or drawable resources, then return it. Variant factories such as dark(), orange() or small()
 * start from base() or another variant in the same class and overwrite only the fields that
 * differ, so any field they leave alone keeps what the parent factory set. Composite widgets get
 * their inner styles from sibling factories here or from RUICoreStyle. The factories keep no
 * fields of their own: each one modifies the object it starts from in place and returns it.
 */
package rui.style;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.RUIActionPicker;
import rui.RUIBottomNavigator;
import rui.RUIButton;
import rui.RUICenterAlert;
import rui.RUICircleCountDown;
import rui.RUICombineButton;
import rui.RUICounter;
import rui.RUIEditText;
import rui.RUIIndicatorImage;
import rui.RUIIndicatorText;
import rui.RUIInsidePush;
import rui.RUILoadingButton;
import rui.RUIPictureViewer;
import rui.RUIProgressButton;
import rui.RUISelection;
import rui.RUISlideButton;
import rui.RUIStrikeThroughText;
import rui.RUITagButton;
import rui.RUITagButtonGroup;
import rui.RUIText;
import rui.RUITextChainButton;
import rui.RUIToastView;
import rui.RUITopBaseNavigator;
import rui.RUITopWebNavigator;

/**
 * Holds only nested static classes of factories. Sizes are wrapped in Dimension in three ways:
 * ofSpecial for layout constants such as MATCH_PARENT or WRAP_CONTENT, ofResource for dimension
 * resources, and ofPixels for literal pixel counts.
 */
public class RUIWidgetStyle {
    public static class BottomNavigator {
        public BottomNavigator() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 底部导航栏，基本样式 */
        public static RUIBottomNavigator.Style<RUIBottomNavigator> base() {
            // The local is declared with the raw Style type, so the field writes below compile
            // without type arguments. The return then goes back to Style<RUIBottomNavigator>
            // through an unchecked conversion, the same pattern every factory in this file uses.
            RUIBottomNavigator.Style style = new RUIBottomNavigator.Style<RUIBottomNavigator>();
            // The width is a layout constant passed through ofSpecial, so the bar spans its
            // parent. The height comes from a dimension resource rather than a pixel literal.
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_bottom_navigator_height);
            return style;
        }
    }

    public static class TopWebNavigator {
        public TopWebNavigator() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 顶部导航栏（WebView），基本样式 */
        public static RUITopWebNavigator.Style<RUITopWebNavigator> base() {
            RUITopWebNavigator.Style style = new RUITopWebNavigator.Style<RUITopWebNavigator>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            // Uses the same height resource as TopBasebNavigator.base(), so changing
            // rui_top_navigator_height resizes both the web and the plain top navigator.
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_top_navigator_height);
            return style;
        }
    }

    public static class TopBasebNavigator {
        public TopBasebNavigator() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 顶部导航栏，基本样式 */
        public static RUITopBaseNavigator.Style<RUITopBaseNavigator> base() {
            RUITopBaseNavigator.Style style = new RUITopBaseNavigator.Style<RUITopBaseNavigator>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_top_navigator_height);
            return style;
        }
    }

    public static class ToastView {
        public ToastView() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** Toast提示框，基本样式 */
        public static RUIToastView.Style<RUIToastView> base() {
            RUIToastView.Style style = new RUIToastView.Style<RUIToastView>();
            // Both dimensions wrap the content, so the toast's size follows whatever it holds; no
            // padding or resource sizes are set here.
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }
    }

    public static class TextChainButton {
        public TextChainButton() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 文字链按钮，基本样式 */
        public static RUITextChainButton.Style<RUITextChainButton> base() {
            RUITextChainButton.Style style = new RUITextChainButton.Style<RUITextChainButton>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Top and bottom padding and both minimum sizes are forced to 0. Together with
            // WRAP_CONTENT, this makes the button's size come from its text rather than from any
            // default padding or minimum.
            style.mTopPadding = Dimension.ofPixels(0);
            style.mBottomPadding = Dimension.ofPixels(0);
            style.mMinWidth = Dimension.ofPixels(0);
            style.mMinHeight = Dimension.ofPixels(0);
            return style;
        }

        /** 黑色文字链按钮 */
        public static RUITextChainButton.Style<RUITextChainButton> dark() {
            // Builds on base(), so the zero padding and minimums carry over; only the text colour
            // is added, taken from a colour selector resource.
            RUITextChainButton.Style style = base();
            style.mTextColorResId = R.color.rui_selector_text_chain_button_dark_text;
            return style;
        }

        /** 橘黄色文字链按钮 */
        public static RUITextChainButton.Style<RUITextChainButton> orange() {
            RUITextChainButton.Style style = base();
            style.mTextColorResId = R.color.rui_selector_text_chain_button_orange_text;
            return style;
        }

        /** 橘黄色文字链加下划线的按钮 */
        public static RUITextChainButton.Style<RUITextChainButton> orangeUnderLine() {
            // Chains orangeUnderLine → orange → base, so it inherits the orange text colour and
            // base's zeroed sizes before turning on the underline. Any change to orange() also
            // changes this variant.
            RUITextChainButton.Style style = orange();
            style.mShowUnderline = true;
            return style;
        }
    }

    public static class TagButtonGroup {
        public TagButtonGroup() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 标签按钮组，基本样式 */
        public static RUITagButtonGroup.Style<RUITagButtonGroup> base() {
            RUITagButtonGroup.Style style = new RUITagButtonGroup.Style<RUITagButtonGroup>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gives the group's left and right padding the outer tag margin. The right value is
            // derived from the left one through copy() instead of a second resource lookup.
            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_tag_button_outer_margin);
            style.mRightPadding = style.mLeftPadding.copy();
            return style;
        }

        /** 标签按钮组（黑色） */
        public static RUITagButtonGroup.Style<RUITagButtonGroup> dark() {
            RUITagButtonGroup.Style style = base();
            // The nested tag style comes from TagButton.dark(), which builds a new tag style on
            // each call, so the group and its tags use the same colour family.
            style.mTagButtonStyle = TagButton.dark();
            return style;
        }

        /** 标签按钮组（橘黄色） */
        public static RUITagButtonGroup.Style<RUITagButtonGroup> orange() {
            RUITagButtonGroup.Style style = base();
            // Same shape as dark(), but with the orange tag style, which also turns on bold text
            // for the selected tag.
            style.mTagButtonStyle = TagButton.orange();
            return style;
        }
    }

    public static class TagButton {
        public TagButton() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 标签按钮，基本样式 */
        public static RUITagButton.Style<RUITagButton> base() {
            RUITagButton.Style style = new RUITagButton.Style<RUITagButton>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_tag_button_height);
            style.mTopPadding = Dimension.ofPixels(0);
            style.mBottomPadding = Dimension.ofPixels(0);
            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_button_static_horizontal_padding);
            style.mRightPadding = style.mLeftPadding.copy();
            style.mMinWidth = Dimension.ofPixels(0);
            style.mMinHeight = Dimension.ofPixels(0);
            // Tags show one line, and long text is cut at the end with an ellipsis. mMaxTextLength
            // adds a cap of 10 on the text the style allows; how that cap is applied lies in
            // RUITagButton.
            style.mMaxLines = 1;
            style.mEllipsize = TextUtils.TruncateAt.END;
            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_normal);
            style.mMaxTextLength = 10;
            return style;
        }

        /** 标签按钮（黑色） */
        public static RUITagButton.Style<RUITagButton> dark() {
            RUITagButton.Style style = base();
            // The text colour and the background are both selector resources, set as a pair so
            // that each state has matching colours.
            style.mTextColorResId = R.color.rui_selector_tag_button_dark_text;
            style.mBackgroundResId = R.drawable.rui_selector_tag_button_dark;
            return style;
        }

        /** 标签按钮（橘黄色） */
        public static RUITagButton.Style<RUITagButton> orange() {
            RUITagButton.Style style = base();
            style.mTextColorResId = R.color.rui_selector_tag_button_orange_text;
            style.mBackgroundResId = R.drawable.rui_selector_tag_button_orange;
            // Only the orange variant sets mBoldTextWhenSelected. The dark variant leaves that
            // field at the Style's default.
            style.mBoldTextWhenSelected = true;
            return style;
        }
    }

    public static class StrikeThroughText {
        public StrikeThroughText() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 删除线文本，基本样式 */
        public static RUIStrikeThroughText.Style<RUIStrikeThroughText> base() {
            RUIStrikeThroughText.Style style = new RUIStrikeThroughText.Style<RUIStrikeThroughText>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }

        /** 一般删除线文本样式 */
        public static RUIStrikeThroughText.Style<RUIStrikeThroughText> normal() {
            RUIStrikeThroughText.Style style = base();
            // The text and the strike-through line both use rui_color_grey_3, so the line matches
            // the text. The line's thickness, extra width and corner radius each come from their
            // own dimension resource.
            style.mTextColorResId = R.color.rui_color_grey_3;
            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_aid_1);
            style.mStrikeThroughLineHeight = Dimension.ofResource(R.dimen.rui_strike_through_line_height);
            style.mStrikeThroughLineExtraWidth = Dimension.ofResource(R.dimen.rui_strike_through_line_extra_width);
            style.mStrikeThroughLineCornerRadiusSize = Dimension.ofResource(R.dimen.rui_strike_through_line_corner_radius_size);
            style.mStrikeThroughLineColorResId = R.color.rui_color_grey_3;
            return style;
        }
    }

    public static class LoadingButton {
        public LoadingButton() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 动画按钮，基本样式 */
        public static RUILoadingButton.Style<RUILoadingButton> base() {
            RUILoadingButton.Style style = new RUILoadingButton.Style<RUILoadingButton>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            // Uses the same height resource as SlideButton.base(), whose dark() and orange()
            // variants embed this style as their loading button.
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_button_static_height);
            style.mTopPadding = Dimension.ofPixels(0);
            style.mBottomPadding = Dimension.ofPixels(0);
            style.mMinWidth = Dimension.ofPixels(0);
            style.mMinHeight = Dimension.ofPixels(0);
            return style;
        }

        /** 黑色动画按钮，用在滑动按钮 */
        public static RUILoadingButton.Style<RUILoadingButton> dark() {
            RUILoadingButton.Style style = base();
            // The dark variant pairs a grey_4 end-bubble colour with the dark main-button
            // background. The orange variant below pairs white with the orange background.
            style.mEnlargeEndBubbleColorResId = R.color.rui_color_grey_4;
            style.mBackgroundResId = R.drawable.rui_selector_button_main_dark;
            return style;
        }

        /** 橘黄色动画按钮，用在滑动按钮 */
        public static RUILoadingButton.Style<RUILoadingButton> orange() {
            RUILoadingButton.Style style = base();
            style.mEnlargeEndBubbleColorResId = R.color.rui_color_white;
            style.mBackgroundResId = R.drawable.rui_selector_button_main_orange;
            return style;
        }
    }

    public static class SlideButton {
        public SlideButton() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 滑动按钮，基本样式 */
        public static RUISlideButton.Style<RUISlideButton> base() {
            RUISlideButton.Style style = new RUISlideButton.Style<RUISlideButton>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_button_static_height);
            // The side margins use the common container padding, and the right margin is derived
            // from the left through copy().
            style.mLayoutLeftMargin = Dimension.ofResource(R.dimen.rui_framework_common_container_horizontal_padding);
            style.mLayoutRightMargin = style.mLayoutLeftMargin.copy();
            return style;
        }

        /** 黑色滑动按钮 */
        public static RUISlideButton.Style<RUISlideButton> dark() {
            RUISlideButton.Style style = base();
            // Pairs the core dark main button with LoadingButton.dark(), so both states of the
            // slide button stay in one colour family. orange() does the same with the orange pair.
            style.mOperateButtonStyle = RUICoreStyle.Button.mainDark();
            style.mLoadingButtonStyle = LoadingButton.dark();
            return style;
        }

        /** 橘黄色滑动按钮 */
        public static RUISlideButton.Style<RUISlideButton> orange() {
            RUISlideButton.Style style = base();
            style.mOperateButtonStyle = RUICoreStyle.Button.mainOrange();
            style.mLoadingButtonStyle = LoadingButton.orange();
            return style;
        }
    }

    public static class Selection {
        public Selection() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 选择框，基本样式 */
        public static RUISelection.Style<RUISelection> base() {
            RUISelection.Style style = new RUISelection.Style<RUISelection>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_selection_view_height);
            // The horizontal padding uses the common container padding. Text sizes are left to the
            // variants; base() alone sets none.
            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_framework_common_container_horizontal_padding);
            style.mRightPadding = style.mLeftPadding.copy();
            return style;
        }

        /** 一般类型的选择框 */
        public static RUISelection.Style<RUISelection> normal() {
            RUISelection.Style style = base();
            // normal() and titleLarge() differ only in the title size: rui_text_normal here
            // against rui_text_title_little there. The choice text is rui_text_normal in both.
            style.mTitleTextSize = Dimension.ofResource(R.dimen.rui_text_normal);
            style.mChoiceTextSize = Dimension.ofResource(R.dimen.rui_text_normal);
            return style;
        }

        /** 标题字体很大的选择框 */
        public static RUISelection.Style<RUISelection> titleLarge() {
            RUISelection.Style style = base();
            style.mTitleTextSize = Dimension.ofResource(R.dimen.rui_text_title_little);
            style.mChoiceTextSize = Dimension.ofResource(R.dimen.rui_text_normal);
            return style;
        }
    }

    public static class ProgressButton {
        public ProgressButton() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 进度条按钮，基本样式 */
        public static RUIProgressButton.Style<RUIProgressButton> base() {
            RUIProgressButton.Style style = new RUIProgressButton.Style<RUIProgressButton>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mTopPadding = Dimension.ofPixels(0);
            style.mBottomPadding = Dimension.ofPixels(0);
            style.mMinWidth = Dimension.ofPixels(0);
            style.mMinHeight = Dimension.ofPixels(0);
            // Single line with an end ellipsis. These and the zeroed paddings and minimums above
            // are what normal() keeps from base().
            style.mMaxLines = 1;
            style.mEllipsize = TextUtils.TruncateAt.END;
            return style;
        }

        /** 一般类型的进度条按钮 */
        public static RUIProgressButton.Style<RUIProgressButton> normal() {
            RUIProgressButton.Style style = base();
            // Replaces base's WRAP_CONTENT width and height with a full-width row at the static
            // button height. Side margins and horizontal padding are added on top of base's zeroed
            // vertical padding.
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_button_static_height);
            style.mLayoutLeftMargin = Dimension.ofResource(R.dimen.rui_framework_common_container_horizontal_padding);
            style.mLayoutRightMargin = style.mLayoutLeftMargin.copy();
            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_button_static_horizontal_padding);
            style.mRightPadding = style.mLeftPadding.copy();
            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_normal);
            style.mMaxTextLength = 10;
            // The progress track colour and corner radius are set once here. dark() and orange()
            // add only the text colour, the background and the progress fill colour.
            style.mProgressBackgroundColorResId = R.color.rui_color_grey_5;
            style.mProgressCornerRadius = Dimension.ofResource(R.dimen.rui_progress_button_corner_radius);
            return style;
        }

        /** 黑色进度条按钮 */
        public static RUIProgressButton.Style<RUIProgressButton> dark() {
            // Builds on normal(), not base(), so the colour variants get full-width layout,
            // margins, padding and the 10-length cap as well.
            RUIProgressButton.Style style = normal();
            style.mTextColorResId = R.color.rui_color_white;
            style.mBackgroundResId = R.drawable.rui_selector_button_main_dark;
            style.mProgressColorResId = R.color.rui_color_brands_dark;
            return style;
        }

        /** 橘黄色进度条按钮 */
        public static RUIProgressButton.Style<RUIProgressButton> orange() {
            RUIProgressButton.Style style = normal();
            style.mTextColorResId = R.color.rui_color_white;
            style.mBackgroundResId = R.drawable.rui_selector_button_main_orange;
            style.mProgressColorResId = R.color.rui_color_brands_orange;
            return style;
        }
    }

    public static class PictureViewer {
        public PictureViewer() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 图片预览框，基本样式 */
        public static RUIPictureViewer.Style<RUIPictureViewer> base() {
            RUIPictureViewer.Style style = new RUIPictureViewer.Style<RUIPictureViewer>();
            // Fills the parent in both directions. No other field is set here.
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            return style;
        }
    }

    public static class InsidePush {
        public InsidePush() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 站内推送，基本样式 */
        public static RUIInsidePush.Style<RUIInsidePush> base() {
            RUIInsidePush.Style style = new RUIInsidePush.Style<RUIInsidePush>();
            // Full width, with a height that wraps the content.
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }
    }

    public static class IndicatorText {
        public IndicatorText() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 指示符——文本，基本样式 */
        public static RUIIndicatorText.Style<RUIIndicatorText> base() {
            RUIIndicatorText.Style style = new RUIIndicatorText.Style<RUIIndicatorText>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The current page uses grey_1 and the total uses the lighter-named grey_3. Text sizes
            // are left to normal() and totalSmall().
            style.mCurrentPageTextColorResId = R.color.rui_color_grey_1;
            style.mTotalPageTextColorResId = R.color.rui_color_grey_3;
            return style;
        }

        /** 两个数字的字号一样大 */
        public static RUIIndicatorText.Style<RUIIndicatorText> normal() {
            RUIIndicatorText.Style style = base();
            style.mCurrentPageTextSize = Dimension.ofResource(R.dimen.rui_indicator_text_normal);
            style.mTotalPageTextSize = Dimension.ofResource(R.dimen.rui_indicator_text_normal);
            return style;
        }

        /** 总页数比当前页数字号低一些 */
        public static RUIIndicatorText.Style<RUIIndicatorText> totalSmall() {
            RUIIndicatorText.Style style = base();
            // Current and total use separate large and small resources. This differs from
            // normal(), where both use rui_indicator_text_normal.
            style.mCurrentPageTextSize = Dimension.ofResource(R.dimen.rui_indicator_text_large);
            style.mTotalPageTextSize = Dimension.ofResource(R.dimen.rui_indicator_text_small);
            return style;
        }
    }

    public static class IndicatorImage {
        public IndicatorImage() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 指示符——图片，基本样式 */
        public static RUIIndicatorImage.Style<RUIIndicatorImage> base() {
            RUIIndicatorImage.Style style = new RUIIndicatorImage.Style<RUIIndicatorImage>();
            // Full width, with a height that wraps the content.
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }
    }

    public static class Counter {
        public Counter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 计数器，基本样式 */
        public static RUICounter.Style<RUICounter> base() {
            RUICounter.Style style = new RUICounter.Style<RUICounter>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The count text colour is a selector resource. Button size, text size, margin and
            // drawables are all left to the size variants.
            style.mCountTextColorResId = R.color.rui_selector_counter_text;
            return style;
        }

        /** 小型的计数器 */
        public static RUICounter.Style<RUICounter> small() {
            RUICounter.Style style = base();
            style.mButtonSize = Dimension.ofResource(R.dimen.rui_counter_small_button_size);
            style.mCountTextSize = Dimension.ofResource(R.dimen.rui_text_secondary);
            style.mViewMargin = Dimension.ofResource(R.dimen.rui_counter_small_view_margin);
            style.mAddButtonResourceId = R.drawable.rui_selector_counter_small_add;
            style.mSubtractButtonResourceId = R.drawable.rui_selector_counter_small_subtract;
            return style;
        }

        /** 大型的计数器 */
        public static RUICounter.Style<RUICounter> large() {
            RUICounter.Style style = base();
            style.mButtonSize = Dimension.ofResource(R.dimen.rui_counter_large_button_size);
            // The count text size is the same rui_text_secondary used by small(). The large and
            // small counters differ in button size, view margin and the add and subtract
            // drawables.
            style.mCountTextSize = Dimension.ofResource(R.dimen.rui_text_secondary);
            style.mViewMargin = Dimension.ofResource(R.dimen.rui_counter_large_view_margin);
            style.mAddButtonResourceId = R.drawable.rui_selector_counter_large_add;
            style.mSubtractButtonResourceId = R.drawable.rui_selector_counter_large_subtract;
            return style;
        }

        /** 大型计数器，计数突出 */
        public static RUICounter.Style<RUICounter> largeProtrudeNumber() {
            // Starts from large(), keeping its button size and drawables. It then replaces the
            // count text size and view margin that large() set, and turns on mProtrudeNumber.
            RUICounter.Style style = large();
            style.mProtrudeNumber = true;
            style.mCountTextSize = Dimension.ofResource(R.dimen.rui_text_title_main);
            style.mViewMargin = Dimension.ofResource(R.dimen.rui_counter_large_protrude_number_view_margin);
            return style;
        }
    }

    public static class CombineButton {
        public CombineButton() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 组合按钮，基本样式 */
        public static RUICombineButton.Style<RUICombineButton> base() {
            RUICombineButton.Style style = new RUICombineButton.Style<RUICombineButton>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_button_static_height);
            // The side margins use the common container padding. centerAlert() clears them again.
            style.mLayoutLeftMargin = Dimension.ofResource(R.dimen.rui_framework_common_container_horizontal_padding);
            style.mLayoutRightMargin = style.mLayoutLeftMargin.copy();
            return style;
        }

        /** 黑色系 */
        public static RUICombineButton.Style<RUICombineButton> dark() {
            RUICombineButton.Style style = base();
            // Both colour variants use the same combineSecondary() style. Only the primary button
            // changes between dark and orange.
            style.mPrimaryButtonStyle = Button.combinePrimaryDark();
            style.mSecondaryButtonStyle = Button.combineSecondary();
            return style;
        }

        /** 橘黄色系 */
        public static RUICombineButton.Style<RUICombineButton> orange() {
            RUICombineButton.Style style = base();
            style.mPrimaryButtonStyle = Button.combinePrimaryOrange();
            style.mSecondaryButtonStyle = Button.combineSecondary();
            return style;
        }

        /** 用在中间弹出框 */
        public static RUICombineButton.Style<RUICombineButton> centerAlert() {
            RUICombineButton.Style style = base();
            // Repeats base's MATCH_PARENT width and swaps the fixed button height for
            // MATCH_PARENT, so the pair fills the space the alert gives it.
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            // Sets to null the side margins that base() filled in. The inner buttons switch to the
            // center-alert primary and secondary styles.
            style.mLayoutLeftMargin = null;
            style.mLayoutRightMargin = null;
            style.mPrimaryButtonStyle = Button.centerAlertCombinePrimary();
            style.mSecondaryButtonStyle = Button.centerAlertCombineSecondary();
            return style;
        }
    }

    public static class CircleCountDown {
        public CircleCountDown() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 圆环倒计时，基本样式 */
        public static RUICircleCountDown.Style<RUICircleCountDown> base() {
            RUICircleCountDown.Style style = new RUICircleCountDown.Style<RUICircleCountDown>();
            style.mLayoutWidth = Dimension.ofResource(R.dimen.rui_circle_count_down_size);
            // The height is derived from the width through copy(), so the countdown is laid out as
            // a square of rui_circle_count_down_size.
            style.mLayoutHeight = style.mLayoutWidth.copy();
            style.mTimeColorResId = R.color.rui_color_grey_1;
            style.mTimeSize = Dimension.ofResource(R.dimen.rui_text_secondary);
            style.mUnitColorResId = R.color.rui_color_grey_1;
            style.mUnitSize = Dimension.ofResource(R.dimen.rui_text_aid_2);
            style.mProgressWidth = Dimension.ofResource(R.dimen.rui_circle_count_down_border_width);
            // The progress ring is drawn in brand orange over a grey_6 background ring. Its stroke
            // width comes from the border-width resource.
            style.mFgProgressColorResId = R.color.rui_color_brands_orange;
            style.mBgProgressColorResId = R.color.rui_color_grey_6;
            return style;
        }

        /** 顺时针圆环，从正上方开始绘制整圈 */
        public static RUICircleCountDown.Style<RUICircleCountDown> clockwise() {
            RUICircleCountDown.Style style = base();
            style.mAntiAlias = true;
            // By the Android canvas arc convention, 0 degrees points to three o'clock and angles
            // grow clockwise. So 270 starts at the top, and a sweep of 360 draws the full ring.
            style.mStartAngle = 270;
            style.mSweepAngle = 360;
            return style;
        }
    }

    public static class ActionPicker {
        public ActionPicker() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 操作选择器，基本样式 */
        public static RUIActionPicker.Style<RUIActionPicker> base() {
            RUIActionPicker.Style style = new RUIActionPicker.Style<RUIActionPicker>();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }

        /** 线性排列的操作选择器 */
        public static RUIActionPicker.Style<RUIActionPicker> linear() {
            // Creates a new Style instead of calling base(), so only mOptionType is set here and
            // the layout sizes stay at the Style's own defaults. Value 0 is the linear option
            // type; grid() uses 1.
            RUIActionPicker.Style style = new RUIActionPicker.Style<RUIActionPicker>();
            style.mOptionType = 0;
            return style;
        }

        /** 网格排列的操作选择器 */
        public static RUIActionPicker.Style<RUIActionPicker> grid() {
            RUIActionPicker.Style style = new RUIActionPicker.Style<RUIActionPicker>();
            style.mOptionType = 1;
            return style;
        }
    }

    public static class CenterAlert {
        public CenterAlert() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 中间弹出框，基本样式 */
        public static RUICenterAlert.Style<RUICenterAlert> base() {
            RUICenterAlert.Style style = new RUICenterAlert.Style<RUICenterAlert>();
            // Wraps both dimensions. The alert's buttons are styled through
            // CombineButton.centerAlert() and Button.centerAlertNormalButton().
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            return style;
        }
    }

    /**
     * Button styles used inside composite widgets. Each starts from a RUICoreStyle.Button factory
     * and then changes layout, text and background.
     */
    public static class Button {
        public Button() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 操作选择器，选项，线性 */
        public static RUIButton.Style<RUIButton> actionPickerOption() {
            RUIButton.Style style = RUICoreStyle.Button.base();
            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            // Each option is a full-width row whose height comes from the linear option resource.
            // The text uses the title_little size and is capped at 10.
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_action_picker_option_linear_height);
            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_title_little);
            style.mTextColorResId = R.color.rui_color_grey_1;
            style.mBackgroundResId = R.drawable.rui_selector_button_action_option;
            style.mMaxTextLength = 10;
            return style;
        }

        /** 中间弹出框——普通按钮样式 */
        public static RUIButton.Style<RUIButton> centerAlertNormalButton() {
            RUIButton.Style style = RUICoreStyle.Button.base();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            // With MATCH_PARENT in both directions and weight 1, buttons placed side by side in a
            // LinearLayout share its leftover space in proportion to their weights. Equal weights
            // give equal shares.
            style.mLayoutWeight = 1;

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_normal);
            style.mTextColorResId = R.color.rui_color_brands_orange;

            style.mBackgroundResId = R.drawable.rui_selector_center_alert_dialog_button;
            return style;
        }

        /** 组合按钮——主操作 */
        public static RUIButton.Style<RUIButton> combinePrimaryDark() {
            RUIButton.Style style = RUICoreStyle.Button.mainDark();

            style.mLayoutWeight = 1;
            // The margins are deliberately uneven: the primary button keeps half the inner margin
            // on its left and 0 on its right, and combineSecondary() mirrors this. When the
            // secondary sits left of the primary, the two halves add up to the gap between them.
            // For example, a half margin of 6 px gives a 12 px gap. The outer edges get 0, so
            // CombineButton's own side margins define them.
            style.mLayoutLeftMargin = Dimension.ofResource(R.dimen.rui_combine_button_half_inner_margin);
            style.mLayoutRightMargin = Dimension.ofPixels(0);
            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_button_static_little_horizontal_padding);
            style.mRightPadding = style.mLeftPadding.copy();
            // Text is capped at 8 here, against 10 for single buttons elsewhere in this file,
            // because two buttons share one row through weight 1.
            style.mMaxTextLength = 8;
            return style;
        }

        /** 组合按钮——主操作 */
        public static RUIButton.Style<RUIButton> combinePrimaryOrange() {
            // Same layout, padding and cap as combinePrimaryDark(). Only the starting core style
            // differs: mainOrange instead of mainDark.
            RUIButton.Style style = RUICoreStyle.Button.mainOrange();

            style.mLayoutWeight = 1;
            style.mLayoutLeftMargin = Dimension.ofResource(R.dimen.rui_combine_button_half_inner_margin);
            style.mLayoutRightMargin = Dimension.ofPixels(0);
            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_button_static_little_horizontal_padding);
            style.mRightPadding = style.mLeftPadding.copy();
            style.mMaxTextLength = 8;
            return style;
        }

        /** 组合按钮——次操作 */
        public static RUIButton.Style<RUIButton> combineSecondary() {
            // Starts from the core staticNormal button, then sets the text colour to brand dark
            // and the background to the text-button selector. It has no colour variant.
            RUIButton.Style style = RUICoreStyle.Button.staticNormal();

            style.mLayoutWeight = 1;
            style.mLayoutLeftMargin = Dimension.ofPixels(0);
            style.mLayoutRightMargin = Dimension.ofResource(R.dimen.rui_combine_button_half_inner_margin);
            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_button_static_little_horizontal_padding);
            style.mRightPadding = style.mLeftPadding.copy();
            style.mTextColorResId = R.color.rui_color_brands_dark;

            style.mBackgroundResId = R.drawable.rui_selector_button_text;
            style.mMaxTextLength = 8;
            return style;
        }

        /** 中间弹出框——主操作按钮 */
        public static RUIButton.Style<RUIButton> centerAlertCombinePrimary() {
            RUIButton.Style style = RUICoreStyle.Button.base();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            // The height is derived from the width through copy(), so both are MATCH_PARENT.
            // Weight 1 lets it split the row evenly with centerAlertCombineSecondary().
            style.mLayoutHeight = style.mLayoutWidth.copy();
            style.mLayoutWeight = 1;

            // The primary and secondary center-alert buttons differ only in text colour (brand
            // orange here, grey_3 there) and in their background selector resources.
            style.mTextColorResId = R.color.rui_color_brands_orange;
            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_secondary);

            style.mBackgroundResId = R.drawable.rui_selector_center_alert_dialog_combine_primary_button;
            return style;
        }

        /** 中间弹出框——次操作按钮 */
        public static RUIButton.Style<RUIButton> centerAlertCombineSecondary() {
            RUIButton.Style style = RUICoreStyle.Button.base();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = style.mLayoutWidth.copy();
            style.mLayoutWeight = 1;

            style.mTextColorResId = R.color.rui_color_grey_3;
            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_secondary);

            style.mBackgroundResId = R.drawable.rui_selector_center_alert_dialog_combine_secondary_button;
            return style;
        }
    }

    public static class EditText {
        public EditText() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 底部弹出框——输入框 */
        public static RUIEditText.Style<RUIEditText> bottomAlertContent() {
            // Starts from the core EditText normal() style. Its height and the fields not set
            // below are kept as that style sets them.
            RUIEditText.Style style = RUICoreStyle.EditText.normal();

            // The special width 0 together with weight 1 is the usual LinearLayout way to give the
            // field whatever horizontal space is left after its siblings.
            style.mLayoutWidth = Dimension.ofSpecial(0);
            style.mLayoutWeight = 1;
            style.mLayoutGravity = Gravity.CENTER_VERTICAL;
            // The field is single line and vertically centred in its row, with rui_text_title
            // sized text.
            style.mIsSingleLine = true;

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_title);

            return style;
        }
    }

    public static class Text {
        public Text() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /** 底部弹出框——文本 */
        public static RUIText.Style<RUIText> bottomAlertContent() {
            RUIText.Style style = RUICoreStyle.Text.base();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The side margins use the common container padding, and the right margin is derived
            // from the left through copy(). The text is grey_1 at the normal size.
            style.mLayoutLeftMargin = Dimension.ofResource(R.dimen.rui_framework_common_container_horizontal_padding);
            style.mLayoutRightMargin = style.mLayoutLeftMargin.copy();

            style.mTextColorResId = R.color.rui_color_grey_1;
            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_normal);
            return style;
        }
    }
}
