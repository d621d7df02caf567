/*
 * Keeps the signed-in user's profile, balance, timestamps and assorted UI flags in one private
 * SharedPreferences file named "BASE_PF", one key per value. Every public method is a save/read
 * pair on a single key. Each save opens its own editor and calls commit(), so it writes to disk
 * synchronously on the calling thread. Each read falls back to a default ("", "0", 0, -1 or false)
 * when the key is absent. init must run before any other call;
 * MyApplication.getBaseSharePreference creates the instance and calls init once.
 */
package com.zalbero.miyin.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbero.miyin.bean.LoginBean;

public class BaseSharePreferences {

    /**
     * Name of the backing preferences file; MODE_PRIVATE in init keeps it readable only by this
     * app.
     */
    private static final String DATABASE_NAME = "BASE_PF";



    private static final String WELCOME_VERSION = "WELCOME_VERSION";



    private static final String CIRCLE_TYPE = "CIRCLE_TYPE";
    private static final String HASMESSAGE = "hasMessage";
    private static final String ISERRORFILE = "ISERRORFILE";
    private String ISNOTICE = "ISNOTICE";






    /**
     * Sets the only reference to the preferences store; until this runs, sharedPreferences is null
     * and every save or read throws a NullPointerException.
     */
    public void init(Context mContext) {
        sharedPreferences = mContext.getSharedPreferences(DATABASE_NAME, Context.MODE_PRIVATE);
    }


    public BaseSharePreferences() {
    }





    /**
     * Stored as a long under "utokenTiem"; readutokenTiem returns 0 when nothing was saved, so 0
     * means no time is recorded.
     */
    public void saveutokenTiem(long value) {
        sharedPreferences.edit().putLong(utokenTiem, value).commit();
    }

    public long readutokenTiem() {
        return sharedPreferences.getLong(utokenTiem, 0);
    }
    /**
     * The balance is kept as a string, so callers parse it themselves; readCoin gives "0" before
     * the first save.
     */
    public void saveCoin(String value) {
        sharedPreferences.edit().putString(JINBI, value).commit();
    }

    public String readCoin() {
        return sharedPreferences.getString(JINBI, "0");
    }

    private static final String JINBI = "jinbi";


    private static final String utokenTiem = "utokenTiem";

    // 基本信息
    private static final String USERID = "UID";
    private static final String USERNAME = "USERNAME";
    private static final String NICK_NAME = "NICK_NAME";
    private static final String AVATAR = "AVATAR";
    private static final String UUID = "UUID";
    private static final String SEX = "SEX";
    private static final String COMMUNITY = "COMMUNITY";
    private static final String DYNAMIC = "DYNAMIC";
    private static final String FOLLOW = "FOLLOW";
    private static final String FOLLOWER = "FOLLOWER";
    private static final String CIRCLEID = "circleid";
    private static final String ERRORFILE = "ERRORFILE";
    private static final String ANCHORID = "ANCHORID";
    private static final String TEAMROLE = "teamrole";

    private static final String GIFT="gift";


    private static final String INVITAINFO = "InvitaInfo";
    private static final String CHATID = "CHATID";

    /**
     * Writes thirteen fields, each with its own editor and commit, so this is thirteen synchronous
     * disk writes. A getter returning null makes putString remove that key, and the matching read
     * then returns its default. The auth status goes under the "isanchor" key, the same key
     * readAnchor reads. The bean is returned unchanged.
     */
    public LoginBean saveLoginInfo(LoginBean mLoginBean) {
        sharedPreferences.edit().putString(USERID, mLoginBean.getUid()).commit();
        sharedPreferences.edit().putString(AVATAR, mLoginBean.getAvatar()).commit();
        sharedPreferences.edit().putString(NICK_NAME, mLoginBean.getNickname()).commit();
        sharedPreferences.edit().putString(UUID, mLoginBean.getUuid()).commit();
        sharedPreferences.edit().putString(SEX, mLoginBean.getSex()).commit();
        sharedPreferences.edit().putString(COMMUNITY, mLoginBean.getCommunity()).commit();
        sharedPreferences.edit().putString(DYNAMIC, mLoginBean.getDynamic()).commit();
        sharedPreferences.edit().putString(FOLLOW, mLoginBean.getFollow()).commit();
        sharedPreferences.edit().putString(FOLLOWER, mLoginBean.getFollower()).commit();
        sharedPreferences.edit().putString(FOLLOWER, mLoginBean.getFollower()).commit();
        sharedPreferences.edit().putString(CIRCLEID, mLoginBean.getCircleid()).commit();
        sharedPreferences.edit().putString(Utid, mLoginBean.getUtid()).commit();
        sharedPreferences.edit().putString(isauth, mLoginBean.getAuthStatus()).commit();
        return mLoginBean;
    }



    /**
     * Free-form string timestamp; readMtime yields "0" when unset.
     */
    public void saveMtime(String value) {
        sharedPreferences.edit().putString(mtime, value).commit();
    }

    public String readMtime() {
        return sharedPreferences.getString(mtime, "0");
    }

    private static final String mtime = "mtime";

    private static final String COMPANY_NAME = "COMPANY_NAME";

    public void saveCompanyName(String value) {
        sharedPreferences.edit().putString(COMPANY_NAME, value).commit();
    }

    public String readCompanyName() {
        return sharedPreferences.getString(COMPANY_NAME, "");
    }

    private static final String COMPANY_SHORT_NAME = "COMPANY_SHORT_NAME";

    public void saveCompanyShortName(String value) {
        sharedPreferences.edit().putString(COMPANY_SHORT_NAME, value).commit();
    }

    public String readCompanyShortName() {
        return sharedPreferences.getString(COMPANY_SHORT_NAME, "");
    }

    /**
     * The welcome version is a string with default "0", so a fresh install reads "0" until
     * saveWelcomeVer runs.
     */
    public String readWelcomeVer() {
        return sharedPreferences.getString(WELCOME_VERSION, "0");
    }

    public void saveWelcomeVer(String value) {
        sharedPreferences.edit().putString(WELCOME_VERSION, value).commit();
    }

    private static final String TfullName = "TfullName";

    public String readTfullName() {
        return sharedPreferences.getString(TfullName, "");
    }


    /**
     * Shares the NICK_NAME key with saveRealname and readRealname, so nickname and real name are
     * one stored value.
     */
    public String readNickName() {
        return sharedPreferences.getString(NICK_NAME, "");
    }

    public void saveUuId(String value) {
        sharedPreferences.edit().putString(UUID, value).commit();
    }

    public String readUuId() {
        return sharedPreferences.getString(UUID, "");
    }

    public void saveUsername(String value) {
        sharedPreferences.edit().putString(USERNAME, value).commit();
    }

    /**
     * Writes the key "phone", which is separate from the "UserPhone" key used by saveUserPhone;
     * the two methods differ only in letter case yet fill different entries.
     */
    public void saveUserphone(String value) {
        sharedPreferences.edit().putString("phone", value).commit();
    }

    /**
     * Stored under the key "pwd"; getUseraccount reads the same key back, defaulting to "".
     */
    public void saveUseraccount(String value) {
        sharedPreferences.edit().putString("pwd", value).commit();
    }

    public String getUserphone() {
        return sharedPreferences.getString("phone", "");
    }

    public String getUseraccount() {
        return sharedPreferences.getString("pwd", "");
    }

    public String readUsername() {
        return sharedPreferences.getString(USERNAME, "");
    }

    /**
     * Overwrites the same entry that saveLoginInfo fills from getNickname.
     */
    public void saveRealname(String value) {
        sharedPreferences.edit().putString(NICK_NAME, value).commit();
    }

    public String readRealname() {
        return sharedPreferences.getString(NICK_NAME, "");
    }

    public void saveAvatar(String value) {
        sharedPreferences.edit().putString(AVATAR, value).commit();
    }

    public String readAvatar() {
        return sharedPreferences.getString(AVATAR, "");
    }

    public void saveUserId(String value) {
        sharedPreferences.edit().putString(USERID, value).commit();
    }

    /**
     * Defaults to "0", and MyApplication.removeUserAllinfomation writes "0", so a signed-out state
     * reads the same as a fresh install.
     */
    public String readUserId() {
        return sharedPreferences.getString(USERID, "0");
    }

    private static final String PASSWORD = "password";

    // 密码不以明文保存: nothing reads it back (the login sends its MD5 each time), so none is kept
    public void savePassword(String value) {
        sharedPreferences.edit().remove(PASSWORD).commit();
    }

    /**
     * Because savePassword only removes this key, this returns "" after any call to savePassword.
     */
    public String readPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }


    private static final String UserPhone = "UserPhone";

    /**
     * Separate key from the lowercase "phone" entry; see saveUserphone.
     */
    public void saveUserPhone(String value) {
        sharedPreferences.edit().putString(UserPhone, value).commit();
    }

    public String readUserPhone() {
        return sharedPreferences.getString(UserPhone, "");
    }


    private static final String MYADDRESS = "MYADDRESS";
    private static final String Region = "Region";
    private static final String Company = "Company";

    public void saveMyAddress(String value) {
        sharedPreferences.edit().putString(MYADDRESS, value).commit();
    }

    public String readMyAddress() {
        return sharedPreferences.getString(MYADDRESS, "");
    }


    public void saveRegion(String value) {
        sharedPreferences.edit().putString(Region, value).commit();
    }

    public String readRegion() {
        return sharedPreferences.getString(Region, "");
    }


    public void saveCompany(String value) {
        sharedPreferences.edit().putString(Company, value).commit();
    }

    public String readCompany() {
        return sharedPreferences.getString(Company, "");
    }


    public void saveErrorFile(String value) {
        sharedPreferences.edit().putString(ERRORFILE, value).commit();
    }

    public String readErrorFile() {
        return sharedPreferences.getString(ERRORFILE, "");
    }


    public void saveIsErrorFile(String value) {
        sharedPreferences.edit().putString(ISERRORFILE, value).commit();
    }

    /**
     * The error-file flag is a string with default "0", not a boolean.
     */
    public String readIsErrorFile() {
        return sharedPreferences.getString(ISERRORFILE, "0");
    }

    private String SEARCHHISTORY = "searchhistory";

    /**
     * The whole history is one string; any splitting or joining is done by the caller.
     */
    public void saveSearchHistory(String value) {
        sharedPreferences.edit().putString(SEARCHHISTORY, value).commit();
    }

    public String getSearchHistory() {
        return sharedPreferences.getString(SEARCHHISTORY, "");
    }



    public void saveHasMessage(boolean value) {
        sharedPreferences.edit().putBoolean(HASMESSAGE, value).commit();
    }

    /**
     * Returns false until saveHasMessage(true) has been committed.
     */
    public boolean readHasMessage() {
        return sharedPreferences.getBoolean(HASMESSAGE, false);
    }

    /**
     * Key "isanchor" is shared by saveLoginInfo (auth status) and saveAnchorState/readAnchor, so
     * whichever of them wrote last wins.
     */
    private static final String isauth = "isanchor";
    public void saveALLRegion(String value) {
        sharedPreferences.edit().putString(RegionAllCity, value).commit();
    }
    private static final String RegionAllCity = "RegionAllCity";
    public String readALLRegion() {
        return sharedPreferences.getString(RegionAllCity, "");
    }

    private static final String COMPLETE = "complete";

    public void saveAnchorState(String value) {
        sharedPreferences.edit().putString(isauth, value).commit();
    }
    public String readAnchor() {
        return sharedPreferences.getString(isauth, "0");
    }

    public void saveVideoState(int value) {
        sharedPreferences.edit().putInt(COMPLETE, value).commit();
    }

    /**
     * Returns -1 when no state was ever saved.
     */
    public int readVideoState() {
        return sharedPreferences.getInt(COMPLETE, -1);
    }

    /**
     * The video id is stored under the CHATID key.
     */
    public void saveVideoId(String value) {
        sharedPreferences.edit().putString(CHATID, value).commit();
    }


    public String readVideoId() {
        return sharedPreferences.getString(CHATID, "");
    }
    public void saveGift(String value) {
        sharedPreferences.edit().putString(GIFT, value).commit();
    }

    public String readGift() {
        return sharedPreferences.getString(GIFT, "");
    }
    private static final String industryStr="industryStr";

    private static final String Utid="Utid";

    private static final String dialogShow="dialogShow";
    private static final String Industry1="Industry1";
    private static final String Industry2="Industry2";

    private static final String SHOWPRODUCTMANAGEMENTNOTICE="SHOWPRODUCTMANAGEMENTNOTICE";
    private static final String SHOWPRODUCTMANAGEMENTDIALOGNOTICE="SHOWPRODUCTMANAGEMENTDIALOGNOTICE";

    private static final String LAYER = "layer";

    public void saveLayer(String value) {
        sharedPreferences.edit().putString(LAYER, value).commit();
    }

    public String readLayer() {
        return sharedPreferences.getString(LAYER, "");
    }



    private String CURRENTTEAMNAME="CurrentTeamName";

    /**
     * Set only by init; every method here goes through it.
     */
    private SharedPreferences sharedPreferences;
}
