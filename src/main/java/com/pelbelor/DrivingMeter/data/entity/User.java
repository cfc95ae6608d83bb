/*
 * Persists the signed-in user's account state through Realm. Several fields (audio settings,
 * ID-card config, logo and the two QR codes) hold JSON strings that GsonUtils decodes on each
 * call. A null string falls back to a default object or returns null. The VIP helpers parse
 * vip_end_time, and canCreateOrder combines VIP status, free orders and coin balance into one
 * permission check.
 */
package com.pelbelor.DrivingMeter.data.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;

import app.util.AppUtils2;
import app.toast.DateUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class User extends RealmObject {
    /**
     * _id is the Realm primary key that identifies the stored user row.
     */
    @PrimaryKey
    public String _id;

    public String getAudio_setting() {
        return audio_setting;
    }

    public void setAudio_setting(String audio_setting) {
        this.audio_setting = audio_setting;
    }

    /**
     * The stored JSON is parsed on every call, so changes to the returned object are not saved
     * unless they are serialized back into audio_setting.
     */
    public AudioSetting getAudioSetting(){
        if(getAudio_setting()!=null){
            AudioSetting audioSetting= GsonUtils.fromJson(getAudio_setting(),AudioSetting.class);
            return audioSetting;
        }
        return AudioSetting.getAudioSetting();
    }

    public String getId_card_config() {
        return id_card_config;
    }

    public void setId_card_config(String id_card_config) {
        this.id_card_config = id_card_config;
    }

    /**
     * Falls back to IDCardConfig.getDefaultConfig() when nothing is stored. As with audio
     * settings, the result is a fresh decode each time.
     */
    public IDCardConfig getIDCardConfig(){
        if(getId_card_config()!=null){
            IDCardConfig idCardConfig= GsonUtils.fromJson(getId_card_config(),IDCardConfig.class);
            return idCardConfig;
        }
        return IDCardConfig.getDefaultConfig();
    }

    public String name;
    public String mobile;
    public Integer balance;
    public Integer free_sms_count;
    public String charging;
    public Integer free_order_count;
    public String vip_end_time;
    public String wx_qr_code;
    public String alipay_qr_code;
    public String logo;
    public String driving_code;

    public String audio_setting;
    public String id_card_config;

    /**
     * The name is followed directly by the masked phone with no separator; with no name, only the
     * masked phone is shown.
     */
    public String getShowName(){
        if(!TextUtils.isEmpty(getName())){
            return getName()+""+phoneFormat()+"";
        }
        return ""+phoneFormat();
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDriving_code() {
        return driving_code;
    }

    public void setDriving_code(String driving_code) {
        this.driving_code = driving_code;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * logo holds a JSON-encoded NetFile rather than a plain URL, and the method returns null when
     * it is unset.
     */
    public NetFile getLogo_file(){
        if(getLogo()!=null){
            return GsonUtils.fromJson(getLogo(),NetFile.class);
        }
        return null;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public Integer getFree_sms_count() {
        return free_sms_count;
    }

    public void setFree_sms_count(Integer free_sms_count) {
        this.free_sms_count = free_sms_count;
    }

    public String getCharging() {
        return charging;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public Integer getFree_order_count() {
        return free_order_count;
    }

    public void setFree_order_count(Integer free_order_count) {
        this.free_order_count = free_order_count;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public String getWx_qr_code() {
        return wx_qr_code;
    }

    public void setWx_qr_code(String wx_qr_code) {
        this.wx_qr_code = wx_qr_code;
    }

    public String getAlipay_qr_code() {
        return alipay_qr_code;
    }

    public void setAlipay_qr_code(String alipay_qr_code) {
        this.alipay_qr_code = alipay_qr_code;
    }

    public NetFile getWx_qr_code_file(){
        if(getWx_qr_code()!=null){
            return GsonUtils.fromJson(getWx_qr_code(),NetFile.class);
        }
        return null;
    }

    public NetFile getAlipay_qr_code_file(){
        if(getAlipay_qr_code()!=null){
            return GsonUtils.fromJson(getAlipay_qr_code(),NetFile.class);
        }
        return null;
    }

    /**
     * Active only while the current time is strictly before the parsed end time. A missing or
     * blank end time means not VIP.
     */
    public boolean isVIP(){
        if(getVip_end_time()!=null&&getVip_end_time().length()>0){
            Date date=new Date();
            Date date2= DateUtils.parseAdjustedDate(getVip_end_time());
            if(date.getTime()<date2.getTime()){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null rather than text when no end time is set, so callers must handle null.
     */
    public String vipDateFormat(){
        if(getVip_end_time()!=null&&getVip_end_time().length()>0){
            return DateUtils.formatDate("yyyy/MM/dd", DateUtils.parseAdjustedDate(getVip_end_time()));
        }
        return null;
    }

    public String phoneFormat(){
        if(getMobile()!=null){
            return AppUtils2.maskPhone(getMobile());
        }
        return "";
    }

    /**
     * True for any non-blank end time, even one already passed, so it reports whether the user has
     * ever had VIP.
     */
    public boolean isOnceVIP(){
        if(getVip_end_time()!=null&&getVip_end_time().length()>0){
            return true;
        }
        return false;
    }

    /**
     * Checks run in order: VIP, then remaining free orders, then balance. For example, with no
     * VIP, 0 free orders, a null balance and a cost of 5, the balance counts as 0 and the result
     * is false. A balance of exactly 5 is enough.
     */
    public boolean canCreateOrder(int mileage_order_coin_cost){
        if(isVIP()){
            return true;
        }
        if(getFree_order_count()!=null&&getFree_order_count().intValue()>0){
            return true;
        }
        int remain_balance=getBalance()==null?0:getBalance();
        if(remain_balance<mileage_order_coin_cost){
            return false;
        }
        return true;
    }


}
