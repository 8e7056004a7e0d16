package com.veltarel.base.communal.utils.various;

import android.util.Patterns;

public class RegexUtils {

    /**
     * True when the whole text is a web URL.
     */
    public static boolean isURL(String url) {
        // matches() needs the whole string to be a URL; a null url throws.
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
