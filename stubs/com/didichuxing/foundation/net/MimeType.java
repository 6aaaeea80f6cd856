// Stand-in for the maker's network library: a MIME type parsed from a Content-Type value.
package com.didichuxing.foundation.net;

public class MimeType extends d {
    public static final MimeType APPLICATION_FORM_URLENCODED = parse("application/x-www-form-urlencoded");
    public static final MimeType APPLICATION_JSON = parse("application/json");

    MimeType(String type, String subtype, String parameters) {
        super(type, subtype, parameters);
    }

    /** Parses "type/subtype; params"; a value without a slash is taken as "application/octet-stream". */
    public static MimeType parse(String value) {
        if (value == null || value.indexOf('/') < 0) {
            return new MimeType("application", "octet-stream", null);
        }
        String params = null;
        int semi = value.indexOf(';');
        String main = value;
        if (semi >= 0) {
            params = value.substring(semi + 1).trim();
            main = value.substring(0, semi);
        }
        int slash = main.indexOf('/');
        return new MimeType(main.substring(0, slash).trim().toLowerCase(),
                main.substring(slash + 1).trim().toLowerCase(), params == null || params.isEmpty() ? null : params);
    }

    public static MimeType of(d type) {
        return type == null || type instanceof MimeType ? (MimeType) type : parse(type.toString());
    }
}
