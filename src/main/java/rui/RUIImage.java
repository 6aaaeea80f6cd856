/*
 * An ImageView that takes its image through a prop system. Every constructor creates a
 * RUIViewDelegate and registers a value holder under prop id 1000, and the prop, action and
 * lifecycle methods forward to that delegate. When an ImageLoadData reaches the holder, it is
 * compared with the last accepted request. If it differs, the holder stores it and asks the loader
 * from ImageLoaderRegistry to load it into this view. ImageLoadData bundles the possible image
 * sources (resource id, URL, drawable and extra map) with chained setters and value equality.
 */
package rui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.didi.hotpatch.Hack;

import java.util.List;
import java.util.Map;

import rui.action.ActionInterceptor;
import rui.action.ActionListener;
import rui.image.ImageLoaderRegistry;
import rui.debug.DebugFlags;
import rui.util.ObjectUtils;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.ViewStyle;

@Deprecated
@SuppressLint("AppCompatCustomView")
public class RUIImage extends ImageView implements RUIPropHost {

    /**
     * Describes the sources for one image load, and any field may stay null. Instances come only
     * from create() and are filled by chained calls, e.g. create().setUrl(u).setExtra(m). The
     * whole object is passed to the registered loader.
     */
    public static class ImageLoadData {

        private Integer mResourceId;

        private String mUrl;

        private Drawable mDrawable;

        private Map mExtra;

        public static ImageLoadData create() {
            return new ImageLoadData();
        }

        private ImageLoadData() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public ImageLoadData setResourceId(Integer resourceId) {
            this.mResourceId = resourceId;
            return this;
        }

        public ImageLoadData setUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public ImageLoadData setDrawable(Drawable drawable) {
            this.mDrawable = drawable;
            return this;
        }

        public ImageLoadData setExtra(Map extra) {
            this.mExtra = extra;
            return this;
        }


        public Integer getResourceId() {
            return mResourceId;
        }

        public String getUrl() {
            return mUrl;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }

        public Map getExtra() {
            return mExtra;
        }

        /**
         * Two requests are equal when all four fields match under ObjectUtils.areEqual, the
         * drawable and extra map included. The image prop relies on this to skip a load when an
         * equal request arrives again.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof ImageLoadData)) {
                return false;
            }

            ImageLoadData loadData = (ImageLoadData) obj;
            return ObjectUtils.areEqual(mResourceId, loadData.mResourceId)
                    && ObjectUtils.areEqual(mUrl, loadData.mUrl)
                    && ObjectUtils.areEqual(mDrawable, loadData.mDrawable)
                    && ObjectUtils.areEqual(mExtra, loadData.mExtra);
        }
    }

    public static class Style<T extends RUIImage> extends ViewStyle<T> {
        public Style() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Receives every prop, action and lifecycle call this view forwards.
     */
    private RUIViewDelegate delegate;
    /**
     * Last request accepted by the image prop, returned by the holder's get(). It stays null until
     * the first accepted load.
     */
    private ImageLoadData loadData;

    public RUIImage(Context context) {
        super(context);
        init(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public RUIImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors. The delegate is created first because registerProp, called
     * from registerImageProp, forwards straight to it.
     */
    private void init(Context context, AttributeSet attrs) {
        delegate = new RUIViewDelegate(this);
        registerImageProp();
    }

    private void registerImageProp() {
        registerProp(1000, new ValueHolder<ImageLoadData>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void update(ImageLoadData data) {
                // Without a registered loader the request is dropped: debug builds fail fast,
                // while release builds return without storing it, so get() keeps returning the
                // previous request.
                if (!ImageLoaderRegistry.isAvailable()) {
                    if (DebugFlags.isDebug()) {
                        throw new IllegalStateException("RUIImage need a ImageLoadProvider to load Image");
                    }

                    return;
                }

                // Skips reloading when the incoming request equals the current one, e.g. two
                // separate objects carrying the same URL and nulls elsewhere.
                if (ObjectUtils.areEqual(loadData, data)) {
                    return;
                }

                // Stored before the load call, so get() already returns the new request while the
                // loader runs.
                loadData = data;
                ImageLoaderRegistry.get().load(RUIImage.this, loadData);
            }

            @Override
            public ImageLoadData get() {
                return loadData;
            }
        });
    }

    /**
     * Lets subclasses attach further props; the holder is handed to the delegate under the given
     * id.
     */
    protected final void registerProp(int propName, ValueHolder valueHolder) {
        delegate.addPropListener(propName, valueHolder);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    public final void setActionListener(ActionListener l) {
        delegate.setActionListener(l);
    }

    public final void setActionInterceptor(ActionInterceptor i) {
        delegate.setActionInterceptor(i);
    }

    /**
     * Sends the id and values to the delegate as an action. RUIImageClickListener uses this with
     * id 1000 and an empty value array.
     */
    public final void setProp(int propName, Object... values) {
        delegate.dispatchAction(propName, values);
    }

    @Override
    public final void onAttached(RUIProps props) {
        delegate.onAttached(props);
    }

    @Override
    public final void onPropsChanged(RUIProps oldProps, List<Integer> changedProps) {
        delegate.onPropsChanged(oldProps, changedProps);
    }

    @Override
    public void onAction(int state) {

    }

    @Override
    public final <T> T getPropValue(int propName) {
        return delegate.getPropValue(propName);
    }

    @Override
    public final void onDetached() {
        delegate.onDetached();
    }
}
