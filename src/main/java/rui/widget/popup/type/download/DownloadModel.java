/*
 * Keeps a download popup's state (texts, download buttons, install button, progress) and mirrors
 * it into views once onCreateView has inflated them. Each setter stores its value first and then
 * calls refreshProgress, refreshButtons or both. Those return at once while the views are still
 * null, so setters may run before the popup is built, and onCreateView then applies whatever was
 * stored. The popup shows one of three modes: the download buttons, the progress bar or the
 * install button. showProgress wins over showInstall, because refreshButtons checks it first.
 */
package rui.widget.popup.type.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.nova.rui.widget.R;

import java.util.ArrayList;
import java.util.List;

import rui.widget.popup.PopupView;
import rui.widget.popup.callback.PopupCallback;

/**
 * The content of a download popup: title, text, the download buttons, then, once downloading, a
 * progress bar with its text, and at the end the install button. Changes made after the popup is
 * built show at once.
 */
public class DownloadModel implements PopupCallback {

    /** Button looks, by the names the callers give. */
    public static final String BUTTON_MAIN_DARK = "BUTTON_MAIN_DARK";
    /**
     * layoutOf maps these names to button layouts; any other string, null included, gets the main
     * dark layout.
     */
    public static final String BUTTON_MAIN_ORANGE = "BUTTON_MAIN_ORANGE";
    public static final String BUTTON_GHOST_DARK = "BUTTON_GHOST_DARK";
    public static final String BUTTON_GHOST_ORANGE = "BUTTON_GHOST_ORANGE";

    /**
     * A value assigned straight to this field shows only when onCreateView runs; setTitle and
     * setContent also update a view that is already built.
     */
    public String title;
    public String content;
    /** Drawable of the progress bar; 0 keeps the platform's. */
    public int progressBackground;
    /**
     * Read at click time by the container's listener, so it can be set or replaced after the popup
     * is built; while it is null, clicks do nothing.
     */
    public View.OnClickListener progressClickListener;

    /**
     * Download buttons in the order they were added; duplicates are kept, and nothing here removes
     * one.
     */
    private final List<ButtonData> buttons = new ArrayList<>();
    private ButtonData installButton;
    /**
     * Mode flags; setProgress sets showProgress without clearing showInstall, and the progress
     * mode still wins.
     */
    private boolean showInstall;
    private boolean showProgress;
    private int progress;
    private String progressText;

    /**
     * Null until onCreateView; the refresh methods treat a null container as "not built yet".
     */
    private TextView titleView;
    private TextView contentView;
    private View progressContainer;
    private ProgressBar progressBar;
    private TextView progressTextView;
    private LinearLayout buttonContainer;

    private static class ButtonData {
        final String text;
        final String style;
        final View.OnClickListener listener;

        ButtonData(String text, String style, View.OnClickListener listener) {
            this.text = text;
            this.style = style;
            this.listener = listener;
        }
    }

    public void addButton(String text, String style, View.OnClickListener listener) {
        buttons.add(new ButtonData(text, style, listener));
        // Rebuilds every button view, not just the new one.
        refreshButtons();
    }

    public void setInstallButton(String text, String style, View.OnClickListener listener) {
        // Replaces any earlier install button.
        installButton = new ButtonData(text, style, listener);
        refreshButtons();
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /**
     * Shows the progress bar in place of the buttons, at progress percent, with the downloaded
     * size as its text.
     */
    public void setProgress(int progress, String downloadSize) {
        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        this.progressText = downloadSize;
        this.showProgress = true;
        refreshProgress();
        // Needed as well, because showProgress now hides the button container.
        refreshButtons();
    }

    public void setProgressText(String text) {
        // The percentage is left as it was; only the text changes.
        this.progressText = text;
        this.showProgress = true;
        refreshProgress();
        refreshButtons();
    }

    public int getProgress() {
        return progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public void showDownloadButtons() {
        // Both flags are cleared, so the download buttons show even after progress or install.
        showInstall = false;
        showProgress = false;
        refreshProgress();
        refreshButtons();
    }

    public void showInstallButton() {
        // showProgress must be cleared too, or refreshButtons would keep the buttons hidden.
        showInstall = true;
        showProgress = false;
        refreshProgress();
        refreshButtons();
    }

    @Override
    public View onCreateView(PopupView popup) {
        Context context = popup.getContext();
        // Inflated with the popup as parent only for layout params; PopupView.setCallback adds the
        // returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rui_popup_download, popup, false);
        titleView = (TextView) view.findViewById(R.id.rui_popup_download_title);
        contentView = (TextView) view.findViewById(R.id.rui_popup_download_content);
        progressContainer = view.findViewById(R.id.rui_popup_download_progress_container);
        progressBar = (ProgressBar) view.findViewById(R.id.rui_popup_download_progress);
        progressTextView = (TextView) view.findViewById(R.id.rui_popup_download_progress_text);
        buttonContainer = (LinearLayout) view.findViewById(R.id.rui_popup_download_buttons);
        // Applies state stored before the build, including values assigned directly to the public
        // fields.
        titleView.setText(title);
        contentView.setText(content);
        // 0 leaves the platform's progress drawable in place.
        if (progressBackground != 0) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(progressBackground));
        }
        // Indirection, so that later changes to progressClickListener take effect without setting
        // the listener again.
        progressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressClickListener != null) {
                    progressClickListener.onClick(v);
                }
            }
        });
        // Applies the current mode and progress to the fresh views.
        refreshProgress();
        refreshButtons();
        return view;
    }

    private void refreshProgress() {
        if (progressContainer == null) {
            return;
        }
        progressContainer.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        progressBar.setProgress(progress);
        progressTextView.setText(progressText);
    }

    private void refreshButtons() {
        if (buttonContainer == null) {
            return;
        }
        // Buttons are rebuilt from the data each time rather than updated in place.
        buttonContainer.removeAllViews();
        // Progress mode: the container is left empty and hidden.
        if (showProgress) {
            buttonContainer.setVisibility(View.GONE);
            return;
        }
        buttonContainer.setVisibility(View.VISIBLE);
        // Install mode shows only the install button, or nothing if none was set.
        if (showInstall) {
            if (installButton != null) {
                addButtonView(installButton);
            }
        } else {
            for (ButtonData data : buttons) {
                addButtonView(data);
            }
        }
    }

    private void addButtonView(final ButtonData data) {
        Context context = buttonContainer.getContext();
        // Inflated against the LinearLayout, so its layout params are LinearLayout params, which
        // extend MarginLayoutParams; the cast below relies on this.
        Button button = (Button) LayoutInflater.from(context).inflate(layoutOf(data.style), buttonContainer, false);
        button.setText(data.text);
        button.setOnClickListener(data.listener);
        // Every button except the first gets a top gap; with three buttons, the second and third
        // get it.
        if (buttonContainer.getChildCount() > 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.rui_button_static_little_margin);
        }
        buttonContainer.addView(button);
    }

    private static int layoutOf(String style) {
        // TextUtils.equals accepts null on either side.
        if (TextUtils.equals(style, BUTTON_MAIN_ORANGE)) {
            return R.layout.rui_layout_button_main_orange;
        } else if (TextUtils.equals(style, BUTTON_GHOST_DARK)) {
            return R.layout.rui_layout_button_ghost_dark;
        } else if (TextUtils.equals(style, BUTTON_GHOST_ORANGE)) {
            return R.layout.rui_layout_button_ghost_orange;
        }
        return R.layout.rui_layout_button_main_dark;
    }
}
