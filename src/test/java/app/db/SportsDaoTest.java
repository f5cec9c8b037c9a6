package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.ingenic.indroidsync.SportsApp;
import model2.PrivateMsgStatus;
import model2.UserPrimsgAll;
import model2.UserPrimsgOne;

@RunWith(RobolectricTestRunner.class)
public class SportsDaoTest {

	private static UserPrimsgAll conversation(int peer, String name, int owner, long time) {
		UserPrimsgAll all = new UserPrimsgAll();
		all.setUid(peer);
		all.setName(name);
		all.setTouid(owner);
		all.setAddTime(time);
		return all;
	}

	private static UserPrimsgOne message(int from, int to, String text) {
		UserPrimsgOne one = new UserPrimsgOne();
		one.setUid(from);
		one.setTouid(to);
		one.setCommentText(text);
		one.setOwnerId(7);
		return one;
	}

	@Test
	public void privateMessagesAreSavedQueriedAndDeletedPerConversation() {
		SportsDao dao = SportsApp.getInstance().getSportsDAO();
		dao.replacePrivateMsgAllBatch("tb_privatemessageAll",
				Arrays.asList(conversation(20, "ann", 7, 100), conversation(30, "bob", 7, 200)), "unread");
		dao.replacePrivateMsgAllBatch("tb_privatemessageAll",
				Arrays.asList(conversation(20, "ann", 7, 300)), "read");

		List<PrivateMsgStatus> list = dao.queryPrivateMsgs("tb_privatemessageAll", 7);
		assertEquals(2, list.size());
		assertEquals("ann", list.get(0).getUserPrimsgAll().getName());
		assertEquals("read", list.get(0).getMsgStatus());
		assertEquals("unread", dao.queryPrivateMsg("tb_privatemessageAll", 7, "bob").getMsgStatus());
		assertEquals(0, dao.queryPrivateMsgs("tb_privatemessageAll", 8).size());

		assertEquals(3, dao.replacePrivateMsgOneBatch(Arrays.asList(message(7, 20, "hi"),
				message(20, 7, "hello"), message(7, 30, "yo"))));
		dao.deletePrivateMessages("tb_private_msg", 7, 20);
		dao.deleteRows("tb_privatemessageAll", 20);
		assertNull(dao.queryPrivateMsg("tb_privatemessageAll", 7, "ann"));
		List<UserPrimsgOne> left = dao.queryPrivateMsgOnes("select * from tb_private_msg", null);
		assertEquals(1, left.size());
		assertEquals("yo", left.get(0).getCommentText());
	}
}
