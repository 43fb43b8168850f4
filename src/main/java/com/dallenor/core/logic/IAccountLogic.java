/*
 * Declares the account contract: sign-in, sign-out and sign-up, profile and property reads and
 * writes, phone verification and account binding. Every operation except getCurrentUser and
 * kickedOut returns nothing and instead takes a LogicCallBack typed by its result, with Void where
 * only completion is reported. The three constants are implicitly public static final String ids.
 */
package com.dallenor.core.logic;

import com.dallenor.core.entity.login.BaseLoginEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.callback.LogicCallBack;

import mobi.obreto.gsp.chat.proto.PropProtos;

public interface IAccountLogic {

    String OFFICIAL_UID = "3748634";

    /**
     * Evaluates to "2147483647", the largest int value written as decimal text.
     */
    String NEWS_UID = Integer.toString(Integer.MAX_VALUE);

    /**
     * One below NEWS_UID, so "2147483646"; the two constants can never be equal.
     */
    String SYS_UID = Integer.toString(Integer.MAX_VALUE - 1);

    void signIn(BaseLoginEntity loginEntity, LogicCallBack<Void> callBack);

    void signOut(LogicCallBack<Void> callBack);

    FriendEntity getCurrentUser();

    void loadCurrentUser(String uid, LogicCallBack<FriendEntity> callBack);

    void loadProp(String uid, String propId, LogicCallBack<PropProtos.Prop> callBack);

    /**
     * loadProp takes the property id as a String but this setter takes an int, so callers holding
     * one form must convert it before calling the other.
     */
    void setProp(String uid, int propId, String value, LogicCallBack<Void> callBack);

    void updateUserInfo(UserInfoEntity userInfo, LogicCallBack<Void> callBack);

    void uploadUserIcon(String iconUrl, LogicCallBack<Void> callBack);

    /**
     * signUp delivers a String through its callback, unlike signIn, which reports only completion
     * through Void.
     */
    void signUp(String phoneId, String pwd, String gender, LogicCallBack<String> callBack);

    /**
     * Unlike uploadUserIcon, which takes a URL and reports only completion, this variant hands a
     * String back through its callback.
     */
    void uploadUserIconFile(String icon, LogicCallBack<String> callBack);

    void kickedOut();

    void getVerificationCode(String phone, String countryCode, LogicCallBack<String> callback);

    void checkVerificationCodeIsCorrect(String phone, String countryCode, String code,
            LogicCallBack<Void> callback);

    void getCountryCode(LogicCallBack<String> callBack);

    void getLocation(LogicCallBack<String> callback);

    void checkIsBindThirdPartAccount(int partType, String account,
            LogicCallBack<Boolean> callback);

    /**
     * The argument order is countryCode then phone, the reverse of getVerificationCode and
     * checkVerificationCodeIsCorrect; both are Strings, so a swap still compiles.
     */
    void checkPhoneIsRegistered(String countryCode, String phone, LogicCallBack<Boolean> callback);

    void bindCellPhone(String countryCode, String phone, String code, String password,
            LogicCallBack<Void> callback);

    void getRecommendSetting(String propId, String key, LogicCallBack<Boolean> callback);

    /**
     * Addresses the same propId and key pair as getRecommendSetting, writing the boolean that the
     * getter reads back.
     */
    void setRecommendSetting(String propId, String key, boolean isRecommend,
            LogicCallBack<Void> callback);

    void bindFacebookAccount(String countryCode, String phone, LogicCallBack<Void> callback);

    void setUserNameAndPassword(String account, String password, String confirm,
            LogicCallBack<Void> callBack);

    void updatePassword(String oldPwd, String phone, String pwd, String confirm,
            LogicCallBack<Void> callBack);
}
