// Stand-in for the maker's HTTP DNS library: its settings (field names as the app sets them).
package didihttpdns.model;

import java.util.List;

public class a {
    /** hosts to resolve through HTTP DNS */
    public List<String> a;
    /** hosts never resolved through it */
    public List<String> b;
    /** secret the signer may use */
    public String c;
    /** the HTTP DNS server's query URL, ending where the parameters start */
    public String d;
    /** the app's id at the HTTP DNS server */
    public String e;
}
