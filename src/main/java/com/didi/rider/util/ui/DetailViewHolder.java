/*
 * Wraps one root view and looks up its children by id, caching each lookup in a SparseArray. Every
 * setter goes through getView and returns this, so calls can be chained.
 */
package com.didi.rider.util.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Finds the views of one item or page by id, keeps them, and sets their text, colour, picture,
 * visibility and clicks.
 */
public class DetailViewHolder {

    private final View rootView;
    /**
     * Child views are keyed by id. An id that was not found is stored as null and looked up again
     * on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public DetailViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Returns the same view as getRootView.
     */
    public View getItemView() {
        return rootView;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
     * where the caller assigns the result. An unknown id returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T findView(int id) {
        return getView(id);
    }

    /**
     * The view must be a TextView and must exist, or the cast or the call fails.
     */
    public DetailViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    public DetailViewHolder setVisibleText(int id, CharSequence text) {
        // Null or empty text sets the view to GONE rather than INVISIBLE, so it frees its layout
        // space.
        setText(id, text);
        return setVisible(id, !TextUtils.isEmpty(text));
    }

    public DetailViewHolder showText(int id, CharSequence text) {
        return setVisibleText(id, text);
    }

    /**
     * color is a colour value, not a resource id.
     */
    public DetailViewHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    /**
     * Resolves the resource id through the view's own resources before setting the colour.
     */
    public DetailViewHolder setTextColorRes(int id, int colorResId) {
        TextView view = getView(id);
        view.setTextColor(view.getResources().getColor(colorResId));
        return this;
    }

    public DetailViewHolder setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public DetailViewHolder setVisible(int id, boolean visible) {
        return setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public DetailViewHolder setEnabled(int id, boolean enabled) {
        getView(id).setEnabled(enabled);
        return this;
    }

    /**
     * Sets the view's background, not an ImageView's picture.
     */
    public DetailViewHolder setDrawable(int id, int drawableResId) {
        getView(id).setBackgroundResource(drawableResId);
        return this;
    }

    public DetailViewHolder setImageDrawable(int id, Drawable drawable) {
        ((ImageView) getView(id)).setImageDrawable(drawable);
        return this;
    }

    public DetailViewHolder setImageResource(int id, int drawableResId) {
        ((ImageView) getView(id)).setImageResource(drawableResId);
        return this;
    }

    /**
     * Loads the picture at url; the placeholder shows meanwhile and the error picture when it
     * fails or there is no url.
     */
    public DetailViewHolder setImageUrl(int id, String url, int placeholderResId, int errorResId) {
        ImageView view = getView(id);
        // With no url, Glide is not called at all, and the error picture is set directly.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(errorResId);
            return this;
        }
        // Glide loads the picture asynchronously, shows the placeholder until then and the error
        // picture on failure.
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(errorResId))
                .into(view);
        return this;
    }

    public DetailViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
