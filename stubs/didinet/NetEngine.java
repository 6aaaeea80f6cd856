// Stand-in for the maker's network engine: the process-wide holder of what the app hands it (the
// context, the toggle source, the event tracker and the statistics callback). The app's requests
// go through its own HTTP client, so this engine sends nothing itself and calls none of them back.
package didinet;

import android.content.Context;

import didihttp.p;

public final class NetEngine {
    private static final NetEngine INSTANCE = new NetEngine();

    private Context context;
    private ApolloAPI apollo;
    private c_2 tracker;
    private p statisticalCallback;

    private NetEngine() {
    }

    public static NetEngine a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void a(ApolloAPI apollo) {
        this.apollo = apollo;
    }

    public void a(c_2 tracker) {
        this.tracker = tracker;
    }

    public void a(p callback) {
        this.statisticalCallback = callback;
    }
}
