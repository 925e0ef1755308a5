/*
 * Holds the app's remote configuration: a pay switch, contact values, three VIP price and tip
 * pairs, several URLs, a trial count and two sharing switches. getAppConfigByVIP builds an
 * instance by starting from a cached copy and preferring a config decoded from the JSON inside the
 * VIP config when that parses. If neither exists it falls back to defaults. Several getters do not
 * simply return their field. isPaySwitch reports OrderBeanV2.hasPay() and ignores the stored flag.
 * isWeixinSwitch and isDouyinSwitch combine their own flag with the stored pay flag and a global
 * flag from AdSwitchUtils.
 */
package com.lannofen.vedit.vo;

import android.support.annotation.Keep;

import com.normedex.vvv.utils.AdSwitchUtils;
import com.valsavia.musicclipds.CacheUtils;
import com.valsavia.musicclipds.JsonUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;
import com.xvx.sdk.payment.vo.ViPConfigVO;

import java.io.Serializable;

@Keep
public class AppConfigVO implements Serializable {
     private String project;
     /**
      * Raw flag from the config. isPaySwitch does not return it, but the two sharing getters still
      * read this stored value directly.
      */
     private boolean paySwitch;
     private String qq = "100000001";
     private String weixin;
     /**
      * These starting prices and the trial_count of 5 are what the fallback new AppConfigVO() in
      * getAppConfigByVIP returns.
      */
     private double vip1_price = 9.6;
     private double vip2_price = 12.6;
     private double vip3_price = 21.6;
     private String vip1_tips;
     private String vip2_tips;
     private String vip3_tips;
     private String guider_url;
     private String vip_ziliao_url;
     private int trial_count = 5;

     private boolean weixinSwitch;
     private boolean douyinSwitch;
     private String douyinPath;
     private String douyinPaths;
     private String sound_head_url;

     @Override
     public String toString() {
          // Prints the raw fields, so paySwitch, weixinSwitch and douyinSwitch appear as stored,
          // which can differ from what their is-getters return.
          return "AppConfigVO{" +
                  "project='" + project + '\'' +
                  ", paySwitch=" + paySwitch +
                  ", qq='" + qq + '\'' +
                  ", weixin='" + weixin + '\'' +
                  ", vip1_price=" + vip1_price +
                  ", vip2_price=" + vip2_price +
                  ", vip3_price=" + vip3_price +
                  ", vip1_tips='" + vip1_tips + '\'' +
                  ", vip2_tips='" + vip2_tips + '\'' +
                  ", vip3_tips='" + vip3_tips + '\'' +
                  ", guider_url='" + guider_url + '\'' +
                  ", vip_ziliao_url='" + vip_ziliao_url + '\'' +
                  ", trial_count=" + trial_count +
                  ", weixinSwitch=" + weixinSwitch +
                  ", douyinSwitch=" + douyinSwitch +
                  ", douyinPath='" + douyinPath + '\'' +
                  ", douyinPaths='" + douyinPaths + '\'' +
                  ", sound_head_url='" + sound_head_url + '\'' +
                  '}';
     }

     public boolean isDouyinSwitch() {
          // All three must be true. For example, paySwitch and douyinSwitch both true still give
          // false while AdSwitchUtils.Sws.C3.flag is false; this uses the field, not
          // isPaySwitch().
          return paySwitch && douyinSwitch && AdSwitchUtils.Sws.C3.flag;
     }

     public void setDouyinSwitch(boolean douyinSwitch) {
          this.douyinSwitch = douyinSwitch;
     }

     public boolean isWeixinSwitch() {
          // Same rule as isDouyinSwitch, but gated by AdSwitchUtils.Sws.C2.flag; a config with
          // weixinSwitch true and paySwitch false reports false.
          return paySwitch && weixinSwitch && AdSwitchUtils.Sws.C2.flag;
     }

     public void setWeixinSwitch(boolean weixinSwitch) {
          this.weixinSwitch = weixinSwitch;
     }

     public String getDouyinPath() {
          return douyinPath;
     }

     public void setDouyinPath(String douyinPath) {
          this.douyinPath = douyinPath;
     }

     public String getVip_ziliao_url() {
          return vip_ziliao_url;
     }

     public void setVip_ziliao_url(String vip_ziliao_url) {
          this.vip_ziliao_url = vip_ziliao_url;
     }

     public String getWeixin() {
          return weixin;
     }

     public void setWeixin(String weixin) {
          this.weixin = weixin;
     }

     public int getTrial_count() {
          return trial_count;
     }

     public void setTrial_count(int trial_count) {
          this.trial_count = trial_count;
     }

     public String getGuider_url() {
          return guider_url;
     }

     public void setGuider_url(String guider_url) {
          this.guider_url = guider_url;
     }

     public String getQq() {
          return qq;
     }

     public void setQq(String qq) {
          this.qq = qq;
     }

     public String getVip1_tips() {
          return vip1_tips;
     }

     public void setVip1_tips(String vip1_tips) {
          this.vip1_tips = vip1_tips;
     }

     public String getVip2_tips() {
          return vip2_tips;
     }

     public void setVip2_tips(String vip2_tips) {
          this.vip2_tips = vip2_tips;
     }

     public String getVip3_tips() {
          return vip3_tips;
     }

     public void setVip3_tips(String vip3_tips) {
          this.vip3_tips = vip3_tips;
     }

     public boolean isPaySwitch() {
          // Ignores the field written by setPaySwitch and asks OrderBeanV2.hasPay() on each call,
          // so the result can change without this object changing.
          return OrderBeanV2.hasPay();
     }

     public void setPaySwitch(boolean paySwitch) {
          this.paySwitch = paySwitch;
     }

     public double getVip1_price() {
          return vip1_price;
     }

     public void setVip1_price(double vip1_price) {
          this.vip1_price = vip1_price;
     }

     public double getVip2_price() {
          return vip2_price;
     }

     public void setVip2_price(double vip2_price) {
          this.vip2_price = vip2_price;
     }

     public double getVip3_price() {
          return vip3_price;
     }

     public void setVip3_price(double vip3_price) {
          this.vip3_price = vip3_price;
     }

     public String getDouyinPaths() {
          return douyinPaths;
     }

     public void setDouyinPaths(String douyinPaths) {
          this.douyinPaths = douyinPaths;
     }

     public String getProject() {
          return project;
     }

     public void setProject(String project) {
          this.project = project;
     }

     public String getSound_head_url() {
          return sound_head_url;
     }

     public void setSound_head_url(String sound_head_url) {
          this.sound_head_url = sound_head_url;
     }

     /**
      * 先取缓存中的配置，VIP配置中有应用配置时以其为准
      */
     public static AppConfigVO getAppConfigByVIP() {
          // Starts from the cached copy, keyed by the simple class name (none if nothing was cached).
          AppConfigVO appConfigVO = (AppConfigVO) CacheUtils.getCache(AppConfigVO.class.getSimpleName());
          try {
               ViPConfigVO viPConfig = ViPConfigVO.getAllViPConfig();
               if (viPConfig != null) {
                    // A null parse result leaves the cached copy in place; a parsed config
                    // replaces it whole, not field by field.
                    AppConfigVO appConfigVOCache = JsonUtils.fromJson(viPConfig.getAppConfig(), AppConfigVO.class);
                    if (appConfigVOCache != null) {
                         appConfigVO = appConfigVOCache;
                    }
               }
          } catch (Exception e) {
               // Any exception from loading or decoding the VIP config is printed and swallowed,
               // so the caller still gets the cached copy or the defaults instead of an error.
               e.printStackTrace();
          }
          // Neither a cache nor a VIP config: the defaults, so that callers always get a config.
          return appConfigVO != null ? appConfigVO : new AppConfigVO();
     }
}
