/*
 * Opens the ShareSDK one-key share sheet in three variants that differ in the link. showShare
 * appends "?id=" to the given url, the four-argument showShare2 appends "?code=", and the
 * two-argument showShare2 uses a fixed download page as link, title link and site link. Each call
 * initialises ShareSDK before building its OnekeyShare, sets a fixed image and falls back to a
 * fixed text when introduction is empty.
 */
package com.cyrovik.android.util;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtil {
	public static void showShare(Context context,String url,String id,String titles,String introduction) {
		 	ShareSDK.initSDK(context);
	        OnekeyShare oks = new OnekeyShare();
	        oks.disableSSOWhenAuthorize();

	        oks.setTitle(titles);
	        // text是分享文本
	        if(!introduction.equals("")){
	        	oks.setText(introduction);
	        }else{
	        	oks.setText("点击活动详细内容吧！");
	        }
	        
	        oks.setImageUrl("http://www.shopsite.example/app/fenxiang.png");
	        // The id is appended unencoded: url "u" with id "42" gives "u?id=42".
	        oks.setUrl(url+"?id="+id);

	        // 启动分享GUI
	        oks.show(context);
	}
	
	public static void showShare2(Context context,String url,String code,String titles,String introduction) {
	 	ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(titles);
        // text是分享文本
        if(!introduction.equals("")){
        	oks.setText(introduction);
        }else{
        	oks.setText("点击活动详细内容吧！");
        }
        
        oks.setImageUrl("http://www.shopsite.example/app/fenxiang.png");
        oks.setUrl(url+"?code="+code);

        // 启动分享GUI
        oks.show(context);
	}
	
	
	/***
	 * 不带链接参数，分享固定的下载页面
	 * */
	public static void showShare2(Context context,String titles,String introduction) {
	 	ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

		oks.setTitleUrl("http://www.shopsite.example/downApp.htm");
        oks.setTitle(titles);
        // text是分享文本
        if(!introduction.equals("")){
        	oks.setText(introduction);
        }else{
        	oks.setText("点击活动详细内容吧！");
        }
        
        oks.setImageUrl("http://www.shopsite.example/app/fenxiang.png");
        oks.setUrl("http://www.shopsite.example/downApp.htm");
        // site是分享此内容的网站名称，siteUrl是其地址
        oks.setSite("示例在线");
        oks.setSiteUrl("http://www.shopsite.example/downApp.htm");

        // 启动分享GUI
        oks.show(context);
	}

}
