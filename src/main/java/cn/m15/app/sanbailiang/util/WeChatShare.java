/*
 * Shares a Treasure to WeChat as a web-page message. createWxApi builds and registers the IWXAPI
 * handle that shareTreasure needs. shareTreasure checks timeline support, builds the link, title,
 * price line and a JPEG thumbnail from the cached first image, and sends only if every check
 * passes; each failed check shows a toast and sends nothing.
 */
package cn.m15.app.sanbailiang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.TreasureImage;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.Arrays;

public final class WeChatShare
{
    public  static IWXAPI createWxApi(Context pContext)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(pContext, "YOUR_WECHAT_APP_ID", true); 
        api.registerApp("YOUR_WECHAT_APP_ID"); 
        return api;
    }
    
    public static void shareTreasure(IWXAPI pApi, Treasure pTreasure, boolean pIsTimeline, Context pContext)
    {
        // A reported value equal to TIMELINE_SUPPORTED_VERSION counts as supported.
        if (pIsTimeline && pApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION)
        {
            Toast.makeText(pContext,"亲,微信版本过低,不支持分享到朋友圈~",Toast.LENGTH_SHORT).show();
        }
        else
        {
            WXWebpageObject webpage = new WXWebpageObject(); 
            webpage.webpageUrl = "http://m.market.example/item.php?id=" + pTreasure.getTbId() + "&flag=" + pTreasure.getFlag(); 
            WXMediaMessage msg = new WXMediaMessage(webpage); 
    
            // Titles longer than 256 characters keep only their first 256, so a 300-character
            // title is cut to 256.
            if (pTreasure.getTitle().toCharArray().length > 256)
            {
                msg.title = new String(Arrays.copyOf(pTreasure.getTitle().toCharArray(), 256)); 
            }
            else
            {
                msg.title = pTreasure.getTitle(); 
            }
            
            msg.description = "￥" + pTreasure.getPrice();
            
            // When this list is empty no thumbnail is set, and the message is sent without one.
            ArrayList images = pTreasure.getImageList();
            if (images.size() != 0)
            {
                String imagePath = ImageLoaderHelper.getCachedFilePath(((TreasureImage)images.get(0)).getImageUrl());  
                // If this returns null, the share stops here with a toast and nothing is sent.
                Bitmap thumb = BitmapUtils.loadScaledBitmap(100f, imagePath);
                if (thumb == null)
                {
                    Toast.makeText(pContext,"图片未加载,请耐心等候.",Toast.LENGTH_SHORT).show();
                    return;
                }
                else 
                {
                    msg.thumbData = BitmapUtils.toJpegBytes(thumb);
                }
            }
            
            // thumbData is still null when there were no images, which passes this check; above
            // 32768 bytes the share is refused.
            if (msg.thumbData != null && msg.thumbData.length > THUMB_IMAGE_MAX_LENGTH)
            {
                Toast.makeText(pContext,"图片太大,无法进行分享!",Toast.LENGTH_SHORT).show();
            }
            else
            {
                SendMessageToWX.Req req = new SendMessageToWX.Req(); 
                // Current time in milliseconds, so requests made in different milliseconds get
                // different transaction strings.
                req.transaction = String.valueOf(System.currentTimeMillis()); 
                req.message = msg; 
                // Scene 1 when pIsTimeline is true, 0 otherwise.
                req.scene = pIsTimeline ? 1 : 0; 
                pApi.sendReq(req); 
            }
        }
    }
    
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    
    /** 
     * 提供给微信缩略图的最大值，超出则会无法分享。不大于32k。 
     */  
    private static final int THUMB_IMAGE_MAX_LENGTH = 32 *1024;
    
}
