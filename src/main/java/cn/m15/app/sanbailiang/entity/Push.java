/*
 * One push entry from the server. pushType takes a TYPE_ code, flag a FLAG_ code and openBrowser a
 * WEB_ code, but every setter stores its int unchecked, so an unknown code passes through
 * unchanged. The remaining fields hold the pid, dataModel and showCid numbers, a title, uuid, link
 * and a raw list of scenes.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Push implements Serializable
{

    private static final long serialVersionUID = 6294671554101946856L;
    
    /**
     * Type codes run 0, 1, 2, 4, 5; no constant has the value 3.
     */
    public final static int TYPE_ITEM_LIST = 0;
    
    public final static int TYPE_SCENE = 1;
    
    public final static int TYPE_WEB = 2;
    
    public final static int TYPE_ALL_ERSHOU_ICON = 4; // 跳转到二手主页
    
    public final static int TYPE_ALL_TAOBAO_ICON = 5; // 跳转到淘宝主页
   
    /**
     * FLAG_ codes run from 0 to 8 with no gaps.
     */
    public final static int FLAG_FLEA = 0;
    
    public final static int FLAG_TAOBAO = 1;
    
    public final static int FLAG_TSB = 2;
    
    public final static int FLAG_JOB = 3;
    
    public final static int FLAG_SELLER_SHOW = 4; // 淘宝秀
    
    public final static int FLAG_ZONE = 5;
    
    public final static int FLAG_PHONE_RECYCLE = 6; // 回收手机
    
    public final static int FLAG_FIND_ROOMIE = 7; // 找室友
    
    public final static int FLAG_FIND_HOUSE = 8;    // 找房子
    
    /**
     * Codes for openBrowser; a new Push holds 0, which is WEB_NOT_OPEN_BROWSER, until
     * setOpenBrowser is called.
     */
    public final static int WEB_NOT_OPEN_BROWSER = 0;
    
    public final static int WEB_OPEN_BROWSER = 1;
    
    private int pid;
    
    /**
     * Defaults to 0, the same value as FLAG_FLEA, so an entry whose flag was never set reads as
     * that flag.
     */
    private int flag;
    
    /**
     * Defaults to 0, which is TYPE_ITEM_LIST, so an entry whose type was never set reads as that
     * type.
     */
    private int pushType;
    
    private int dataModel;
    
    private int showCid;
    
    private int openBrowser;
    
    private String title;
    
    private String uuid;
    
    private String link;
    
    /**
     * Raw list with no element type; setScenes keeps the caller's list object rather than a copy.
     */
    private ArrayList scenes;
    
    public int getPid()
    {
        return pid;
    }

    public void setPid(int pPid)
    {
        this.pid = pPid;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public int getPushType()
    {
        return pushType;
    }

    public void setPushType(int pushType)
    {
        this.pushType = pushType;
    }

    public int getDataModel()
    {
        return dataModel;
    }

    public void setDataModel(int dataModel)
    {
        this.dataModel = dataModel;
    }

    public int getShowCid()
    {
        return showCid;
    }

    public void setShowCid(int showCid)
    {
        this.showCid = showCid;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public ArrayList getScenes()
    {
        return scenes;
    }

    public void setScenes(ArrayList scenes)
    {
        this.scenes = scenes;
    }

    public int getOpenBrowser()
    {
        return openBrowser;
    }

    public void setOpenBrowser(int openBrowser)
    {
        this.openBrowser = openBrowser;
    }
}
