/*
 * One conversation entry: the contact's uid and the local user's uid, the contact's avatar and
 * name, the last message text, an unread count and the time of the last message. Each setter
 * stores what it is given with no check, so any int, negative included, is kept.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class Contact implements Serializable
{

    private static final long serialVersionUID = -2626587119849990411L;
    
    /**
     * Record id, separate from both contactUid and localUid; 0 until setId is called.
     */
    private int id;    
    private int contactUid;
    private int localUid;
    private String contactAvatar;
    private String contactUserName;
    private String lastMessageContent;
    private int unReadCount;
    /**
     * Held as an int, so it only covers values up to 2147483647; its unit is set by whoever fills
     * it.
     */
    private int lastTimeStamp;
    public int getId()
    {
        return id;
    }
    public void setId(int id)
    {
        this.id = id;
    }
    public int getContactUid()
    {
        return contactUid;
    }
    public void setContactUid(int contactUid)
    {
        this.contactUid = contactUid;
    }
    public int getLocalUid()
    {
        return localUid;
    }
    public void setLocalUid(int localUid)
    {
        this.localUid = localUid;
    }
    public String getContactAvatar()
    {
        return contactAvatar;
    }
    public void setContactAvatar(String contactAvatar)
    {
        this.contactAvatar = contactAvatar;
    }
    public String getContactUserName()
    {
        return contactUserName;
    }
    public void setContactUserName(String contactUserName)
    {
        this.contactUserName = contactUserName;
    }
    public String getLastMessageContent()
    {
        return lastMessageContent;
    }
    public void setLastMessageContent(String lastMessageContent)
    {
        this.lastMessageContent = lastMessageContent;
    }
    public int getUnReadCount()
    {
        return unReadCount;
    }
    public void setUnReadCount(int unReadCount)
    {
        this.unReadCount = unReadCount;
    }
    public int getLastTimeStamp()
    {
        return lastTimeStamp;
    }
    public void setLastTimeStamp(int lastTimeStamp)
    {
        this.lastTimeStamp = lastTimeStamp;
    }

}
