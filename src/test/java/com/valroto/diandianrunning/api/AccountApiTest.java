package com.valroto.diandianrunning.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;

import model2.UserDetail;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.BackendServer;

/** The account jobs through ApiJsonParser → SportsApi → HTTP against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    private static String signIn(String account, String password) throws Exception {
        ResponseData login = ApiJsonParser.login(account, password, 1);
        assertEquals(0, login.getCode());
        assertTrue(login.getMessage(), login.getMessage().startsWith("sessid:"));
        return login.getMessage().substring(7);
    }

    @Test
    public void signUpThenSignInReadsBackTheProfile() throws Exception {
        assertEquals(0, ApiJsonParser.register("13800000001", "secret", "Runner", "woman", 1).getCode());
        UserDetail me = ApiJsonParser.getMyProfile(signIn("13800000001", "secret"));
        assertEquals("Runner", me.getUname());
        assertEquals("woman", me.getSex());
        assertEquals("13800000001", me.getPhoneNo());
        assertTrue(me.getUid() > 0);
        assertEquals(0, me.getMsgCounts().getPrimsg());
    }

    @Test
    public void wrongPasswordGivesTheErrorFlag() throws Exception {
        ApiJsonParser.register("13800000002", "right", "Walker", "man", 1);
        ResponseData login = ApiJsonParser.login("13800000002", "wrong", 1);
        assertEquals(-1, login.getCode());
        assertFalse(login.getMessage().startsWith("sessid:"));
        assertEquals(-1, ApiJsonParser.login("13899999999", "right", 1).getCode());
    }

    @Test
    public void takenNicknameOrPhoneIsRefused() throws Exception {
        ApiJsonParser.register("13800000003", "pw", "Sprinter", "man", 1);
        assertEquals("nameexist", ApiJsonParser.register("13800000004", "pw", "Sprinter", "man", 1).getMessage());
        assertEquals("centernameexist", ApiJsonParser.register("13800000003", "pw", "Other", "man", 1).getMessage());
    }

    @Test
    public void unknownSessionRaisesNetworkException() throws Exception {
        try {
            ApiJsonParser.getMyProfile("no-such-session");
            fail("profile read with an unknown session");
        } catch (NetworkException expected) {
        }
        try {
            ApiJsonParser.addCommentAndGetId("no-such-session", "X", "", "", "", "", "", "", "", "", "");
            fail("profile change with an unknown session");
        } catch (NetworkException expected) {
        }
    }

    @Test
    public void faceSentAtSignUpIsServedBack() throws Exception {
        File face = File.createTempFile("face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(face)) {
            out.write("face-bytes".getBytes("UTF-8"));
        }
        assertEquals(0, ApiJsonParser.registerWithCode("13800000005", "pw", "Jogger", face.getPath(), "man", 1).getCode());
        UserDetail me = ApiJsonParser.getMyProfile(signIn("13800000005", "pw"));
        assertEquals("man", me.getSex());
        HttpResult image = HttpClientUtil.httpGet(me.getUimg());
        assertTrue(image.isSuccess());
        assertEquals("face-bytes", image.getBody());
    }

    @Test
    public void profileAndPasswordChangesAreKept() throws Exception {
        ApiJsonParser.register("13800000006", "old", "Hiker", "man", 1);
        String session = signIn("13800000006", "old");
        assertEquals(0, ApiJsonParser.addCommentAndGetId(session, "Climber", "", "", "", "", "1990-05-06", "", "", "175", "68").getCode());
        UserDetail me = ApiJsonParser.getMyProfile(session);
        assertEquals("Climber", me.getUname());
        assertEquals("1990-05-06", me.getBirthday());
        assertEquals(175, me.getHeight());
        assertEquals(68, me.getWeight());

        ResponseData refused = ApiJsonParser.addCommentAndGetId(session, "", "bad", "new", "", "", "", "", "", "", "");
        assertEquals(-1, refused.getCode());
        assertEquals("error_current_pwd", refused.getMessage());
        assertEquals(0, ApiJsonParser.addCommentAndGetId(session, "", "old", "new", "", "", "", "", "", "", "").getCode());
        assertEquals(-1, ApiJsonParser.login("13800000006", "old", 1).getCode());
        ResponseData login = ApiJsonParser.login("13800000006", "new", 1);
        assertEquals(0, login.getCode());
        assertEquals(1, login.getTotal());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ApiJsonParser.register("13800000007", "lost", "Swimmer", "woman", 1);
        assertEquals(-1, ApiJsonParser.checkAccount("13811111111", "forget").getCode());
        ResponseData sms = ApiJsonParser.checkAccount("13800000007", "forget");
        assertEquals(0, sms.getCode());
        assertEquals(-1, ApiJsonParser.changePassword("000000x", "13800000007", "found").getCode());
        assertEquals(0, ApiJsonParser.changePassword(sms.getMessage(), "13800000007", "found").getCode());
        signIn("13800000007", "found");
    }
}
