/*
 * Converts replies from SportsApi calls into app model objects. Each public static method makes
 * one SportsApi call and checks HttpResult.isSuccess. On failure most methods throw
 * ServerException carrying the raw body, and the rest return null or an empty list. On success the
 * body is parsed with org.json, mostly from a nested data value, into a ResponseData, a model
 * object, a list or a string. Many methods throw NetworkException when data.msg is exactly
 * session_out. JSONException is caught and printed, so callers get whatever was filled before the
 * first missing or mistyped key.
 */
package com.valroto.diandianrunning.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import model2.ActionItem;
import model2.ActivityInfo;
import model2.FeedEntry;
import model2.FriendItem;
import model2.HelpItem;
import model2.ImageDetail;
import model2.InviteUser;
import model2.LabelValue;
import model2.MediaInfo;
import model2.MsgCounts;
import model2.ProfileInfo;
import model2.RunRecord;
import model2.SportRecord;
import model2.SysMsg;
import model2.TextPair;
import model2.TripleText;
import model2.UserBrief;
import model2.UserDetail;
import model2.UserFollowMsg;
import model2.UserNearby;
import model2.UserPrimsgAll;
import model2.UserPrimsgOne;
import model2.UserRank;
import model2.UserSearch;
import model2.UserStats;
import com.valroto.diandianrunning.pedometer.SportConditionDetail;
import com.valroto.diandianrunning.pedometer.SportTaskDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stateless holder of static methods with no fields. Calls can come in any order, and each
 * result depends only on its arguments and the reply of its single SportsApi call. Relative image,
 * audio and content paths from the server are joined to one fixed host prefix wherever they are
 * stored.
 */
public class ApiJsonParser {

    /**
     * Reports sport data through SportsApi.reportSportsData. Unlike most methods here, it reads
     * ret and msg from the top level of the reply rather than from a nested data object. ret goes
     * into code unchanged, so a reply of {"ret":0,"msg":"ok"} yields code 0 and message ok. There
     * is no session check, so a session_out message comes back as an ordinary response.
     */
    public static ResponseData submitSportData(int uid, double v, int total,
            String[] strings) throws ServerException {
        // A non-successful HttpResult becomes ServerException with the body appended after the
        // error: prefix, and nothing is parsed in that case. The same guard opens almost every
        // method below.
        HttpResult msg = SportsApi.reportSportsData(uid, v, total, strings);
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        ResponseData response = new ResponseData();
        String s = msg.getBody();
        Log.v("ApiJson", "content --> " + s);
        try {
            JSONObject json = new JSONObject(s);
            // If ret is missing or not numeric, getInt throws and the catch only prints the trace.
            // msg is then never read, so the caller gets a ResponseData with neither field set by
            // this method.
            response.setCode(json.getInt("ret"));
            response.setMessage(json.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;

    }
    
    
    /**
     * Saves a finished sport task through SportsApi.updateSportsTask, forwarding all fourteen
     * arguments in the same order. The reply's data.flag is inverted into the response code. Flag
     * 0 becomes code 1, and any other flag leaves code as ResponseData created it: a reply with
     * flag 0 gives code 1, while one with flag 3 gives the untouched code.
     */
    public static ResponseData saveSportTask(int uid,int taskid,String sportid, int type,int fflag,String coverId,int swim,double distance,double calorie,double duration,double velocity,String imgurl,int sportTime,int equipment) throws ServerException,NetworkException {
        
        HttpResult results = SportsApi.updateSportsTask(uid, taskid, sportid, type, fflag, coverId, swim, distance, calorie, duration, velocity, imgurl, sportTime, equipment);
        ResponseData response = new ResponseData();
        // Holds the server flag only for the check and log below. Its starting value is replaced
        // as soon as data.flag parses, and it is never returned.
        int flag = 1;
        if (!results.isSuccess())
            throw new ServerException("error:" + results.getBody());
        
        String content = results.getBody();
        Log.i("content",content);
        // msg starts as a string that cannot equal session_out. It is filled only after flag
        // parsed and setMessage ran, so a reply missing flag skips the session check and returns a
        // bare response.
        String msg=new String();
        try {
            JSONObject json = new JSONObject(content);
            JSONObject data = json.getJSONObject("data");
           flag = data.getInt("flag");
            if(flag==0){
                response.setCode(1);
                Log.i("flag", response.getCode()+"---"+flag);
            }
            response.setMessage(data.getString("msg"));
            msg=data.getString("msg");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        // Session expiry is tested outside the try, so NetworkException reaches the caller rather
        // than being swallowed with the JSONException. It fires only when data.msg is exactly
        // session_out.
        if("session_out".equals(msg)){
            throw new NetworkException(msg);
        }
        return response;
    }
    
    /**
     * Creates a sport task through SportsApi.addSportsTask and returns the new task id in extra.
     * Keys are read in the order taskid, flag, msg. A missing key stops parsing at that point, so
     * a reply without taskid yields an empty response and no session check.
     */
    public static ResponseData saveSportTaskWithId(int uid,String sessionId,int taskid,int type,int flag,String startTime,int interval,double lat1,double lng1,double lat2,double lng2,String idLatLng,int heartRate,int equipment) throws ServerException ,NetworkException {
        HttpResult results = SportsApi.addSportsTask(uid,sessionId,taskid,type,flag,startTime,interval,lat1,lng1,lat2,lng2,idLatLng,heartRate,equipment);
        ResponseData response = new ResponseData();
        int fflag = 1;
        if (!results.isSuccess())
            throw new ServerException("error:" + results.getBody());
        
        String content = results.getBody();
        String msg=new String();
        Log.i("content",content);
        try {
            JSONObject json = new JSONObject(content);
            
            JSONObject data = json.getJSONObject("data");
            int taskId = data.getInt("taskid");
            Log.i("taskid",taskId+"---");
            // A negative taskid is logged but not stored. For example, -1 leaves extra unset by
            // this method, while 0 or any positive id is copied into extra.
            if(taskId>=0){
               response.setExtra(taskId); 
            }
            // Applies the same inversion as saveSportTask: flag 0 becomes code 1, and any other
            // flag leaves code unset here.
            fflag = data.getInt("flag");
            if(fflag==0){
                response.setCode(1);
                Log.i("flag", response.getCode()+"---"+fflag);
            }
            response.setMessage(data.getString("msg"));
            msg=data.getString("msg");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        if("session_out".equals(msg)){
            throw new NetworkException(msg);
        }
        return response;
        
    }
    
    /**
     * Sends the flattened value through SportsApi.inviteSport. Unlike the save methods, it copies
     * data.flag into code unchanged, so flag 0 stays 0 and flag 1 stays 1. session_out in msg
     * raises NetworkException.
     */
    public static ResponseData updateSportFlag(String sessionId,int uid,int flattened) throws ServerException,NetworkException{
        HttpResult result = SportsApi.inviteSport(sessionId,uid,flattened);
        ResponseData response = new ResponseData();
        
        // A staging copy of the flag. Its starting 1 is overwritten before use, or left unused
        // when the reply lacks data or flag.
        int code = 1;
        if (!result.isSuccess())
            throw new ServerException("error:" + result.getBody());
        
        String content = result.getBody();
        String msg=new String();
        try {
            JSONObject json = new JSONObject(content);
            
            JSONObject data = json.getJSONObject("data");
            code = data.getInt("flag");
            response.setCode(code);
            response.setMessage(data.getString("msg"));
            msg=data.getString("msg");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        if("session_out".equals(msg)){
            throw new NetworkException(msg);
        }
        return response;
    }
    
    /**
     * Calls SportsApi.followPerson with the session, user, flag and imgId. It copies data.flag and
     * data.msg straight into the response, and throws NetworkException when msg is session_out.
     */
    public static ResponseData updateFlagById(String sessionId,int uid,int flag,int imgId) throws ServerException ,NetworkException{
        HttpResult result = SportsApi.followPerson(sessionId,uid,flag,imgId);
        ResponseData response = new ResponseData();
        if (!result.isSuccess())
            throw new ServerException("error:" + result.getBody());
        
        String content = result.getBody();
        String msg=new String();
        try {
            JSONObject json = new JSONObject(content);
            
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
            msg=data.getString("msg");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        if("session_out".equals(msg)){
            throw new NetworkException(msg);
        }
        return response;
    }
    
    
    
    
    /**
     * Sends gold and coin values for a task through SportsApi.changeCoinGold. code is the raw
     * data.flag. msg is recorded last, so a reply missing flag also skips the session check.
     */
    public static ResponseData updateSportTaskFlag(String sessionId,int uid,int taskId,int type,int gold,int coin) throws ServerException ,NetworkException{
        HttpResult result = SportsApi.changeCoinGold(sessionId,uid,taskId,type,gold,coin);
        ResponseData response = new ResponseData();
        if (!result.isSuccess())
            throw new ServerException("error:" + result.getBody());
        
        String content = result.getBody();
        String msg=new String();
        try {
            JSONObject json = new JSONObject(content);
            
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
            msg=data.getString("msg");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        if("session_out".equals(msg)){
            throw new NetworkException(msg);
        }
        return response;
    }
    
    /**
     * Uploads media metadata through SportsApi.uploadSportsMedia with all eleven arguments in
     * order. medid is read before flag, so a reply lacking medid aborts before code, message or
     * the session-check string are set.
     */
    public static ResponseData uploadSportMedia(String coverId, int tip, int uid, int type, String startId, String location, String remark, String token, int mtype, int durations, int flag) throws ServerException ,NetworkException{
        HttpResult result = SportsApi.uploadSportsMedia(coverId,tip, uid,type,startId,location,remark,token,mtype,durations,flag);
        ResponseData response = new ResponseData();
        if (!result.isSuccess())
            throw new ServerException("error:" + result.getBody());
        String content = result.getBody();
        Log.i("content",content);
        String msg=new String();
        try {
            JSONObject json = new JSONObject(content);
            
            JSONObject data = json.getJSONObject("data");
            int medid=data.getInt("medid");
            // Only on flag 0 are the success code 1 and medid in extra set. For example, flag 0
            // with medid 57 gives code 1 and extra 57, while flag 1 with the same medid leaves
            // both unset and keeps only the message.
            if(data.getInt("flag")==0){
                response.setCode(1);
                response.setExtra(medid);
            }
            response.setMessage(data.getString("msg"));
            msg=data.getString("msg");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        if("session_out".equals(msg)){
            throw new NetworkException(msg);
        }
        return response;
    }

    /**
     * Sends a private message through SportsApi.sendSportsPrivateMessage. The body is held in
     * content1 and the session string in msgs because the parameters already use the names msg and
     * content. Raw flag and msg go into the response.
     */
    public static ResponseData sendMessage(String sessionId,int uid,String msg,String content,int mycounts) throws ServerException,NetworkException{
        HttpResult result = SportsApi.sendSportsPrivateMessage(sessionId,uid,msg,content,mycounts);
        ResponseData response = new ResponseData();
        if (!result.isSuccess())
            throw new ServerException("error:" + result.getBody());
        
        String content1 = result.getBody();
        String msgs=new String();
        try {
            JSONObject json = new JSONObject(content1);
            
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
            msgs=data.getString("msg");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        if("session_out".equals(msgs)){
            throw new NetworkException(msgs);
        }
        return response;
    }
    
    /**
     * Logs in through SportsApi.loginSports and makes no session check. code is the raw data.flag,
     * and total carries data.fstatus. fstatus is read last, so a reply without it still returns
     * code and message but leaves total unset.
     */
    public static ResponseData login(String phoneNo, String passwd, int device)
            throws ServerException {
        HttpResult msg = SportsApi.loginSports(phoneNo, passwd, device);
        ResponseData response = new ResponseData();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        Log.v("login", s);
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
            response.setTotal(data.getInt("fstatus"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Sends phoneNo and nickname through SportsApi.sendShortMessage and copies the reply's flag
     * and msg unchanged. There is no session check, so any msg text comes back as an ordinary
     * response.
     */
    public static ResponseData checkAccount(String phoneNo, String nickname)
            throws ServerException {

        HttpResult msg = SportsApi.sendShortMessage(phoneNo,nickname);
        ResponseData response = new ResponseData();
        if (!msg.isSuccess()) {
            throw new ServerException("error:" + msg.getBody());
        }
        String s = msg.getBody();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Sends phoneNo and openId with the session through SportsApi.uploadLocation. It returns raw
     * flag and msg, and session_out in msg raises NetworkException after parsing.
     */
    public static ResponseData bindPhone(String sessionId, String phoneNo,
            String openId) throws ServerException ,NetworkException{
        HttpResult msg = SportsApi.uploadLocation(sessionId,phoneNo, openId);
        ResponseData response = new ResponseData();
        if (!msg.isSuccess()) {
            throw new ServerException("error:" + msg.getBody());
        }
        String s = msg.getBody();
        String msgs=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
            msgs=data.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if("session_out".equals(msgs)){
            throw new NetworkException(msgs);
        }
        return response;
    }
    
    /**
     * Calls SportsApi.weiboLogin and unpacks four data keys in order: flag into code, msg into
     * message, fstatus into total and reg into extra. A missing key stops at that point, so a
     * reply without reg still carries the first three values.
     */
    public static ResponseData combineWeibo(String uid, String openId,
            String openKey, int device) throws ServerException {

        HttpResult msg = SportsApi.weiboLogin(uid,openId,openKey,device);
        Log.d("ApiBack", "combineWeibo_New---weibo");
        ResponseData response = new ResponseData();
        if (!msg.isSuccess()) {
            throw new ServerException("error:" + msg.getBody());
        }
        String s = msg.getBody();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
            response.setTotal(data.getInt("fstatus"));
            response.setExtra(data.getInt("reg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
    
    /**
     * Delegates to registerByPhone with an empty certify argument and openId in the email
     * position. It ends in the same createAccountBySport call, reached by a different argument
     * layout than registerWithCode.
     */
    public static ResponseData register(String phoneNo, String passwd,
            String nickname, String openId, int device) throws ServerException {
        return registerByPhone(phoneNo, passwd, nickname, "", openId, device);
    }

    /**
     * Calls SportsApi.createAccountBySport with openId in the fourth position and verifyCode in
     * the fifth, the slots registerByPhone fills with certify and email. flag and msg are copied
     * unchanged, with no session check. The body is logged both before and after the success test.
     */
    public static ResponseData registerWithCode(String phoneNo, String passwd,
            String nickname, String openId, String verifyCode, int device)
            throws ServerException {
        HttpResult msg = SportsApi.createAccountBySport(nickname, passwd, phoneNo, openId, verifyCode, device);
        Log.v("ApiJson", "register : " + nickname + "  " + device);
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        ResponseData response = new ResponseData();
        String s = msg.getBody();
        Log.v("ApiJson", "content --> " + s);
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
    
    /**
     * Forwards its eleven string arguments, unchanged and in order, to SportsApi.modifySportsUser.
     * The response carries only flag and msg, and no id is extracted from the reply. session_out
     * raises NetworkException once parsing has reached msg.
     */
    public static ResponseData addCommentAndGetId(String sessionId,String findId,String IdType,String TextType,String commentId,String Refcid,String TextType_Commemt,String Wavid,String WavType,String WavLen_Commemt,String wavComment) throws ServerException, NetworkException {
        HttpResult msg = SportsApi.modifySportsUser(sessionId,findId,IdType,TextType,commentId,Refcid,TextType_Commemt,Wavid,WavType,WavLen_Commemt,wavComment);
        Log.e("APIJson", "msgssss"+msg);
        ResponseData response = new ResponseData();

        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String content = msg.getBody();
        String msgs=new String();
        try {
            JSONObject json = new JSONObject(content);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            Log.e("APIJSSSS", "flag"+data.getInt("flag"));
            response.setMessage(data.getString("msg"));
            msgs = data.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if("session_out".equals(msgs)){
            throw new NetworkException(msgs);
        }
        return response;
    }

    /**
     * Posts a find with a title, description and picture list through SportsApi.addFind and builds
     * a MediaInfo. label holds find_id, images holds the returned picture paths, and tags holds
     * the same paths rewritten from s_ to b_. There is no session check. A parse failure returns
     * the MediaInfo filled up to the failing key.
     */
    public static MediaInfo publishFindWithPics(String sessionId, String title,
            String sportdesc, ArrayList pics) throws ServerException {
        // Logs each picture entry with its index before sending. pics is a raw ArrayList, so its
        // elements reach addFind as they are.
        for (int i = 0; i < pics.size(); i++) {
            Log.e("ApiJsonParser", "pics---" + i + "------" + pics.get(i));
        }

        HttpResult msg = SportsApi.addFind(sessionId, title, sportdesc, pics);

        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();


        MediaInfo mediaInfo = new MediaInfo();
        Log.v("ApiJson", "content --> " + s);
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            mediaInfo.label = data.getString("find_id");

            JSONArray jarray = data.getJSONArray("pic");
            int length = jarray.length();
            // images and tags are sized from the reply's pic array, not from pics, so both arrays
            // always have the server's count.
            String[] images = new String[length];
            String[] tags = new String[length];
            for (int i = 0; i < length; i++) {
                String object = (String) jarray.get(i);
                images[i] = object;
                // String.replace swaps every occurrence. For example, up/s_1.jpg becomes
                // up/b_1.jpg, and a path with two s_ markers has both changed.
                tags[i] = object.replace("s_", "b_");
            }
            mediaInfo.images = images;
            mediaInfo.tags = tags;
            // Width and height are read only for a single picture. One pic with pic_width 640 and
            // pic_height 480 gives count 640 and total 480. With two or more pictures, count and
            // total are left untouched.
            if (length==1) {
                mediaInfo.count = data.getInt("pic_width");
                mediaInfo.total = data.getInt("pic_height");
            }
            return mediaInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mediaInfo;
    }

    /**
     * Fetches one picture's detail and its owner's fields through SportsApi.getSportsPicDetail.
     * The body is parsed twice. The first pass reads data as an object only to get msg for the
     * session check. The second reads data as an array whose first element fills the ImageDetail.
     */
    public static ImageDetail getUserProfile(String sessionId, int id)
            throws ServerException ,NetworkException{
        HttpResult result = SportsApi.getSportsPicDetail(sessionId, id);
        ImageDetail image = new ImageDetail();
        List<String> labels = new ArrayList<String>();

        if (!result.isSuccess())
            throw new ServerException("error:" + result.getBody());
        String json = result.getBody();
        String msg=new String();
        // When data is an array, getJSONObject throws, msg stays empty and the session check
        // passes. When data is an object carrying session_out, NetworkException is thrown before
        // the array pass.
        try {
            JSONObject j = new JSONObject(json);
            JSONObject json1 = j.getJSONObject("data");
            msg=json1.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if("session_out".equals(msg)){
            throw new NetworkException(msg);
        }
        try {
            JSONObject j = new JSONObject(json);
            JSONArray json1 = j.getJSONArray("data");
            JSONObject data = (JSONObject) json1.opt(0);
            image.setUid(data.getInt("uid"));
            // sex 1 maps to man, and any other number, including 0 and 2, maps to woman. The same
            // rule is used wherever sex is read in this class.
            image.setSex(data.getInt("sex") == 1 ? "man"
                    : "woman");
            image.setLikes(data.getInt("likes"));
            image.setUname(data.getString("uname"));
            // Relative paths from the server get the fixed host prefix. pimg and wav below are
            // handled the same way.
            image.setUimg("http://app-server.example" + data.getString("uimg"));
            image.setPid(data.getInt("pid"));
            image.setPimg("http://app-server.example"+data.getString("pimg"));
            image.setPtitle(data.getString("ptitle"));
            image.setAddTime(data.getLong("add_time"));
            // likestatus is a number, and any nonzero value counts as liked. For example, both 1
            // and 2 give true, and 0 gives false.
            image.setLiked(data.getInt("likestatus") != 0);
            image.setTotalRank(data.getInt("totalrank"));
            image.setWav("http://app-server.example"+data.getString("wav"));
            // org.json hands back a JSON null as the text null, which maps to 0 here. Any other
            // text is parsed as an int, so 15 gives 15.
            image.setWavDurations(data.getString("wavdurations") == null
                    || "null".equals(data.getString("wavdurations")) ? 0
                    : Integer
                            .parseInt(data.getString("wavdurations")));
            image.setWeiboName(data.getString("weiboname"));
            image.setAuthStatus(data.getInt("authstatus"));
            // The key is read as brithday, the same spelling every birthday read in this class
            // uses.
            image.setBirthday(data.getString("brithday"));
            // labels is read from a fresh object rebuilt from data's text. Each entry's cid is
            // appended in array order, and duplicates are kept.
            JSONObject jsonObj = new JSONObject(data.toString());
            JSONArray jarray = jsonObj.getJSONArray("labels");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject d = (JSONObject) jarray.opt(i);
                labels.add(d.getString("cid"));
            }
            // setLabels runs only if every field above parsed. Otherwise the image gets no labels
            // from this call.
            image.setLabels(labels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Loads the signed-in user's profile through SportsApi.refreshRankBySport. It first checks
     * data.msg for session_out. It then reads twenty-three user fields and a block of message
     * counters from the same data object into one UserDetail.
     */
    public static UserDetail getMyProfile(String sessionId)
            throws ServerException,NetworkException {

        Log.d("refreshRank","refreshRank");
        HttpResult result = SportsApi.refreshRankBySport(sessionId);
        UserDetail user = new UserDetail();

        if (!result.isSuccess())
            throw new ServerException("error:" + result.getBody());
        String json = result.getBody();
        String msg=new String();
        // Reading msg in its own pass means a session_out reply, which lacks the profile keys,
        // raises NetworkException instead of returning a half-filled user.
        try {
            
            JSONObject j = new JSONObject(json);
            JSONObject json1 = j.getJSONObject("data");
            msg=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(msg)){
            throw new NetworkException(msg);
        }
        try {
            
            JSONObject j = new JSONObject(json);
            JSONObject json1 = j.getJSONObject("data");
            Log.v("ApiJsonParser","jsonObject"+json1);
            user.setUid(json1.getInt("uid"));
            user.setUname(json1.getString("uname"));
            user.setUimg("http://app-server.example" + json1.getString("uimg"));
            user.setCounts(json1.getInt("counts"));
            user.setTotalRank(json1.getInt("totalrank"));
            user.setSex(json1.getInt("sex") == 1 ? "man"
                    : "woman");
            user.setBirthday(json1.getString("brithday"));
            user.setHeight(json1.getInt("height"));
            user.setWeight(json1.getInt("weight"));
            user.setActMsgs(json1.getInt("actmsgs"));
            user.setTotalLikes(json1.getInt("totallikes"));
            user.setPhoneNo(json1.getString("phoneno"));
            user.setFanCounts(json1.getInt("fancounts"));
            user.setFollowCounts(json1.getInt("followcounts"));
            user.setEmail(json1.getString("email"));
            user.setGiftCounts(json1.getInt("giftcounts"));
            user.setGolds(json1.getInt("golds"));
            user.setCoins(json1.getInt("coins"));
            user.setAuthPic("http://app-server.example" + json1.getString("authpic"));
            user.setAuthStatus(json1.getInt("authstatus"));
            user.setKindRank(json1.getInt("kindrank"));
            user.setCharmsRank(json1.getInt("charmsrank"));
            user.setFindImg(json1.getString("findimg"));
            
            // The counters start at zero, so a negative fans value still yields an all-zero
            // MsgCounts on the user.
            MsgCounts medstrs=new MsgCounts(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            // A negative fans count skips every counter read, so fans -1 leaves all counters at
            // zero. fans 0 or more reads all fourteen keys. A missing key aborts before
            // setMsgCounts, so the user then has no counts from this call.
            if(json1.getInt("fans")>=0){
                medstrs.setFans(json1
                        .getInt("fans"));
                medstrs.setSportVisitor(json1.getInt("sports_visitor"));
                medstrs.setSportComments(json1.getInt("sport_comments"));
                medstrs.setLikes(json1.getInt("likes"));
                medstrs.setGifts(json1.getInt("gifts"));
                medstrs.setFollows(json1.getInt("follows"));
                medstrs.setPrimsg(json1.getInt("primsg"));
                medstrs.setSuns(json1.getInt("suns"));
                medstrs.setSysmsgSports(json1.getInt("sysmsg"));
                medstrs.setFUploads(json1.getInt("f_uploads"));
                medstrs.setFFollows(json1.getInt("f_follows"));
                medstrs.setFGifts(json1.getInt("f_gifts"));
                medstrs.setTotal(json1.getInt("total"));
                medstrs.setInvitesports(json1.getInt("invite_sports"));

            }
            user.setMsgCounts(medstrs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }
    


    /**
     * Posts a text or audio comment on a find through SportsApi.addFindComment and returns
     * data.comment_id as a string. The result is null when the reply is not JSON, lacks data or
     * lacks comment_id. There is no session check.
     */
    public static String submitFindComment(String sessionId, String find_id,
            String info, String wav, String wav_duration, String ref_cid)
            throws ServerException {
        Log.e("ApiJsonParser", "音频2-文字---------" + info);
        Log.e("ApiJsonParser", "音频2-文件---------" + wav);
        Log.e("ApiJsonParser", "音频2-长度---------" + wav_duration);
        HttpResult msg = SportsApi.addFindComment(sessionId, find_id, info,
                wav, wav_duration, ref_cid);
        String commentId = null;
        Log.e("ApiJsonParser", "msg.isFlag()-----------" + msg.isSuccess());
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        Log.v("ApiJson", "content --> " + s);
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            commentId = data.getString("comment_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ApiJsonParser", "commentId-----------" + commentId);
        return commentId;
    }

    /**
     * Fetches banner entries through SportsApi.getExamine. Each element's id becomes the entry id,
     * and its prefixed img path is stored as the title, in reply order. The list is empty when
     * data is not an array.
     */
    public static List getBannerList() throws ServerException {
        HttpResult msg = SportsApi.getExamine();
        List<FeedEntry> entries = new ArrayList<FeedEntry>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                FeedEntry entry = new FeedEntry();
                entry.setEntryId(data.getInt("id"));
                entry.setTitle("http://app-server.example" + data.getString("img"));
                entries.add(entry);
            }
            return entries;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * Fetches a rank list for the given type and id through SportsApi.getSportsRank. It uses the
     * two-pass parse: data as an object for the session check, then data as an array for the
     * entries. A failure partway returns the users decoded so far.
     */
    public static List getRankList(int type, int id, String sessionId)
            throws ServerException,NetworkException {
        HttpResult msg = SportsApi.getSportsRank(type, id,sessionId);
        List<UserRank> users = new ArrayList<UserRank>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                Log.e("hjtest", data.toString());
                UserRank user = new UserRank();
                // Entries map field by field: ranks into rank number, authstatus into rank score
                // and sex into rank level, each as the raw int. For example, sex 2 gives level 2
                // with no man or woman mapping.
                user.setUserId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setRankNumber(data.getInt("ranks"));
                user.setName(data.getString("name"));
                user.setRankScore(data.getInt("authstatus"));
                user.setRankLevel(data.getInt("sex"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Fetches nearby users through SportsApi.getNearbySports with the two-pass parse. Each element
     * yields a UserNearby with id, prefixed image, name, distance, follow status, sex, time,
     * birthday and coordinates.
     */
    public static List getNearbyUserList(int nearby, String sessionId) throws ServerException ,NetworkException {
        HttpResult msg = SportsApi.getNearbySports(nearby,sessionId);
        List<UserNearby> users = new ArrayList<UserNearby>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        String s = msg.getBody();
        Log.i("ApiJsonParser","ncontent---"+s);
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                Log.e("hjtest", data.toString());
                UserNearby user = new UserNearby();
                user.setUserId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setName(data.getString("name"));
                user.setDistance(data.getInt("distance"));
                // A JSON null status arrives as the text null and becomes 2. Other text is parsed,
                // so 1 stays 1 and 0 stays 0. The same rule is used in every UserNearby list below
                // that reads status.
                user.setFollowStatus(data.getString("status")!=null&&!"null".equals(data.getString("status"))?Integer.parseInt(data.getString("status")):2);
                user.setSex(data.getInt("sex") == 1 ? "man": "woman");
                user.setTime(data.getLong("local_time"));
                user.setBirthday(data.getString("brithday"));
                // lat and lng are read as doubles, and integer values in the reply are widened. An
                // element lacking either one ends the loop and is not added.
                user.setLat(data.getDouble("lat"));
                user.setLng(data.getDouble("lng"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    
    /**
     * Uses the same parse and field mapping as getNearbyUserList, but the request goes through
     * SportsApi.getNearbySportsBySex with type and page.
     */
    public static List getFollowerList(int type, String sessionId,int page) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.getNearbySportsBySex(type,sessionId,page);
        List<UserNearby> users = new ArrayList<UserNearby>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        String str = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(str);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(str);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                Log.e("hjtest", data.toString());
                UserNearby user = new UserNearby();
                user.setUserId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setName(data.getString("name"));
                user.setDistance(data.getInt("distance"));
                user.setFollowStatus(data.getString("status")!=null&&!"null".equals(data.getString("status"))?Integer.parseInt(data.getString("status")):2);
                user.setSex(data.getInt("sex") == 1 ? "man": "woman");
                user.setTime(data.getLong("local_time"));
                user.setBirthday(data.getString("brithday"));
                user.setLat(data.getDouble("lat"));
                user.setLng(data.getDouble("lng"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Pages friends through SportsApi.searchFriendBySport. Entries match getFollowerList except
     * that lat and lng are not read, so elements without them still parse.
     */
    public static List getFriendList(int type, String sessionId,int page) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.searchFriendBySport(type,sessionId,page);
        List<UserNearby> users = new ArrayList<UserNearby>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                UserNearby user = new UserNearby();
                user.setUserId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setName(data.getString("name"));
                user.setDistance(data.getInt("distance"));
                user.setFollowStatus(data.getString("status")!=null&&!"null".equals(data.getString("status"))?Integer.parseInt(data.getString("status")):2);
                user.setSex(data.getInt("sex") == 1 ? "man": "woman");
                user.setTime(data.getLong("local_time"));
                user.setBirthday(data.getString("brithday"));

                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    
    /**
     * Pages members through SportsApi.searchSportsByName. distance is read last here, so an
     * element missing it fails after its other fields are set, but it is still never added.
     */
    public static List getNearbyMemberList(int type, String sessionId,int page) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.searchSportsByName(type,sessionId,page);
        List<UserNearby> users = new ArrayList<UserNearby>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        Log.d("NearbyActivity", "content---" + sessionId + "," + s);
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                UserNearby user = new UserNearby();
                user.setUserId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setName(data.getString("name"));
                user.setFollowStatus(data.getString("status")!=null&&!"null".equals(data.getString("status"))?Integer.parseInt(data.getString("status")):2);
                user.setSex(data.getInt("sex") == 1 ? "man": "woman");
                user.setTime(data.getLong("local_time"));
                user.setBirthday(data.getString("brithday"));
                user.setDistance(data.getInt("distance"));

                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Searches by name through SportsApi.getFriendByName, with the mapping of getNearbyMemberList.
     * The list is returned only after the try, so a mid-array failure gives the users decoded so
     * far, the same outcome as the other list methods.
     */
    public static List getSportsMemberList(int type, String sessionId, String name) throws ServerException,NetworkException {
       

        HttpResult msg = SportsApi.getFriendByName(type,sessionId,name);
        List<UserNearby> users = new ArrayList<UserNearby>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        String s = msg.getBody();
        Log.d("NearbyActivity", "wmh*********测试content******"+s);
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
            Log.d("NearbyActivity", "*********测试111******"+m.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
            Log.d("NearbyActivity", "wmh*********测试2222******");
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            Log.d("NearbyActivity", "wmh*********测试333333******");
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                UserNearby user = new UserNearby();
                user.setUserId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setName(data.getString("name"));
                user.setFollowStatus(data.getString("status")!=null&&!"null".equals(data.getString("status"))?Integer.parseInt(data.getString("status")):2);
                user.setSex(data.getInt("sex") == 1 ? "man": "woman");
                user.setTime(data.getLong("local_time"));
                user.setBirthday(data.getString("brithday"));
                user.setDistance(data.getInt("distance"));
                users.add(user);
                Log.d("NearbyActivity", "wmh*********测试lists.******"+users.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Returns null when the HTTP call fails rather than throwing. A parse failure
     * returns the records decoded so far.
     */
    public static List getFindPostList(String pageSize, int uid, String sessionId) throws ServerException, NetworkException {
        // The parameters reach SportsApi.listFind in the order given. There is no session check,
        // so a reply whose data is an object fails getJSONArray and returns an empty list.
        HttpResult msg = SportsApi.listFind(pageSize, uid,sessionId);
        List<RunRecord> findlist = null;
        if (msg.isSuccess()) {
            findlist = new ArrayList<RunRecord>();
            String data = msg.getBody();
            try {
                JSONObject json = new JSONObject(data);
                JSONArray jArray = json.getJSONArray("data");

                // An empty data array skips the loop and returns an empty list.
                if (jArray != null && jArray.length() > 0) {
                    int length = jArray.length();
                    for (int i = 0; i < length; i++) {
                        RunRecord record = new RunRecord();
                        JSONObject jObject = jArray.getJSONObject(i);
                        record.setStartPlace(jObject.getString("id"));
                        record.setRunId(jObject.getInt("uid"));
                        // Find fields are packed into RunRecord setters: id into startPlace, uid
                        // into runId, sex as man or woman into mapUrl, content into note, name
                        // into routeName, img into endPlace and inputtime into duration.
                        if (jObject.getInt("sex")==1) {
                            record.setMapUrl("man");
                        } else {
                            record.setMapUrl("woman");
                        }
                        record.setNote(jObject.getString("content"));
                        record.setRouteName(jObject.getString("name"));
                        record.setEndPlace(jObject.getString("img"));
                        record.setDuration(jObject.getLong("inputtime"));
                        // The picture block uses the same s_ to b_ rewrite as publishFindWithPics.
                        // pic_width and pic_height go into steps and calories only when there is
                        // exactly one picture.
                        if (jObject.has("pic")) {
                            JSONArray pics = jObject.getJSONArray("pic");
                            int size = pics.length();
                            String[] images = new String[size];
                            String[] tags = new String[size];
                            for (int j = 0; j < size; j++) {
                                String object = (String) pics.get(j);
                                images[j] = object;
                                tags[j] = object.replace("s_", "b_");
                            }
                            record.setPhotos(images);
                            record.setTags(tags);
                            if (size==1) {
                                record.setSteps(jObject.getInt("pic_width"));
                              record.setCalories(jObject.getInt("pic_height"));
                            }
                        }

                        // Each comment becomes a ProfileInfo: id into avatar, content into bio,
                        // wav into email, wavtime into website, name into region and to_name into
                        // nickname. comment_count is read only when a comment array is present.
                        if (jObject.has("comment")) {
                            ArrayList<ProfileInfo> commentInfos = new ArrayList<ProfileInfo>();
                            JSONArray comments = jObject.getJSONArray("comment");
                            int size = comments.length();
                            for (int j = 0; j < size; j++) {
                                JSONObject jcom = comments.getJSONObject(j);
                                ProfileInfo commentInfo = new ProfileInfo();

                                commentInfo.setAvatar(jcom.getString("id"));
                                commentInfo.setBio(jcom.getString("content"));
                                commentInfo.setEmail(jcom.getString("wav"));
                                commentInfo.setWebsite(jcom.getString("wavtime"));
                                commentInfo.setRegion(jcom.getString("name"));
                                commentInfo.setNickname(jcom.getString("to_name"));
                                commentInfos.add(commentInfo);
                            }
                            record.setPoints(commentInfos);

                            record.setSpeed(jObject.getInt("comment_count"));
                        }
                        // like_count is required for every record, and its absence ends the loop.
                        // ilike equal to 1 marks finished, and any other value does not.
                        record.setRank(jObject.getInt("like_count"));
                        record.setFinished(jObject.getInt("ilike") == 1);
                        // Only records with a pic array are kept. A record without one is still
                        // fully parsed, so a missing key in it ends the loop before it is dropped.
                        if (jObject.has("pic")) {
                            findlist.add(record);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("ApiJsonParser", "lst-------------" + findlist.size());
            Log.i("ApiJsonParser", "find list=" + data);
        }
        return findlist;
    }

    /**
     * Returns null when the HTTP call fails, without throwing. After a
     * successful call, a parse failure midway returns the tasks decoded so far.
     */
    public static List getSportsRecordList(String sessionId,
            String currentTime, int sportsType) throws ServerException, NetworkException {
        // Requests tasks for a date and sport type through SportsApi.getSportsTaskByDate. After a
        // successful call, a session_out reply throws NetworkException.
        HttpResult msg = SportsApi.getSportsTaskByDate(sessionId, currentTime, sportsType);
        List<SportTaskDetail> sportTaskDetails = null;
        if (msg.isSuccess()) {
            SportTaskDetail sportTaskDetail;
            String s = msg.getBody();
            String m=new String();
            try {
                JSONObject json = new JSONObject(s);
                JSONObject json1 = json.getJSONObject("data");
                m=json1.getString("msg");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if("session_out".equals(m)){
                throw new NetworkException(m);
            }
            try {
                // The list is created inside the try. A reply whose data is not an array therefore
                // returns an empty list rather than null.
                sportTaskDetails = new ArrayList<SportTaskDetail>();
                JSONObject json = new JSONObject(s);
                JSONArray jArray = json.getJSONArray("data");
                Log.e("llp", "array.length()=" + jArray.length());
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jobject = jArray.getJSONObject(i);
                    sportTaskDetail = new SportTaskDetail();
                    // Keys are matched case-sensitively exactly as written here, for example
                    // sprots_Calorie, Heart_rate and sprts_time. A different spelling in the reply
                    // ends the loop.
                    sportTaskDetail.setCalorie(jobject.getInt("sprots_Calorie"));
                    sportTaskDetail.setTaskId(jobject.getInt("id"));
                    sportTaskDetail.setTimes(jobject.getString("start_time"));
                    sportTaskDetail.setExtra(jobject.getString("current_times"));
                    sportTaskDetail.setSportsType(jobject.getInt("Sports_type_task"));
                    // startTime joins current_times and start_time with one space, so the values a
                    // and b give a b. times and extra keep the two parts separately.
                    sportTaskDetail.setStartTime(jobject.getString("current_times") + " " + jobject.getString("start_time"));
                    sportTaskDetail.setHeartRate(jobject.getDouble("Heart_rate"));
                    sportTaskDetail.setDistance(jobject.getDouble("sport_distance"));
                    sportTaskDetail.setLatLng(jobject.getString("longitude_latitude"));
                    sportTaskDetail.setEquipment(jobject.getInt("monitoring_equipment"));
                    sportTaskDetail.setVelocity(jobject.getDouble("sprots_velocity"));
                    sportTaskDetail.setStepNum(jobject.getInt("step_num"));
                    sportTaskDetail.setSportTime(jobject.getString("sprts_time"));
                    sportTaskDetail.setUserId(jobject.getInt("uid"));
                    // sports_swim_type is stored in score as the raw int.
                    sportTaskDetail.setScore(jobject.getInt("sports_swim_type"));
                    sportTaskDetails.add(sportTaskDetail);
                }
                return sportTaskDetails;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sportTaskDetails;
    }

    /**
     * Registers a sport session through SportsApi.addSportsType with the sport type, equipment,
     * swim and interval values. flag and msg are copied unchanged, and session_out raises
     * NetworkException.
     */
    public static ResponseData reportSport(String sessionId, int uid,
            int sportsType, int monitoring_equipment, int swim, int interval)
            throws ServerException, NetworkException {
        HttpResult msg = SportsApi.addSportsType(sessionId,uid,sportsType,monitoring_equipment,swim,interval);
        ResponseData response = new ResponseData();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        String m = new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
            m = data.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("session_out".equals(m)) {
            throw new NetworkException(m);
        }
        return response;
    }

    /**
     * Sends its two strings to SportsApi.likeFind in the same order. It returns flag and msg
     * unchanged, with no session check.
     */
    public static ResponseData submitTwoValues(String first, String second)
            throws ServerException {
        HttpResult msg = SportsApi.likeFind(first, second);
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        ResponseData response = new ResponseData();
        String s = msg.getBody();
        Log.v("ApiJson", "content --> " + s);
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Passes the session, old password and new password to SportsApi.changePasswd and logs the
     * body before parsing. There is no session check, so a session_out reply comes back as an
     * ordinary response.
     */
    public static ResponseData changePassword(String sessionId,
            String oldPasswd, String newPasswd) throws ServerException {
        HttpResult msg = SportsApi.changePasswd(sessionId,oldPasswd,newPasswd);
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        ResponseData response = new ResponseData();
        String s = msg.getBody();
        Log.v("ApiJson", "content --> " + s);
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Creates an account through SportsApi.createAccountBySport, reordering its arguments so
     * nickname comes first and phoneNo third. flag and msg come back unchanged.
     */
    public static ResponseData registerByPhone(String phoneNo, String passwd,
            String nickname, String certify, String email, int device)
            throws ServerException {
        HttpResult msg = SportsApi.createAccountBySport(nickname, passwd, phoneNo, certify, email, device);
        Log.v("ApiJson", "register : " + nickname + "  " + device);
        ResponseData response = new ResponseData();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        Log.v("ApiJson", "content --> " + s);
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Fetches weather for cityName through SportsApi.getByUrl and declares no checked exceptions.
     * It returns null when the HTTP call fails. After success the TripleText is always returned.
     * All three values are read before any is stored, so a missing key leaves first, second and
     * third all unset.
     */
    public static TripleText getWeatherInfo(String cityName){
        HttpResult msg = SportsApi.getByUrl(cityName);
        TripleText temValue = null;
        if (msg.isSuccess()) {
            temValue = new TripleText();
            String result = msg.getBody();

            try {
                JSONObject json = new JSONObject(result);
                JSONObject data = json.getJSONObject("weatherinfo");
                String weather = data.getString("weather");
                String temp1 = data.getString("temp1");
                String temp2 = data.getString("temp2");
                temValue.first = weather;
                temValue.second = temp1;
                temValue.third = temp2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("getWeatherIconUrl", "weathericon" + result);
        }
        return temValue;
    }
    
    /**
     * Fetches help entries from SportsApi.getSportsHelp with no session check. Each entry keeps
     * title, msg and add_time.
     */
    public static List getNoticeList() throws ServerException{
        HttpResult msg = SportsApi.getSportsHelp();
        List<HelpItem> temValue = new ArrayList<HelpItem>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        String result = msg.getBody();

        try {
            JSONObject json = new JSONObject(result);
            JSONArray jArray = json.getJSONArray("data");
            // j runs one ahead of i, so help ids are positions counted from 1, whatever ids the
            // server sends. For example, the third entry gets id 3.
            for (int i = 0, j = 1; i < jArray.length(); i++, j++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                HelpItem item = new HelpItem();
                item.setHelpId(j);
                item.setTitle(data.getString("title"));
                item.setMsg(data.getString("msg"));
                item.setAddTime(data.getLong("add_time"));
                temValue.add(item);
            }
            return temValue;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temValue;
    }
    
    /**
     * This overload is chosen by an int first argument. It lists a friend's sport entries through
     * SportsApi.getFriendSports as UserNearby items without coordinates, using the two-pass parse.
     */
    public static List getSportsRecordList(int uid, String sessionId) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.getFriendSports(uid,sessionId);
        List<UserNearby> users = new ArrayList<UserNearby>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                Log.e("hjtest", data.toString());
                UserNearby user = new UserNearby();
                user.setUserId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setName(data.getString("name"));
                user.setDistance(data.getInt("distance"));
                user.setFollowStatus(data.getString("status")!=null&&!"null".equals(data.getString("status"))?Integer.parseInt(data.getString("status")):2);
                user.setSex(data.getInt("sex") == 1 ? "man": "woman");
                user.setTime(data.getLong("local_time"));
                user.setBirthday(data.getString("brithday"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Fetches private-message summaries with SportsApi.getPrimsgAllBySport. Each element fills a
     * UserPrimsgAll with sex, name, birthday, both user ids, a count, the add time and both
     * prefixed avatar paths.
     */
    public static List getFanList(String sessionId, int to_uid) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.getPrimsgAllBySport(sessionId,to_uid);
        List<UserPrimsgAll> users = new ArrayList<UserPrimsgAll>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        String s = msg.getBody();
        Log.i("priall","get priall"+s);
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                UserPrimsgAll user = new UserPrimsgAll();
                user.setSex((data.getInt("sex") == 1) ? "man"
                        : "woman");
                user.setName(data.getString("name"));
                user.setBirthday(data.getString("brithday"));
                user.setUid(data.getInt("uid"));
                user.setCounts(data.getInt("counts"));
                user.setAddTime(data.getLong("add_time"));
                user.setTouimg("http://app-server.example" + data.getString("touimg"));
                user.setUimg("http://app-server.example" + data.getString("uimg"));
                user.setTouid(data.getInt("touid"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Posts invite_id and status through SportsApi.followUserSport and reads the returned users as
     * UserSearch items after the session check.
     */
    public static List getInviteUserList(String sessionId, int invite_id,int status) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.followUserSport(sessionId, invite_id,status);
        List<UserSearch> users = new ArrayList<UserSearch>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        String s = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                UserSearch user = new UserSearch();
                user.setId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setBirthday(data.getString("brithday"));
                user.setAddTime(data.getLong("add_time"));
                user.setName(data.getString("name"));
                user.setSex((data.getInt("sex") == 1) ? "man"
                        : "woman");
                // status is read with getInt here, so a JSON null status throws and ends the loop.
                // The UserNearby lists above instead map a null status to 2.
                user.setFollowStatus(data.getInt("status"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Pages a user's fans through SportsApi.getUserFan into UserSearch items, with a session check
     * first.
     */
    public static List getGoodFriendList(String sessionId,int friend_id,int page) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.getUserFan(sessionId,friend_id,page);
        List<UserSearch> users = new ArrayList<UserSearch>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        
        String s = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                UserSearch user = new UserSearch();
                user.setId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                String rank = data.getString("totalrank");
                // A JSON null totalrank arrives as the text null and is replaced by 0 before
                // parsing. So null gives 0, and 12 gives 12.
                if ("null".equals(rank)) {
                    rank = "0";
                }
                user.setBirthday(data.getString("brithday"));
                user.setTotalRank(Integer.parseInt(rank));
                user.setName(data.getString("name"));
                user.setSex((data.getInt("sex") == 1) ? "man"
                        : "woman");
                user.setFollowStatus(data.getInt("status"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Sends both strings to SportsApi.deleteFind and returns the raw flag and msg, with no session
     * check.
     */
    public static ResponseData confirmTwoValues(String first, String second) throws ServerException {
        HttpResult msg = SportsApi.deleteFind(first, second);
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        ResponseData response = new ResponseData();
        String s = msg.getBody();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Reads data.thumb and data.play_time from SportsApi.getAdIndex into a TextPair. It returns
     * null when thumb is absent or the body cannot be parsed. If thumb is present but play_time is
     * missing, the pair comes back with only first set.
     */
    public static TextPair getThumbInfo() throws ServerException {
        HttpResult msg = SportsApi.getAdIndex();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        TextPair thumbInfo = null;
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            if (data.has("thumb")) {
                thumbInfo = new TextPair();
                thumbInfo.setFirst(data.getString("thumb"));
                thumbInfo.setSecond(data.getString("play_time"));
            } else {
                thumbInfo = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("getWeatherForecast", "weatherforecast" + s);
        Log.e("ApiJsonParser", "content--------" + s);
        return thumbInfo;
    }

    /**
     * Calls SportsApi.getByUrl with city and treats the body as a top-level JSON array, not an
     * object with data. It returns null on HTTP failure. Otherwise the LabelValue is created
     * before parsing, so an empty array or an unparsable body still returns one with nothing set.
     */
    public static LabelValue getAirQuality(String city) throws ServerException, NetworkException {
        HttpResult msg = SportsApi.getByUrl(city);
        LabelValue airQuality;
        if (msg.isSuccess()) {
            String result = msg.getBody();
            airQuality = null;
            try {
                airQuality = new LabelValue();
                JSONArray array = new JSONArray(result);
                if (array != null && array.length() > 0) {
                    JSONObject object = array.optJSONObject(0);
                    // The label is a fixed text prefix joined directly to quality. aqi is kept as
                    // text in value.
                    airQuality.setLabel("空气" + object.getString("quality"));
                    airQuality.setValue(object.getString("aqi"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("getSportsMediaById", "sportspm" + result);
        } else {
            airQuality = null;
        }
        return airQuality;
    }

    /**
     * Fetches system messages through SportsApi.getSysMsgSports. Each message keeps only add_time
     * and msg, in reply order.
     */
    public static List getSysMsgList(String sessionId, int userId) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.getSysMsgSports(sessionId, userId);
        List<SysMsg> msgs = new ArrayList<SysMsg>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                SysMsg item = new SysMsg();
                item.setAddTime(data.getLong("add_time"));
                item.setContent(data.getString("msg"));
                msgs.add(item);
            }
            return msgs;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgs;
    }
    
    /**
     * Sends follow_userid through SportsApi.getSportsActivities. It returns the raw flag and msg
     * and checks for session_out.
     */
    public static ResponseData cancelFollow(String sessionId, int follow_userid) throws ServerException ,NetworkException{
        HttpResult msg = SportsApi.getSportsActivities(sessionId, follow_userid);
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        ResponseData response = new ResponseData();
        
        String content = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(content);
            
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
            m=data.getString("msg");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        return response;
    }

    /**
     * Passes both strings to SportsApi.uploadFindImg and returns the raw flag and msg, with no
     * session check.
     */
    public static ResponseData updateTwoValues(String first, String second) throws ServerException {
        HttpResult msg = SportsApi.uploadFindImg(first, second);
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        ResponseData response = new ResponseData();
        String s = msg.getBody();
        Log.v("ApiJson", "content --> " + s);
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
    
    /**
     * Fetches the messages between to_uid and from_uid through SportsApi.getPrimsgGone into
     * UserPrimsgOne items, with the audio path prefixed like the images elsewhere.
     */
    public static List getPrivateMessageList(String sessionId, int to_uid,int from_uid) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.getPrimsgGone(sessionId,to_uid,from_uid);
        List<UserPrimsgOne> users = new ArrayList<UserPrimsgOne>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        
        String s = msg.getBody();
        Log.i("primsg","get primsg"+s);
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                UserPrimsgOne user = new UserPrimsgOne();
                user.setUid(data.getInt("uid"));
                user.setAddTime(data.getLong("add_time"));
                user.setTouid(data.getInt("touid"));
                user.setCommentText(data.getString("info"));
                user.setCommentWav("http://app-server.example"+data.getString("wav"));
                // Only the text null is mapped to 0. Other text is parsed, so 8 gives 8.
                user.setWavDuration("null".equals(data.getString("wavdurations"))?0:Integer.parseInt(data.getString("wavdurations"))); 
                // ownerId receives touid, the same value stored by setTouid above.
                user.setOwnerId(data.getInt("touid"));
                Log.d("ApiJsonParser","msg in server"+user.getOwnerId());
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Sends memo with the session to SportsApi.deleteFindComment and returns the raw flag and msg,
     * with no session check.
     */
    public static ResponseData setUserMemo(String sessionId, String memo) throws ServerException{
        HttpResult msg = SportsApi.deleteFindComment(sessionId,memo);
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        ResponseData response = new ResponseData();
        String s = msg.getBody();
        Log.v("ApiJson", "content --> " + s);
        try {
            JSONObject json = new JSONObject(s);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
    
    /**
     * Loads another user's profile through SportsApi.getUserMsg. It checks session_out first, then
     * fills a UserDetail that also carries follow status, sport status, equipment type, and charm,
     * wealth and kind values with their up counterparts.
     */
    public static UserDetail getUserInfoById(String sessionId, int userId) throws ServerException ,NetworkException{
        HttpResult result = SportsApi.getUserMsg(sessionId,userId);
        UserDetail user = new UserDetail();
        List<String> labels = new ArrayList<String>();
        if (!result.isSuccess())
            throw new ServerException("error:" + result.getBody());
        String json = result.getBody();
        String msg=new String();
        try {
            JSONObject j = new JSONObject(json);
            JSONObject json1 = j.getJSONObject("data");
            msg=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(msg)){
            throw new NetworkException(msg);
        }
        try {
            JSONObject j = new JSONObject(json);
            JSONObject data = j.getJSONObject("data");
            user.setUid(data.getInt("uid"));
            user.setUname(data.getString("uname"));
            user.setUimg("http://app-server.example"+data.getString("uimg"));
            user.setCounts(data.getInt("counts"));
            user.setTotalRank(data.getInt("totalrank"));
            user.setTotalLikes(data.getInt("totallikes"));
            user.setSex(data.getInt("sex") == 1 ? "man"
                    : "woman");
            user.setBirthday(data.getString("brithday"));
            user.setPhoneNo(data.getString("phoneno"));
            user.setFanCounts(data.getInt("fancounts"));
            user.setFollowCounts(data.getInt("followcounts"));
            user.setGiftCounts(data.getInt("giftcounts"));
            user.setFollowStatus(data.getInt("status"));
            user.setAuthPic("http://app-server.example"+data.getString("authpic"));
            user.setAuthStatus(data.getInt("authstatus"));
            user.setCharms(data.getInt("charms"));
            user.setUpcharms(data.getInt("upcharms"));
            user.setWealths(data.getInt("wealths"));
            user.setUpwealths(data.getInt("upwealths"));
            user.setKind(data.getInt("kind"));
            user.setUpkind(data.getInt("upkind"));
            user.setSportStatus(data.getInt("sportstatus"));
            user.setEquType(data.getString("equtype"));
            // isowner must be exactly me for owner to be true. Any other text, including a JSON
            // null, gives false.
            user.setOwner("me".equals(data.getString("isowner")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }
    
    /**
     * Lists all tasks of a user through SportsApi.getSportsTaskAll. The list exists from the
     * start, so an HTTP failure returns it empty rather than null or an exception.
     */
    public static List getSportsTaskList(String sessionId, int from_uid,int sport_type) throws ServerException, NetworkException {
        HttpResult msg = SportsApi.getSportsTaskAll(sessionId, from_uid,sport_type);
            List<SportTaskDetail> sportTaskDetails = new ArrayList<SportTaskDetail>();
        if (msg.isSuccess()) {
            SportTaskDetail sportTaskDetail;
            String s = msg.getBody();
            String m=new String();
            try {
                JSONObject json = new JSONObject(s);
                JSONObject json1 = json.getJSONObject("data");
                m=json1.getString("msg");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if("session_out".equals(m)){
                throw new NetworkException(m);
            }
            try {
                SportConditionDetail sportConditionDetail = new SportConditionDetail();
                JSONObject json = new JSONObject(s);
                JSONArray jArray = json.getJSONArray("data");
                Log.e("llp", "array.length()=" + jArray.length());
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jobject = jArray.getJSONObject(i);
                    Log.e("llp", "Sports_type_task : " + jobject.getInt("Sports_type_task"));
                    // Only elements whose Sports_type_task is 1 are kept. For example, an array
                    // with types 1, 2 and 1 yields two tasks. The type is still read and logged
                    // for every element, so an element without it ends the loop.
                    if (1 == jobject.getInt("Sports_type_task")) {
                        sportTaskDetail = new SportTaskDetail();
                        sportTaskDetail.setCalorie(jobject.getInt("sprots_Calorie"));
                        sportTaskDetail.setTaskId(jobject.getInt("id"));
                        sportTaskDetail.setTimes(jobject.getString("start_time"));
                        sportTaskDetail.setExtra(jobject.getString("current_times"));
                        sportTaskDetail.setSportsType(jobject.getInt("Sports_type_task"));
                        sportTaskDetail.setStartTime(jobject.getString("current_times") + " " + jobject.getString("start_time"));
                        sportTaskDetail.setHeartRate(jobject.getDouble("Heart_rate"));
                        sportTaskDetail.setDistance(jobject.getDouble("sport_distance"));
                        sportTaskDetail.setLatLng(jobject.getString("longitude_latitude"));
                        sportTaskDetail.setEquipment(jobject.getInt("monitoring_equipment"));
                        sportTaskDetail.setVelocity(jobject.getDouble("sprots_velocity"));
                        sportTaskDetail.setStepNum(jobject.getInt("step_num"));
                        sportTaskDetail.setSportTime(jobject.getString("sprts_time"));
                        sportTaskDetail.setUserId(jobject.getInt("uid"));
                        sportTaskDetail.setScore(jobject.getInt("sports_swim_type"));
                        // maptype is stored as bonus. It is read here but not in
                        // getSportsRecordList or getLastSportsTask.
                        sportTaskDetail.setBonus(jobject.getInt("maptype"));
                        sportTaskDetails.add(sportTaskDetail);
                    }
                }
                sportConditionDetail.setTasks(sportTaskDetails);
                return sportTaskDetails;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sportTaskDetails;
    }

    /**
     * Fetches one task through SportsApi.getSportsTaskById and packs the first element into
     * SportRecord setters. Type goes into startTime, equipment into endTime and sprts_time into
     * rank. Distance, calorie, velocity and heart rate go into the four lat and lng fields, and
     * step_num and maptype into the two speed fields.
     */
    public static SportRecord getLatestSportsInfo(String userid,int mapid,int flag) throws ServerException, NetworkException {
        HttpResult msg = SportsApi.getSportsTaskById(userid,mapid,flag);
        SportRecord sportRecord = null;
        if (msg.isSuccess()) {
            String data = msg.getBody();
            try {
                JSONObject json = new JSONObject(data);
                JSONArray jArray = json.getJSONArray("data");
                // The record is created once the array parses, so an empty array returns a record
                // with nothing set. Null comes back only on HTTP failure or when data is missing
                // or not an array.
                sportRecord = new SportRecord();                    
                if (jArray.length() > 0) {
                    JSONObject jObject = jArray.getJSONObject(0);
                    sportRecord.setTitle(jObject.getString("current_times")+" "+jObject.getString("start_time"));
                    sportRecord.setStartTime(jObject.getInt("Sports_type_task"));
                    sportRecord.setEndTime(jObject.getInt("monitoring_equipment"));
                    sportRecord.setRank(jObject.getInt("sprts_time"));
                    sportRecord.setStartLat(jObject.getDouble("sport_distance"));
                    sportRecord.setEndLat(jObject.getDouble("sprots_Calorie"));
                    sportRecord.setStartLng(jObject.getDouble("sprots_velocity"));
                    sportRecord.setEndLng(jObject.getDouble("Heart_rate"));
                    sportRecord.setMapImage(jObject.getString("longitude_latitude"));
                    sportRecord.setSpeed(jObject.getInt("step_num"));
                    sportRecord.setAvgSpeed(jObject.getInt("maptype"));
                }
                Log.v("getSportsInfo", "getSportsInfo " + sportRecord.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sportRecord;
    }

    /**
     * Lists visitors through SportsApi.getVisitorSports into UserFollowMsg items. Each item also
     * carries a picture id from picid and its prefixed pimg path.
     */
    public static List getSportFriendList(String sessionId, int uid) throws ServerException,NetworkException
    { 
        HttpResult msg = SportsApi.getVisitorSports(sessionId,uid);
        List<UserFollowMsg> users = new ArrayList<UserFollowMsg>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        String s = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                UserFollowMsg user = new UserFollowMsg();
                user.setUserId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setName(data.getString("name"));
                user.setSex(data.getInt("sex") == 1 ? "man" : "woman");
                user.setAddTime(data.getLong("add_time"));
                user.setBirthday(data.getString("brithday"));
                user.setPeerId(data.getInt("picid"));
                user.setPeerImg("http://app-server.example" + data.getString("pimg"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Deletes a task through SportsApi.deleteSportsTask. It returns null on HTTP failure instead
     * of throwing. Like saveSportTask, it maps flag 0 to code 1. There is no session check.
     */
    public static ResponseData deleteSportsTask(String sessionId, int uid,
            int taskId) throws ServerException, NetworkException {
        HttpResult result = SportsApi.deleteSportsTask(sessionId,uid,taskId);
        ResponseData response = null;
        if (result.isSuccess()) {
            response = new ResponseData();
            String data = result.getBody();
            try {
                JSONObject json = new JSONObject(data);
                JSONObject data2 = json.getJSONObject("data");
                if(data2.getInt("flag")==0){
                    response.setCode(1);
                }
                
                response.setMessage(data2.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("deleteSportsTaskById", data);
        }
        return response;
    }

    /**
     * This two-argument overload calls SportsApi.getSportsVisitor and returns the visitors of
     * taskId as UserNearby items, with add_time stored as each item's time.
     */
    public static List deleteSportsTask(String sessionId,
            int taskId) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.getSportsVisitor(sessionId, taskId);
        List<UserNearby> users = new ArrayList<UserNearby>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                UserNearby user = new UserNearby();
                user.setUserId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setName(data.getString("name"));
                user.setSex(data.getInt("sex") == 1 ? "man"
                        : "woman");
                user.setTime(data.getLong("add_time"));
                user.setBirthday(data.getString("brithday"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Sends visitor_id through SportsApi.getSportsActs and returns the raw flag and msg, raising
     * NetworkException on session_out.
     */
    public static ResponseData followUser(String sessionId, int visitor_id) throws ServerException ,NetworkException{
        HttpResult msg = SportsApi.getSportsActs(sessionId, visitor_id);
        ResponseData response = new ResponseData();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        
        String content = msg.getBody();
        String m=new String();
        try {
            JSONObject json = new JSONObject(content);
            
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
            m=data.getString("msg");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        return response;
    }
    
    /**
     * Has the same shape as the three-argument deleteSportsTask, but calls
     * SportsApi.deleteSportsMedia. It returns null on HTTP failure and sets code 1 only for flag
     * 0.
     */
    public static ResponseData deleteSportMedia(String sessionId, int uid,int mediaId) throws ServerException, NetworkException {
        HttpResult result = SportsApi.deleteSportsMedia(sessionId, uid,mediaId);
        ResponseData response = null;
        if (result.isSuccess()) {
            response = new ResponseData();
            String data = result.getBody();
            try {
                JSONObject json = new JSONObject(data);
                JSONObject data2 = json.getJSONObject("data");
                if(data2.getInt("flag")==0){
                    response.setCode(1);
                }
                
                response.setMessage(data2.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("deleteSportMediaById", data);
        }
        return response;
    }
    
    /**
     * Reads upload notices from SportsApi.sportsUploadMsg. type, detailtype and taskid are stored
     * in the unreadCount, pageSize and pageNumber of each UserFollowMsg.
     */
    public static List getSportsUploadList(String sessionId, int uid) throws ServerException,NetworkException {
        HttpResult msg = SportsApi.sportsUploadMsg(sessionId, uid);
        List<UserFollowMsg> users = new ArrayList<UserFollowMsg>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());
        
        String s = msg.getBody();
        Log.e("sportsUploadMsg<<>>", s);
        String m=new String();
        try {
            JSONObject json = new JSONObject(s);
            JSONObject json1 = json.getJSONObject("data");
            m=json1.getString("msg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if("session_out".equals(m)){
            throw new NetworkException(m);
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                UserFollowMsg user = new UserFollowMsg();
                user.setUserId(data.getInt("id"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setName(data.getString("name"));
                user.setSex(data.getInt("sex") == 1 ? "man" : "woman");
                user.setAddTime(data.getLong("add_time"));
                user.setUnreadCount(data.getInt("type"));
                user.setPageSize(data.getInt("detailtype"));
                user.setPageNumber(data.getInt("taskid"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Declares no checked exceptions. An HTTP failure returns null, and a parse failure returns
     * the users read so far. Each UserBrief gets id, name and the prefixed img.
     */
    public static List getActionList(String sessionId, int pageNum, int pageSize) {
        HttpResult msg = SportsApi.applyActivityUser(sessionId, pageNum,pageSize);
        List<UserBrief>  users = null;
        if (msg.isSuccess()) {
            users = new ArrayList<UserBrief>();
            String data = msg.getBody();
            try {
                JSONObject json = new JSONObject(data);
                JSONArray jArray = json.getJSONArray("data");

                if (jArray != null && jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        UserBrief user = new UserBrief();
                        JSONObject jObject = jArray.getJSONObject(i);
                        user.userId = jObject.getInt("id");
                        user.userName = jObject.getString("name");
                        user.userIcon = "http://app-server.example" + jObject.getString("img");
                        users.add(user);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("ApiJsonParser", "action list=" + data);
        }
        return users;
    }

    /**
     * Lists media for a task through SportsApi.getMediaListByTaskId into UserStats setters. id,
     * uid, type and durations go into the total fields. location, path and title go into cover,
     * signature and avatar. width, height and maptype go into weekRank, weekDistance and dayRank.
     */
    public static List getMediaListByTaskId(String sessionId,int taskId) throws ServerException, NetworkException {
        HttpResult msg = SportsApi.getMediaListByTaskId(sessionId, taskId);
        List<UserStats> users = null;
        if (msg.isSuccess()) {
            String data = msg.getBody();
            Log.i("content", data);
            users = new ArrayList<UserStats>();
            try {
                JSONObject json = new JSONObject(data);
                JSONArray jArray = json.getJSONArray("data");
                // An empty array falls through to the final return and gives an empty list. Null
                // is returned only when the HTTP call fails.
                if (jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        UserStats user = new UserStats();
                        JSONObject jObject = jArray.getJSONObject(i);
                        user.setTotalDistance(jObject.getInt("id"));
                        user.setTotalRank(jObject.getInt("uid"));
                        user.setTotalTime(jObject.getInt("type"));
                        user.setTotalCalories(jObject.getInt("durations"));
                        user.setCover(jObject.getString("location"));
                        user.setSignature(jObject.getString("path"));
                        user.setAvatar(jObject.getString("title"));
                        user.setWeekRank(jObject.getInt("width"));
                        user.setWeekDistance(jObject.getInt("height"));
                        user.setDayRank(jObject.getInt("maptype"));
                        users.add(user);
                        Log.v("getMediaListByTaskid", "getMediaListByTaskid " + user.toString());
                    }
                    return users;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return users;
    }
    
    /**
     * Fetches the top users of a group through SportsApi.getActivityTopUser and returns null on
     * HTTP failure. calories and times are kept as strings in each FriendItem.
     */
    public static List getSportsRankList(String sessionId, int groupUserId, int userId) throws ServerException, NetworkException {
        HttpResult msg = SportsApi.getActivityTopUser(sessionId, groupUserId,userId);
        List<FriendItem>  users = null;
        if (msg.isSuccess()) {
            users = new ArrayList<FriendItem>();
            String data = msg.getBody();
            try {
                JSONObject json = new JSONObject(data);
                JSONArray jArray = json.getJSONArray("data");

                if (jArray != null && jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        FriendItem item = new FriendItem();
                        JSONObject jObject = jArray.getJSONObject(i);
                        item.id = jObject.getInt("id");
                        item.name = jObject.getString("name");
                        item.img = "http://app-server.example" + jObject.getString("img");
                        item.calories = jObject.getString("calories");
                        item.times = jObject.getString("times");
                        users.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("ApiJsonParser", "rank list=" + data);
        }
        return users;
    }
    
    /**
     * Lists inviting users through SportsApi.getInviteSports with no session check. The raw sex
     * value is stored as each user's score.
     */
    public static List getInviteSportsUsers(String sessionId, int pageSize) throws ServerException, NetworkException {
        HttpResult msg = SportsApi.getInviteSports(sessionId, pageSize);
        List<InviteUser> users = new ArrayList<InviteUser>();
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String s = msg.getBody();
        Log.i("getInviteSports", "get InviteUser:"+s);
        try {
            JSONObject json = new JSONObject(s);
            JSONArray jArray = json.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject data = (JSONObject) jArray.opt(i);
                InviteUser user = new InviteUser();
                user.setUid(data.getInt("id"));
                user.setName(data.getString("name"));
                user.setAddTime(data.getLong("add_time"));
                user.setImg("http://app-server.example" + data.getString("img"));
                user.setScore(data.getInt("sex"));
                users.add(user);
            }
            return users;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }
    
    /**
     * Returns the first task in the reply from SportsApi.getLastTaskInfo. It returns null when the
     * call fails, data is missing or the array is empty.
     */
    public static SportTaskDetail getLastSportsTask(String sessionId,int pageSize) throws ServerException, NetworkException {
        HttpResult msg = SportsApi.getLastTaskInfo(sessionId,pageSize);
        SportTaskDetail stask = null;
        if (msg.isSuccess()) {
            String data = msg.getBody();
            try {
                JSONObject json = new JSONObject(data);
                JSONArray jArray = json.getJSONArray("data");
                if (jArray.length() > 0) {
                    JSONObject jobject = jArray.getJSONObject(0);
                    // stask is created before its fields are read, so a missing key after this
                    // point returns a partly filled task rather than null.
                    stask = new SportTaskDetail();
                    stask.setCalorie(jobject.getInt("sprots_Calorie"));
                    stask.setTaskId(jobject.getInt("id"));
                    stask.setTimes(jobject.getString("start_time"));
                    stask.setExtra(jobject.getString("current_times"));
                    stask.setSportsType(jobject.getInt("Sports_type_task"));
                    stask.setStartTime(jobject.getString("current_times") + " " + jobject.getString("start_time"));
                    stask.setHeartRate(jobject.getDouble("Heart_rate"));
                    stask.setDistance(jobject.getDouble("sport_distance"));
                    stask.setLatLng(jobject.getString("longitude_latitude"));
                    stask.setEquipment(jobject.getInt("monitoring_equipment"));
                    stask.setVelocity(jobject.getDouble("sprots_velocity"));
                    stask.setStepNum(jobject.getInt("step_num"));
                    stask.setSportTime(jobject.getString("sprts_time"));
                    stask.setUserId(jobject.getInt("uid"));
                    stask.setScore(jobject.getInt("sports_swim_type"));
                }
                Log.v("getLastTaskInfo", "getLastTaskInfo " + stask);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stask;
    }
    
    /**
     * Posts the fixed action string m=Activity&a=info through SportsApi.postSportsAction. The id
     * arrives as text and is converted with Integer.parseInt.
     */
    public static ActivityInfo getActivityInfo(String sessionId, int actionId) throws ServerException{
        HttpResult msg = SportsApi.postSportsAction(sessionId, actionId, "m=Activity&a=info");
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        String userdata = msg.getBody();
        Log.i("ApiJsonParser", "action info=" + userdata);
        ActivityInfo action = null;
        try {
            JSONObject user = new JSONObject(userdata);
            JSONObject data = user.getJSONObject("data");
            // action is created only after data is found. A reply without data therefore returns
            // null, while a later missing key returns a partly filled ActivityInfo.
            action = new ActivityInfo();
            action.id = Integer.parseInt(data.getString("id"));
            action.title = data.getString("title");
            // thumb and content are both prefixed with the fixed host, so content is handled as a
            // server path.
            action.thumb = "http://app-server.example" + data.getString("thumb");
            action.startTime = data.getString("start_time");
            action.endTime = data.getString("end_time");
            action.activityTime = data.getString("activity_time");
            action.content = "http://app-server.example" + data.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return action;
    }
    
    /**
     * Returns null when the call fails or "pay" cannot be read.
     */
    public static String getActivityPayUrl(String sessionId, int actionId) throws ServerException, NetworkException {
        // Uses the same postSportsAction call as getActivityInfo, with a=pay in the action string.
        HttpResult msg = SportsApi.postSportsAction(sessionId, actionId, "m=Activity&a=pay");
        String payUrl = null;
        if (msg.isSuccess()) {
            String userdata = msg.getBody();
            try {
                JSONObject user = new JSONObject(userdata);
                JSONObject data = user.getJSONObject("data");
                payUrl = data.getString("pay");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("ApiJsonParser", "pay info=" + userdata);
        }
        return payUrl;
    }
    
    /**
     * Sends a=apply through postSportsAction and returns the raw flag and msg, with no session
     * check.
     */
    public static ResponseData applyActivity(String sessionId, int actionId) throws ServerException{
        HttpResult msg = SportsApi.postSportsAction(sessionId, actionId, "m=Activity&a=apply");
        if (!msg.isSuccess())
            throw new ServerException("error:" + msg.getBody());

        ResponseData response = new ResponseData();
        String content = msg.getBody();
        try {
            JSONObject json = new JSONObject(content);
            JSONObject data = json.getJSONObject("data");
            response.setCode(data.getInt("flag"));
            response.setMessage(data.getString("msg"));
        } catch (JSONException e) {
           e.printStackTrace();
        }
        return response;
    }
    
    /**
     * Lists activities through SportsApi.getWebappLists and returns null on HTTP failure. thumb is
     * stored in url without the host prefix, and the item's own url goes into extra.
     */
    public static List getActivityList(String sessionId, int userId) throws ServerException, NetworkException {
        HttpResult msg = SportsApi.getWebappLists(sessionId, userId);
        List<ActionItem> users = null;
        if (msg.isSuccess()) {
            users = new ArrayList<ActionItem>();
            String data = msg.getBody();
            Log.e("ApiJsonParser", "活动----"+data);
            try {
                JSONObject json = new JSONObject(data);
                JSONArray jArray = json.getJSONArray("data");

                if (jArray != null && jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        ActionItem item = new ActionItem();
                        JSONObject jObject = jArray.getJSONObject(i);
                        item.actionId = jObject.getInt("id");
                        item.title = jObject.getString("title");
                        item.url = jObject.getString("thumb");
                        item.actionTime = jObject.getString("activity_time");
                        item.extra = jObject.getString("url");
                        users.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("ApiJsonParser", "action list=" + data);
        }
        return users;
    }

    /**
     * Delegates to getFindPostList, passing sessionId as its first argument, lastid as its int
     * argument and null as its last.
     */
    public static List getFindListByPage(String sessionId, int lastid) throws ServerException, NetworkException {
        return getFindPostList(sessionId, lastid,null);
    }

}
