package rui.image;

import com.bumptech.glide.Glide;

import rui.RUIImage;

/**
 * Holds the loader through which {@link RUIImage} shows its image prop. The kit's own loader is in
 * place from the start: a resource id or drawable is set directly, a URL goes through Glide.
 */
public class ImageLoaderRegistry {

    public interface ImageLoader {
        void load(RUIImage view, RUIImage.ImageLoadData data);
    }

    private static ImageLoader sLoader = new DefaultImageLoader();

    /**
     * Null is accepted; isAvailable then returns false and get returns null.
     */
    public static void register(ImageLoader loader) {
        sLoader = loader;
    }

    public static boolean isAvailable() {
        return sLoader != null;
    }

    public static ImageLoader get() {
        return sLoader;
    }

    static class DefaultImageLoader implements ImageLoader {
        @Override
        public void load(RUIImage view, RUIImage.ImageLoadData data) {
            // Order matters: a drawable wins over a resource id, which wins over a URL; with none
            // of them the image is cleared.
            if (data == null) {
                view.setImageDrawable(null);
            } else if (data.getDrawable() != null) {
                view.setImageDrawable(data.getDrawable());
            } else if (data.getResourceId() != null) {
                view.setImageResource(data.getResourceId());
            } else if (data.getUrl() != null) {
                // Glide loads the URL and sets the result into this view.
                Glide.with(view.getContext()).load(data.getUrl()).into(view);
            } else {
                view.setImageDrawable(null);
            }
        }
    }
}
