/*
 * Settings the server reports to the client: the latest version string with its URL and log text,
 * an upgrade code, an updateTaobao code, a group of int fields ending in Version, an expiry value,
 * several links and two base URLs, plus the umeng switch. Every field has a plain getter and
 * setter that stores values unchecked. Until a setter runs, strings are null, ints are 0 and umeng
 * is false.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class ServerVersion implements Serializable
{

    /**
     * Codes for upgrade; because a new object holds 0, an upgrade that was never set reads as
     * DONT_UPGRADE.
     */
    public static final int MUST_UPGRADE = 1;
    
    public static final int DONT_UPGRADE = 0;
    
    /**
     * These reuse 1 and 0, the same numbers as the upgrade codes, so a value only means something
     * against the pair for its own field: updateTaobao against these, upgrade against MUST_UPGRADE
     * and DONT_UPGRADE.
     */
    public static final int UPDATE_TAOBAO_VALID = 1;
    
    public static final int UPDATE_TAOBAO_INVALID = 0;

    private static final long serialVersionUID = -3674036178645181649L;

    // 是否开启友盟功能
    private boolean umeng;

    /**
     * Kept as a string exactly as sent; this class does no comparison or parsing of it.
     */
    private String version;
    
    private String url;
    
    private String log;
    
    /**
     * Any int is accepted; only 1 and 0 have named codes above.
     */
    private int upgrade; 
    
    private int updateTaobao; // 是否需要触发更新淘宝的操作
    
    /**
     * Like every other field ending in Version, a plain int stored as given and 0 until set.
     */
    private int locationVersion;
    
    private int categoryVersion;
    
    private int tsbcateVersion;
    
    private String pushCity;
    
    private int pushVersion;
    
    private int bannerVersion;
    
    private int iconVersion;
    
    /**
     * An int stored as given; its unit is not fixed by this class.
     */
    private int taobaoExpire;
    
    /**
     * The three link fields and the two URL fields below are raw strings with no format check.
     */
    private String purchaseLink;
    
    private String loginLink;
    
    private String refreshLink;
    
    private int templateVersion;
    
    private int shareTemplateVersion;
    
    private int appRecommendVersion; 
    
    private String mediaUrl;
    
    private String apiUrl;
    
    
    public boolean isUmeng()
    {
        return umeng;
    }

    public void setUmeng(boolean umeng)
    {
        this.umeng = umeng;
    }


    public String getVersion()
    {
        return version;
    }
    
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    public String getLog()
    {
        return log;
    }
    
    public void setLog(String log)
    {
        this.log = log;
    }

    public int getUpgrade()
    {
        return upgrade;
    }

    public void setUpgrade(int upgrade)
    {
        this.upgrade = upgrade;
    }

    public int getLocationVersion()
    {
        return locationVersion;
    }

    public void setLocationVersion(int locationVersion)
    {
        this.locationVersion = locationVersion;
    }



    public int getCategoryVersion()
    {
        return categoryVersion;
    }

    public void setCategoryVersion(int categoryVersion)
    {
        this.categoryVersion = categoryVersion;
    }

    public int getTsbcateVersion()
    {
        return tsbcateVersion;
    }

    public void setTsbcateVersion(int tsbcateVersion)
    {
        this.tsbcateVersion = tsbcateVersion;
    }

    public String getPushCity()
    {
        return pushCity;
    }

    public void setPushCity(String pushCity)
    {
        this.pushCity = pushCity;
    }

    public int getPushVersion()
    {
        return pushVersion;
    }

    public void setPushVersion(int pushVersion)
    {
        this.pushVersion = pushVersion;
    }

    public int getBannerVersion()
    {
        return bannerVersion;
    }

    public void setBannerVersion(int bannerVersion)
    {
        this.bannerVersion = bannerVersion;
    }

    public int getIconVersion()
    {
        return iconVersion;
    }

    public void setIconVersion(int iconVersion)
    {
        this.iconVersion = iconVersion;
    }

    public int getTaobaoExpire()
    {
        return taobaoExpire;
    }

    public void setTaobaoExpire(int taobaoExpire)
    {
        this.taobaoExpire = taobaoExpire;
    }

    public String getPurchaseLink()
    {
        return purchaseLink;
    }

    public void setPurchaseLink(String purchaseLink)
    {
        this.purchaseLink = purchaseLink;
    }

    public String getLoginLink()
    {
        return loginLink;
    }

    public void setLoginLink(String loginLink)
    {
        this.loginLink = loginLink;
    }

    public String getRefreshLink()
    {
        return refreshLink;
    }

    public void setRefreshLink(String refreshLink)
    {
        this.refreshLink = refreshLink;
    }

    public int getTemplateVersion()
    {
        return templateVersion;
    }

    public void setTemplateVersion(int templateVersion)
    {
        this.templateVersion = templateVersion;
    }

    public String getMediaUrl()
    {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl)
    {
        this.mediaUrl = mediaUrl;
    }

    public String getApiUrl()
    {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl)
    {
        this.apiUrl = apiUrl;
    }

    public void setShareTemplateVersion(int pShareTemplateVersion)
    {
        this.shareTemplateVersion = pShareTemplateVersion;
    }
    
    public int getShareTemplateVersion()
    {
        return shareTemplateVersion;
    }

    public int getAppRecommendVersion()
    {
        return appRecommendVersion;
    }

    public void setAppRecommendVersion(int pAppRecommendVersion)
    {
        this.appRecommendVersion = pAppRecommendVersion;
    }

    public int getUpdateTaobao()
    {
        return updateTaobao;
    }

    public void setUpdateTaobao(int updateTaobao)
    {
        this.updateTaobao = updateTaobao;
    }
    
}
