// Stand-in for the maker's network library: a MIME type (short name; MimeType is the full one).
package com.didichuxing.foundation.net;

public class d {
    /** Raw bytes. */
    public static final d a = new MimeType("application", "octet-stream", null);

    private final String type;
    private final String subtype;
    private final String parameters;

    protected d(String type, String subtype, String parameters) {
        this.type = type;
        this.subtype = subtype;
        this.parameters = parameters;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    @Override
    public String toString() {
        return type + "/" + subtype + (parameters == null ? "" : "; " + parameters);
    }
}
