// Stand-in for the maker's HTTP DNS library: signs a query's parameters (short name as the app
// calls it); a null signature means the query goes unsigned.
package didihttpdns.d;

import java.util.Map;

public abstract class b {
    public abstract String genSig(Map<String, String> params);
}
