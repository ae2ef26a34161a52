/*
 * A string map whose toString shows the startname entry, falling back to name, and always ends
 * with one space.
 */
package cn.ralledor.sxphone.coach.ticket.ui;

import java.util.HashMap;

class StartNameMap extends HashMap<String, String> {
    final CityIndexActivity activity;
    private static final long serialVersionUID = 1L;

    StartNameMap(CityIndexActivity cityindexactivity) {
        activity = cityindexactivity;
    }

    @Override
    public String toString() {
        // For {name=X} this yields "X "; with neither key present it yields a single space.
        String s = get("startname");
        if (s == null) {
            String s1 = get("name");
            if (s1 == null) {
                s1 = "";
            }
            return (new StringBuilder()).append(s1).append(" ").toString();
        } else {
            return (new StringBuilder()).append(s).append(" ").toString();
        }
    }
}
