/*
 * Builds preset styles for each widget family as static factories that return a fresh, mutable
 * style object on every call. Each family's base sets wrap-content width and height. Named presets
 * start from base or from another preset and overwrite only the fields that differ, so presets
 * stack: badgeSmall builds on badge, and mainDark builds on staticNormal, which builds on base.
 * Sizes are mostly Dimension resource ids, resolved only when a style is applied. Right-side and
 * height values are copies of the Dimension they mirror, not the same object.
 */
package rui.style;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.didi.nova.rui.R;

import rui.RUIButton;
import rui.RUIEditText;
import rui.RUIImage;
import rui.RUIImageButton;
import rui.RUISwitch;
import rui.RUIText;
import rui.RUIView;

public class RUICoreStyle {

    public static class View {
        /**
         * Every call builds a new style, so a caller may change the result without affecting later
         * calls or other presets.
         */
        public static RUIView.Style<RUIView> base() {
            RUIView.Style<RUIView> style = new RUIView.Style<>();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);

            return style;
        }

        /**
         * A square dot: both sides come from one size resource, and the background is the dot
         * shape drawable.
         */
        public static RUIView.Style<RUIView> badgeDot() {
            RUIView.Style<RUIView> style = base();

            style.mLayoutWidth = Dimension.ofResource(R.dimen.rui_view_badge_size);
            // copy gives the height its own Dimension instance instead of sharing the width
            // object; the same pattern is used for the right padding and right margin below.
            style.mLayoutHeight = style.mLayoutWidth.copy();
            style.mBackgroundResId = R.drawable.rui_shape_badge_dot;

            return style;
        }
    }

    public static class Text {
        /**
         * Every text preset starts here and keeps wrap-content sizing unless it sets its own
         * layout size.
         */
        public static RUIText.Style<RUIText> base() {
            RUIText.Style<RUIText> style = new RUIText.Style<>();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);

            return style;
        }

        /**
         * The three title presets differ only in their size resource, and all of them turn on
         * bold.
         */
        public static RUIText.Style<RUIText> titleLarge() {
            RUIText.Style<RUIText> style = base();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_title_large);
            style.mIsBold = true;

            return style;
        }

        public static RUIText.Style<RUIText> titleMain() {
            RUIText.Style<RUIText> style = base();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_title_main);
            style.mIsBold = true;

            return style;
        }

        public static RUIText.Style<RUIText> title() {
            RUIText.Style<RUIText> style = base();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_title);
            style.mIsBold = true;

            return style;
        }

        /**
         * From here on the text presets set only a size resource and do not touch mIsBold.
         */
        public static RUIText.Style<RUIText> titleLittle() {
            RUIText.Style<RUIText> style = base();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_title_little);

            return style;
        }

        public static RUIText.Style<RUIText> normal() {
            RUIText.Style<RUIText> style = base();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_normal);

            return style;
        }

        public static RUIText.Style<RUIText> secondary() {
            RUIText.Style<RUIText> style = base();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_secondary);

            return style;
        }

        public static RUIText.Style<RUIText> aid1() {
            RUIText.Style<RUIText> style = base();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_aid_1);

            return style;
        }

        public static RUIText.Style<RUIText> aid2() {
            RUIText.Style<RUIText> style = base();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_aid_2);

            return style;
        }

        /**
         * Centred white text with no size, height or background of its own; badgeSmall and
         * badgeLarge add those on top.
         */
        public static RUIText.Style<RUIText> badge() {
            RUIText.Style<RUIText> style = base();

            style.mGravity = Gravity.CENTER;
            style.mTextColorResId = R.color.rui_color_white;

            return style;
        }

        /**
         * Fixed height plus a minimum width, so short text does not make the badge narrower than
         * that width. Left and right padding share one resource value through copy.
         */
        public static RUIText.Style<RUIText> badgeSmall() {
            RUIText.Style<RUIText> style = badge();

            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_text_badge_small_height);

            style.mMinWidth = Dimension.ofResource(R.dimen.rui_text_badge_small_min_width);

            style.mBackgroundResId = R.drawable.rui_shape_badge_text_small;

            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_text_badge_small_horizontal_padding);
            style.mRightPadding = style.mLeftPadding.copy();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_badge_small_text);

            return style;
        }

        /**
         * Same layout steps as badgeSmall, using the large height, minimum width, drawable,
         * padding and text resources.
         */
        public static RUIText.Style<RUIText> badgeLarge() {
            RUIText.Style<RUIText> style = badge();

            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_text_badge_large_height);

            style.mMinWidth = Dimension.ofResource(R.dimen.rui_text_badge_large_min_width);

            style.mBackgroundResId = R.drawable.rui_shape_badge_text_large;

            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_text_badge_large_horizontal_padding);
            style.mRightPadding = style.mLeftPadding.copy();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_badge_large_text);

            return style;
        }
    }

    public static class Switch {
        public static RUISwitch.Style<RUISwitch> base() {
            RUISwitch.Style<RUISwitch> style = new RUISwitch.Style<>();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);

            return style;
        }

        /**
         * Replaces the wrap-content size from base with fixed width and height resources. It turns
         * on animation with a duration of 300, gives the outer border a resource width and gives
         * the button no border.
         */
        public static RUISwitch.Style<RUISwitch> normal() {
            RUISwitch.Style<RUISwitch> style = base();

            style.mLayoutWidth = Dimension.ofResource(R.dimen.rui_switch_width);
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_switch_height);

            style.mEnableAnimation = true;
            style.mAnimationDuration = 300;

            style.mBorderWidth = Dimension.ofResource(R.dimen.rui_switch_border_width);
            style.mButtonBorderWidth = Dimension.ofPixels(0);

            style.mEnabledCheckedColorResId = R.color.rui_color_brands_orange;
            style.mEnabledUncheckedColorResId = R.color.rui_color_F0F0F0;
            // With these two lines a disabled switch shows the enabled-unchecked track colour
            // whether it is checked or not.
            style.mDisabledCheckedColorResId = style.mEnabledUncheckedColorResId; // 去掉禁用色彩
            style.mDisabledUncheckedColorResId = style.mEnabledUncheckedColorResId; // 去掉禁用色彩

            style.mEnabledButtonColorResId = R.color.rui_color_white;
            // Only the button colour differs between enabled and disabled states; the track and
            // border colours for disabled states repeat enabled-unchecked values.
            style.mDisabledButtonColorResId = R.color.rui_color_F0F0F0;

            style.mEnabledCheckedBorderColorResId = R.color.rui_color_brands_orange;
            style.mEnabledUncheckedBorderColorResId = R.color.rui_color_grey_5;
            // As with the track, a disabled switch gets the enabled-unchecked border in both
            // checked states.
            style.mDisabledCheckedBorderColorResId = style.mEnabledUncheckedBorderColorResId;  // 去掉禁用色彩
            style.mDisabledUncheckedBorderColorResId = style.mEnabledUncheckedBorderColorResId; // 去掉禁用色彩

            return style;
        }
    }

    public static class ImageButton {
        /**
         * Image buttons and images have no named presets; base only sets wrap-content size.
         */
        public static RUIImageButton.Style<RUIImageButton> base() {
            RUIImageButton.Style<RUIImageButton> style = new RUIImageButton.Style<>();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);

            return style;
        }
    }

    public static class Image {
        public static RUIImage.Style<RUIImage> base() {
            RUIImage.Style<RUIImage> style = new RUIImage.Style<>();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);

            return style;
        }
    }

    public static class EditText {
        public static RUIEditText.Style<RUIEditText> base() {
            RUIEditText.Style<RUIEditText> style = new RUIEditText.Style<>();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);

            return style;
        }

        /**
         * Keeps base sizing and sets text and hint colours from two grey colour resources.
         */
        public static RUIEditText.Style<RUIEditText> normal() {
            RUIEditText.Style<RUIEditText> style = base();

            style.mTextColorResId = R.color.rui_color_grey_1;
            style.mHintTextColorResId = R.color.rui_color_grey_3;

            return style;
        }
    }

    public static class Button {
        /**
         * Every button preset starts here. It sets zero top and bottom padding and zero minimum
         * width and height, so only the values a preset sets itself bound the size. Text is kept
         * to one line and cut with an ellipsis at the end.
         */
        public static RUIButton.Style<RUIButton> base() {
            RUIButton.Style<RUIButton> style = new RUIButton.Style<>();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);

            style.mTopPadding = Dimension.ofPixels(0);
            style.mBottomPadding = Dimension.ofPixels(0);

            style.mMinWidth = Dimension.ofPixels(0);
            style.mMinHeight = Dimension.ofPixels(0);

            style.mMaxLines = 1;
            style.mEllipsize = TextUtils.TruncateAt.END;

            return style;
        }

        /**
         * Full-width button: MATCH_PARENT passes through Dimension.toPixels as -1. Height, side
         * margins and side padding come from resources, and mMaxTextLength is 10.
         */
        public static RUIButton.Style<RUIButton> staticNormal() {
            RUIButton.Style<RUIButton> style = base();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.MATCH_PARENT);
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_button_static_height);

            style.mLayoutLeftMargin = Dimension.ofResource(R.dimen.rui_framework_common_container_horizontal_padding);
            style.mLayoutRightMargin = style.mLayoutLeftMargin.copy();

            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_button_static_horizontal_padding);
            style.mRightPadding = style.mLeftPadding.copy();

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_normal);

            style.mMaxTextLength = 10;

            return style;
        }

        /**
         * Compact button that wraps its content but stays at least as wide as its min-width
         * resource. It uses the smaller aid_1 text size and an mMaxTextLength of 6.
         */
        public static RUIButton.Style<RUIButton> staticLittle() {
            RUIButton.Style<RUIButton> style = base();

            style.mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
            style.mLayoutHeight = Dimension.ofResource(R.dimen.rui_button_static_little_height);

            style.mLayoutLeftMargin = Dimension.ofResource(R.dimen.rui_button_static_little_margin);
            style.mLayoutRightMargin = style.mLayoutLeftMargin.copy();

            style.mLeftPadding = Dimension.ofResource(R.dimen.rui_button_static_little_horizontal_padding);
            style.mRightPadding = style.mLeftPadding.copy();

            style.mMinWidth = Dimension.ofResource(R.dimen.rui_button_static_little_min_width);

            style.mTextSize = Dimension.ofResource(R.dimen.rui_text_aid_1);

            style.mMaxTextLength = 6;

            return style;
        }

        /**
         * The four full-width colour presets differ only in text colour and background. The main
         * ones use plain white text, while the ghost ones take text colour from their own ghost
         * colour resource.
         */
        public static RUIButton.Style<RUIButton> mainDark() {
            RUIButton.Style<RUIButton> style = staticNormal();

            style.mTextColorResId = R.color.rui_color_white;
            style.mBackgroundResId = R.drawable.rui_selector_button_main_dark;

            return style;
        }

        public static RUIButton.Style<RUIButton> mainOrange() {
            RUIButton.Style<RUIButton> style = staticNormal();

            style.mTextColorResId = R.color.rui_color_white;
            style.mBackgroundResId = R.drawable.rui_selector_button_main_orange;

            return style;
        }

        public static RUIButton.Style<RUIButton> ghostDark() {
            RUIButton.Style<RUIButton> style = staticNormal();

            style.mTextColorResId = R.color.rui_selector_button_ghost_dark_text;
            style.mBackgroundResId = R.drawable.rui_selector_button_ghost_dark;

            return style;
        }

        public static RUIButton.Style<RUIButton> ghostOrange() {
            RUIButton.Style<RUIButton> style = staticNormal();

            style.mTextColorResId = R.color.rui_selector_button_ghost_orange_text;
            style.mBackgroundResId = R.drawable.rui_selector_button_ghost_orange;

            return style;
        }

        /**
         * The little ghost variants reuse the ghost colour and background resources on top of
         * staticLittle. They therefore get its wrap width, smaller height and text, minimum width
         * and length limit of 6.
         */
        public static RUIButton.Style<RUIButton> ghostLittleDark() {
            RUIButton.Style<RUIButton> style = staticLittle();

            style.mTextColorResId = R.color.rui_selector_button_ghost_dark_text;
            style.mBackgroundResId = R.drawable.rui_selector_button_ghost_dark;

            return style;
        }

        public static RUIButton.Style<RUIButton> ghostLittleOrange() {
            RUIButton.Style<RUIButton> style = staticLittle();

            style.mTextColorResId = R.color.rui_selector_button_ghost_orange_text;
            style.mBackgroundResId = R.drawable.rui_selector_button_ghost_orange;

            return style;
        }
    }
}
