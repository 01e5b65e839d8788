package cn.m15.app.sanbailiang.util;

import java.util.Locale;

public final class PriceFormatter {
    /**
     * Two decimals, e.g. " 12.5" gives "12.50". Text that is no number is returned as given.
     */
    public static String format(String price) {
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
