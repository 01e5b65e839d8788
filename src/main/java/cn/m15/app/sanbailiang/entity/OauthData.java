/*
 * One third-party account binding: a type code, an access token and secret, the remote uid and
 * name, a refresh token, a separate session string set through setTaoBaoSession, an expiry value
 * and a mobile token. Every setter stores its argument unchecked; unset strings are null and
 * expireIn is 0.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class OauthData implements Serializable
{

    private static final long serialVersionUID = -8997054761868455956L;
    
    /**
     * The type codes are distinct powers of two (1, 2, 4, 8, 16, 32), so several can share one int
     * and be tested with a bitwise and: 1 | 8 is 9, and 9 & 4 is 0.
     */
    public static final int TYPE_SINA = 1;
    
    public static final int TYPE_KAIXIN = 2;
    
    public static final int TYPE_TENCENT = 4;
    
    public static final int TYPE_RENREN = 8;
    
    public static final int TYPE_QZONE = 16;
    
    public static final int TYPE_TAOBAO = 32;
    
    /**
     * Holds a single code; setType does not check that it is one of the constants above.
     */
    private int type;
    
    private String token; 
    
    private String secret; 
    
    private String uid; 
    
    private String name;
    
    private String refreshToken;
    
    // 淘宝的 session
    private String taobaoSession;
    
    /**
     * A long stored as given; its unit is not fixed here.
     */
    private long expireIn;
    
    private String mobileToken;

    
    public void setType(int type)
    {
        this.type = type;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setSecret(String secret)
    {
        this.secret = secret;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setRefreshToken(String pRefreshToken)
    {
        this.refreshToken = pRefreshToken;
    }

    public void setTaoBaoSession(String pSession)
    {
        this.taobaoSession = pSession;
    }

    public int getType()
    {
        return type;
    }

    public String getToken()
    {
        return token;
    }

    public String getSecret()
    {
        return secret;
    }

    public String getUid()
    {
        return uid;
    }

    public String getName()
    {
        return name;
    }
    
    public String getRefreshToken()
    {
        return refreshToken;
    }
    
    public String getTaoBaoSession()
    {
        return taobaoSession;
    }
     
    
    public long getExpireIn()
    {
        return expireIn;
    }

    public void setExpireIn(long expireIn)
    {
        this.expireIn = expireIn;
    }

    public String getMobileToken()
    {
        return mobileToken;
    }

    public void setMobileToken(String mobileToken)
    {
        this.mobileToken = mobileToken;
    }
}
