// Stand-in for the maker's HTTP client: the callback that receives each request's statistics
// (short name as the app calls it).
package didihttp;

public interface p {
    void onStatisticalDataCallback(StatisticalContext context);
}
