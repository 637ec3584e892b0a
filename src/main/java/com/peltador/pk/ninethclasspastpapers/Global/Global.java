package com.peltador.pk.ninethclasspastpapers.Global;

/**
 * Names shared across the app.
 */
public class Global {
    /**
     * The SharedPreferences file of the app's settings.
     */
    public static final String PREFS_FILE = "NinthClassPastPapersPrefs";
    /**
     * Key of the header colour, a "#RRGGBB" string.
     */
    public static final String COLOR = "color";
    /**
     * The header colour used while none is stored.
     */
    public static final String DEFAULT_COLOR = "#d43c6f";
}
