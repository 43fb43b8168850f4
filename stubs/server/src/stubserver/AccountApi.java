package stubserver;

import mobi.obreto.gsp.chat.proto.ApplyUidProtos.UIDResult;
import mobi.obreto.gsp.chat.proto.BindProtos.BindRequest;
import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;
import mobi.obreto.gsp.chat.proto.LoginProtos.LoginRequest;
import mobi.obreto.gsp.chat.proto.LoginProtos.LoginResponse;
import mobi.obreto.gsp.chat.proto.PasswordProtos.PasswordRequest;
import mobi.obreto.gsp.chat.proto.PropProtos.Prop;
import mobi.obreto.gsp.chat.proto.SignupProtos.SignupRequest;
import mobi.obreto.gsp.chat.proto.UserProtos.UserInfo;
import mobi.obreto.gsp.chat.proto.VerifyCodeProtos.VerifyCodeRequest;
import mobi.obreto.gsp.chat.proto.VerifyCodeProtos.VerifyCodeResponse;

import static stubserver.Http.Response.result;

/**
 * Stand-in for the backend's account service: area, uid, verification codes (the SMS is read
 * through GET /stub/sms, outside the app's API), phone check, sign-up, sign-in (login and device
 * autoLogin), passwords, phone and Facebook binding, profile update and per-user properties. Bodies and
 * replies are the app's protobuf messages; codes are those of ProtoConstant.
 */
final class AccountApi implements Http.Routes {

    static final int OK = 200;
    static final int CODE_RESENT = 201;
    static final int NOT_FOUND = 404;
    static final int ACCOUNT_NOT_EXISTED = 10001;
    static final int DIFFERENT_DEVICE = 10002;
    static final int TOKEN_NOT_CORRECT = 10003;
    static final int CODE_ERROR = 10004;
    static final int VERIFICATION_CODE_ERROR = 20001;
    static final int USERNAME_EXISTED = 20002;
    static final int PHONE_ALREADY_REGISTED = 20003;
    static final int PWD_NOT_MATCH = 30003;
    static final int USERNAME_ONLY_ONCE = 30004;
    static final int THIRD_PART_ACCOUNT_ALREADY_BIND = 30006;
    static final int NOT_BIND_THIRD_PART_ACCOUNT = 80002;

    /** Login type of a Facebook account. */
    static final int FACEBOOK = 6;
    /** The Facebook stand-in (stubs/facebook) issues the token "fbstub.&lt;Facebook user id&gt;". */
    static final String FACEBOOK_TOKEN_PREFIX = "fbstub.";

    /** Login identifiers of phone logins are "area-phone". */
    private static final String AREA_PHONE_SEPARATOR = "-";

    private final Store mStore;
    private final String mArea;

    /**
     * @param area the country calling code this stand-in finds every client in (GET /dallenor/area)
     */
    AccountApi(Store store, String area) {
        mStore = store;
        mArea = area;
    }

    @Override
    public void register(Http http) {
        http.route("GET", "/dallenor/area", r -> Http.Response.text(mArea));
        http.route("GET", "/dallenor/account/updatePwd/uid", this::applyUid);
        http.route("GET", "/dallenor/account/uid", this::applyUid);
        http.route("POST", "/code", this::sendCode);
        http.route("GET", "/stub/sms", this::readSms);
        http.route("GET", "/dallenor/phone/check", this::checkPhone);
        http.route("POST", "/dallenor/signup", this::signUp);
        http.route("POST", "/dallenor/login", this::login);
        http.route("POST", "/dallenor/device/autoLogin", this::login);
        http.route("POST", "/dallenor/account/updatePwd", this::password);
        http.route("POST", "/dallenor/account", this::password);
        http.route("POST", "/dallenor/account/bindphone", this::bindPhone);
        http.route("POST", "/update_user", this::updateUser);
        http.route("PUT", "/dallenor/api/{uid}/prop", this::setProp);
        http.route("GET", "/dallenor/api/props/{uid}/{key}", this::loadProp);
        http.route("GET", "/dallenor/bindStat", this::bindStat);
        http.route("PUT", "/dallenor/bind/facebook", this::bindFacebook);
    }


    private Http.Response applyUid(Http.Request request) {
        return Http.Response.proto(UIDResult.newBuilder().setCode(OK).setUid(mStore.newUid()).build());
    }

    private Http.Response sendCode(Http.Request request) throws Exception {
        VerifyCodeRequest body = request.parse(VerifyCodeRequest.parser());
        long now = System.currentTimeMillis();
        boolean resent = mStore.smsCode(body.getArea(), body.getPhone(), now) != null;
        String code = mStore.sendCode(body.getArea(), body.getPhone(), now);
        StubServer.log("SMS to +" + body.getArea() + " " + body.getPhone() + ": code " + code);
        return Http.Response.proto(VerifyCodeResponse.newBuilder().setCode(resent ? CODE_RESENT : OK).build());
    }

    /** What the phone's owner reads in the SMS: the valid code, as text. */
    private Http.Response readSms(Http.Request request) {
        String code = mStore.smsCode(request.query("area"), request.query("phone"), System.currentTimeMillis());
        return code == null ? Http.Response.status(NOT_FOUND, "no code") : Http.Response.text(code);
    }

    private Http.Response checkPhone(Http.Request request) {
        Store.Account account = mStore.accountByPhone(request.query("area"), request.query("phone"));
        return account == null ? result(ACCOUNT_NOT_EXISTED, "") : result(OK, String.valueOf(account.uid));
    }

    private Http.Response signUp(Http.Request request) throws Exception {
        SignupRequest body = request.parse(SignupRequest.parser());
        if (!mStore.checkCode(body.getArea(), body.getPhone(), body.getCode(), System.currentTimeMillis())) {
            return result(VERIFICATION_CODE_ERROR, "");
        }
        synchronized (mStore) {
            if (mStore.accountByPhone(body.getArea(), body.getPhone()) != null) {
                return result(PHONE_ALREADY_REGISTED, "");
            }
            return result(OK, String.valueOf(mStore.createAccount(body.getArea(), body.getPhone()).uid));
        }
    }

    /**
     * Login types: 1 uid + token, 2 "area-phone" + code, 3 "area-phone" + MD5(password),
     * 4 user name + password, 5 "area-phone" from the account's device, 6 and 7 a third-party id
     * (an account is made on its first login; for 6 the keypass is the Facebook stand-in's token
     * of that id), 9 "area-phone" + device id (autoLogin; an account
     * is made on the first login of a phone, later ones must come from the same device).
     */
    private Http.Response login(Http.Request request) throws Exception {
        LoginRequest body = request.parse(LoginRequest.parser());
        String identifier = body.getIdentifier();
        String keypass = body.getKeypass();
        String[] areaPhone = identifier.split(AREA_PHONE_SEPARATOR, 2);
        String area = areaPhone[0];
        String phone = areaPhone.length > 1 ? areaPhone[1] : "";
        Store.Account account;
        synchronized (mStore) {
            switch (body.getType()) {
                case 1:
                    account = mStore.accountByToken(keypass);
                    if (account == null || !identifier.equals(String.valueOf(account.uid))) {
                        return loginResult(TOKEN_NOT_CORRECT, null);
                    }
                    break;
                case 2:
                    account = mStore.accountByPhone(area, phone);
                    if (account == null) {
                        return loginResult(ACCOUNT_NOT_EXISTED, null);
                    }
                    if (!mStore.checkCode(area, phone, keypass, System.currentTimeMillis())) {
                        return loginResult(CODE_ERROR, null);
                    }
                    break;
                case 3:
                case 4:
                    account = body.getType() == 3 ? mStore.accountByPhone(area, phone)
                            : mStore.accountByUserName(identifier);
                    if (account == null) {
                        return loginResult(ACCOUNT_NOT_EXISTED, null);
                    }
                    String md5 = body.getType() == 3 ? keypass : Store.md5(keypass);
                    if (account.password.isEmpty() || !account.password.equalsIgnoreCase(md5)) {
                        return loginResult(PWD_NOT_MATCH, null);
                    }
                    break;
                case 5:
                case 9:
                    account = mStore.accountByPhone(area, phone);
                    if (account == null && body.getType() == 9) {
                        account = mStore.createAccount(area, phone);
                        account.deviceId = body.getDeviceid();
                    }
                    if (account == null) {
                        return loginResult(ACCOUNT_NOT_EXISTED, null);
                    }
                    if (account.deviceId.isEmpty()) {
                        account.deviceId = body.getDeviceid();
                    } else if (!account.deviceId.equals(body.getDeviceid())) {
                        return loginResult(DIFFERENT_DEVICE, null);
                    }
                    break;
                case 6:
                case 7:
                    if (body.getType() == FACEBOOK && !keypass.equals(FACEBOOK_TOKEN_PREFIX + identifier)) {
                        return loginResult(TOKEN_NOT_CORRECT, null);
                    }
                    account = mStore.accountByThirdParty(body.getType() + ":" + identifier);
                    if (account == null) {
                        account = mStore.createAccount("", "");
                        account.thirdPartyId = body.getType() + ":" + identifier;
                    }
                    break;
                default:
                    return loginResult(NOT_FOUND, null);
            }
            account.info = account.info.toBuilder().setLastLoginTime(System.currentTimeMillis()).build();
            mStore.issueToken(account);
            return loginResult(OK, account);
        }
    }

    private static Http.Response loginResult(int code, Store.Account account) {
        LoginResponse.Builder response = LoginResponse.newBuilder().setCode(code);
        if (account != null) {
            response.setInfo(account.info).setToken(account.token);
        }
        return Http.Response.proto(response.build());
    }

    /** Types: 1 sets user name (once) and password, 2 sets a new password, 3 checks a code (a wrong one: 10004). */
    private Http.Response password(Http.Request request) throws Exception {
        PasswordRequest body = request.parse(PasswordRequest.parser());
        long now = System.currentTimeMillis();
        synchronized (mStore) {
            if (body.getType() == 1) {
                Store.Account account = mStore.account(body.getUid());
                if (account == null) {
                    return result(ACCOUNT_NOT_EXISTED, "");
                }
                if (!account.userName.isEmpty()) {
                    return result(USERNAME_ONLY_ONCE, "");
                }
                if (mStore.accountByUserName(body.getUsername()) != null) {
                    return result(USERNAME_EXISTED, "");
                }
                account.userName = body.getUsername();
                account.password = Store.md5(body.getNewPwd());
                account.info = account.info.toBuilder().setUserName(account.userName).build();
                return result(OK, "");
            }
            if (!mStore.checkCode(body.getArea(), body.getPhone(), body.getCode(), now)) {
                return result(CODE_ERROR, "");
            }
            if (body.getType() == 3) {
                return result(OK, "");
            }
            Store.Account account = mStore.accountByPhone(body.getArea(), body.getPhone());
            if (body.getType() != 2 || account == null) {
                return result(body.getType() != 2 ? NOT_FOUND : ACCOUNT_NOT_EXISTED, "");
            }
            account.password = Store.md5(body.getNewPwd());
            return result(OK, "");
        }
    }

    private Http.Response bindPhone(Http.Request request) throws Exception {
        BindRequest body = request.parse(BindRequest.parser());
        if (!mStore.checkCode(body.getArea(), body.getTarget(), body.getCode(), System.currentTimeMillis())) {
            return result(VERIFICATION_CODE_ERROR, "");
        }
        synchronized (mStore) {
            Store.Account account = mStore.account(body.getUid());
            Store.Account owner = mStore.accountByPhone(body.getArea(), body.getTarget());
            if (account == null) {
                return result(ACCOUNT_NOT_EXISTED, "");
            }
            if (owner != null && owner != account) {
                return result(PHONE_ALREADY_REGISTED, "");
            }
            account.area = body.getArea();
            account.phone = body.getTarget().replaceFirst("^0*", "");
            account.info = account.info.toBuilder().setArea(account.area).setPhone(account.phone).build();
            return result(OK, "");
        }
    }

    /** Sets the fields the body carries on the profile of body.uid (a remark name is no profile field). */
    private Http.Response updateUser(Http.Request request) throws Exception {
        UserInfo body = request.parse(UserInfo.parser());
        synchronized (mStore) {
            Store.Account account = mStore.account(body.getUid());
            if (account == null) {
                return result(ACCOUNT_NOT_EXISTED, "");
            }
            account.info = account.info.toBuilder().mergeFrom(body.toBuilder().clearRemarkName().clearUid()
                    .clearArea().clearPhone().clearStat().clearUserName().build()).build();
            return result(OK, "");
        }
    }

    private Store.Account owner(Http.Request request) {
        Store.Account account = mStore.accountByToken(request.query("token"));
        return account != null && String.valueOf(account.uid).equals(request.param("uid")) ? account : null;
    }

    private Http.Response setProp(Http.Request request) throws Exception {
        Prop prop = request.parse(Prop.parser());
        synchronized (mStore) {
            Store.Account account = owner(request);
            if (account == null) {
                return result(TOKEN_NOT_CORRECT, "");
            }
            account.props.put(prop.getKey(), prop.getValue());
            return result(OK, "");
        }
    }

    /** A property never set reads as its default: privacy 1 (everyone), others "". */
    private Http.Response loadProp(Http.Request request) {
        synchronized (mStore) {
            Store.Account account = owner(request);
            if (account == null) {
                return result(TOKEN_NOT_CORRECT, "");
            }
            String key = request.param("key");
            String value = account.props.containsKey(key) ? account.props.get(key)
                    : "privacy".equals(key) ? "1" : "";
            return Http.Response.proto(OperationResult.newBuilder().setCode(OK)
                    .setData(Prop.newBuilder().setKey(key).setValue(value).build().toByteString()).build());
        }
    }

    /** Whether the account of the token has bound an account of the given third-party type. */
    private Http.Response bindStat(Http.Request request) {
        Store.Account account = mStore.accountByToken(request.query("token"));
        if (account == null) {
            return result(TOKEN_NOT_CORRECT, "");
        }
        synchronized (mStore) {
            return account.thirdPartyId.startsWith(request.query("type") + ":") ? result(OK, "")
                    : result(NOT_BIND_THIRD_PART_ACCOUNT, "");
        }
    }

    /** Binds the Facebook user of fbtk to the account of the token, unless another account has it. */
    private Http.Response bindFacebook(Http.Request request) {
        String facebookToken = request.query("fbtk");
        synchronized (mStore) {
            Store.Account account = mStore.accountByToken(request.query("token"));
            if (account == null || facebookToken == null || !facebookToken.startsWith(FACEBOOK_TOKEN_PREFIX)) {
                return result(TOKEN_NOT_CORRECT, "");
            }
            String id = FACEBOOK + ":" + facebookToken.substring(FACEBOOK_TOKEN_PREFIX.length());
            Store.Account owner = mStore.accountByThirdParty(id);
            if (owner != null && owner != account) {
                return result(THIRD_PART_ACCOUNT_ALREADY_BIND, "");
            }
            account.thirdPartyId = id;
            return result(OK, "");
        }
    }
}
