package com.didi.hawiinav.guidance;

/**
 * Turns the road names the server gives a route ("A|B|B|C", ";" also separates) into the name
 * shown to the driver: the distinct names in order, joined with a dash; null becomes "".
 */
public final class RouteNameFormatter {
    static final String SEPARATOR = " - ";

    private RouteNameFormatter() {
    }

    public static String format(String raw) {
        if (raw == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String last = null;
        // Pipe and semicolon split alike, so "A;B|B" gives "A - B".
        for (String part : raw.split("[|;]")) {
            String name = part.trim();
            // Only adjacent repeats are dropped: "A|B|A" stays "A - B - A". Blank parts do not
            // reset the last name, so "A| |A" gives "A".
            if (name.isEmpty() || name.equals(last)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(name);
            last = name;
        }
        return sb.toString();
    }

    public static String formatName(String raw) {
        return format(raw);
    }
}
