/*
 * Account-level data layered on UserInfo: a session string, email, phone, nick type, push and
 * email-update values, and a list of third-party bindings. Every setter stores its argument
 * unchecked, and each field keeps Java's default (null or 0) until set.
 */
package cn.m15.app.sanbailiang.entity;

import java.util.ArrayList;

public class AccountInfo extends UserInfo
{

    private static final long serialVersionUID = -4989927917872204079L;
    private String session; 
    
    private String email;
    
    private String phone; 

    
    private int nickType;
    
    private int pushVersion;
    
    private int allowPush; 
    
    private int updateEmail;
    
    /**
     * Raw list with no element type, so nothing checks what is added and readers must cast each
     * element; setOauthData keeps the caller's list object rather than a copy, so later edits to
     * that list show through getOauthData.
     */
    private ArrayList oauthData;
    
    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public int getNickType()
    {
        return nickType;
    }

    public void setNickType(int nickType)
    {
        this.nickType = nickType;
    }

    public String getSession()
    {
        return session;
    }

    public void setSession(String session)
    {
        this.session = session;
    }

    /**
     * Overrides the inherited accessor, so calls made through a UserInfo reference read this
     * class's own pushVersion field.
     */
    @Override
    public int getPushVersion()
    {
        return pushVersion;
    }

    @Override
    public void setPushVersion(int pushVersion)
    {
        this.pushVersion = pushVersion;
    }

    public int getAllowPush()
    {
        return allowPush;
    }

    public void setAllowPush(int allowPush)
    {
        this.allowPush = allowPush;
    }

    public int getUpdateEmail()
    {
        return updateEmail;
    }

    public void setUpdateEmail(int updateEmail)
    {
        this.updateEmail = updateEmail;
    }

    public ArrayList getOauthData()
    {
        return oauthData;
    }

    public void setOauthData(ArrayList oauthData)
    {
        this.oauthData = oauthData;
    }
}
