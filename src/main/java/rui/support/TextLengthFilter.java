package rui.support;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a text at most maxLength characters long; input beyond the limit is cut and the callback
 * told the limit was reached.
 */
public class TextLengthFilter implements InputFilter {

    public interface MaxTextLengthCallback {
        void onMaxTextLength(int length);
    }

    private final int mMaxLength;
    private MaxTextLengthCallback mCallback;

    public TextLengthFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    /**
     * Nothing to prepare: the filter is ready once built.
     */
    public void init() {
    }

    public void setMaxTextLengthCallback(MaxTextLengthCallback callback) {
        mCallback = callback;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A negative limit turns the filter off, and all input is kept.
        if (mMaxLength < 0) {
            return null;
        }
        // This is the room left once the replaced range is gone. With limit 10, text 8 and 2 chars
        // replaced: keep = 10 - (8 - 2) = 4.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            // Null tells the platform to keep the input unchanged.
            return null;
        }
        if (mCallback != null) {
            mCallback.onMaxTextLength(mMaxLength);
        }
        // Text is already at or past the limit, so the whole input is dropped.
        if (keep <= 0) {
            return "";
        }
        return source.subSequence(start, start + keep);
    }
}
