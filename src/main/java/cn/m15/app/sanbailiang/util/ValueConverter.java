/*
 * Turns any object into a number or string through its toString; null input or any exception
 * yields the fallback, which is the caller's default for parseInt and stringOrDefault and 0 for
 * the rest.
 */
package cn.m15.app.sanbailiang.util;

/**
 * 类型转换，转换失败时返回默认值
 * 
 */
public final class ValueConverter
{
    public static int parseInt(Object pValue, int pDefautValue)
    {
        if (pValue == null)
        {
            return pDefautValue;
        }
        else
        {
            try
            {
                // Integer.valueOf does not trim, so " 5" and "5.0" fall back to the default, as
                // does "2147483648", which overflows int.
                return Integer.valueOf(pValue.toString());
            }
            catch (Exception e)
            {
                return pDefautValue;    
            }
        }
    }
    
    public static long parseLong(Object pValue)
    {
        if (pValue == null)
        {
            return 0;
        }
        else
        {
           try
            {
                // Same rule for long: "12" gives 12, while "1e3" gives 0.
                return Long.valueOf(pValue.toString());
            }
            catch (Exception e)
            {
                return 0;    
            }
        }
    }
    
    /**
     * No parsing here: an empty string stays empty, and only null gets the default.
     */
    public static String stringOrDefault(Object pValue, String pDefaultValue)
    {
        if (pValue == null)
        {
            return pDefaultValue;
        }
        else
        {
            return pValue.toString();
        }
    }
    
    public static double parseDouble(Object pValue)
    {
        if (pValue == null)
        {
            return 0;
        }
        else
        {
            try
            {
                // Double.valueOf trims whitespace and accepts forms such as "1e3" (1000.0) and
                // "NaN", so these do not fall back to 0.
                return Double.valueOf(pValue.toString());
            }
            catch (Exception e)
            {
                return 0;    
            }
        }
    }
    
    public static float parseFloat(Object pValue)
    {
        if (pValue == null)
        {
            return 0;
        }
        else
        {
            try
            {
                // A value too large for float, such as "1e40", gives Infinity rather than an
                // exception, so it is not replaced by 0.
                return Float.valueOf(pValue.toString());
            }
            catch (Exception e)
            {
                return 0;    
            }
        }
    }
    
}
