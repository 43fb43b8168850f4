package com.dallenor.core.access.net.impl;

import com.dallenor.core.access.net.IAccountNet;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.util.Md5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.obreto.gsp.chat.proto.LoginProtos.LoginResponse;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import testsupport.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The app's account requests (AccountNetImpl as the Dagger graph builds it) over HTTP to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountNetImplTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void signsUpWithTheTextedCodeThenSignsInWithItsPassword() throws Exception {
        IAccountNet net = DaggerApplication.getAppComponent().getAccountNet();
        String uid = String.valueOf(net.applyUid().getUid());
        // the leading zero of a phone number is dropped, as the server keeps it
        assertEquals(ProtoConstant.SUCCESS_CODE, net.getVerificationCode("86", "013900000001").getCode());
        String code = app.server.smsCode("86", "13900000001");

        String account = net.signUp(uid, "86", "013900000001", code, 1).getMsg();
        assertEquals(ProtoConstant.SUCCESS_CODE, net.setUserNamePassword(account, "anna", "pa55word").getCode());
        LoginResponse login = net.signIn(3, "86-13900000001", Md5Util.generateStr("pa55word"));

        assertEquals(ProtoConstant.SUCCESS_CODE, login.getCode());
        assertEquals(account, login.getInfo().getUid());
        assertFalse(login.getToken().isEmpty());
        assertEquals(ProtoConstant.SUCCESS_CODE, net.checkPhoneIsRegistered("86", "13900000001").getCode());
    }
}
