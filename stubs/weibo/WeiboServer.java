// Stand-in for the Weibo server behind the Weibo SDK stand-ins: the accounts that a sign-in issued, by token.
package weibo;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WeiboServer {
	public static final class Account {
		public final String uid;
		public final String name;
		public final String token;
		public final String gender;
		public final long issuedAt;
		public final long expiresIn;

		Account(String uid, String name, String token, String gender, long issuedAt, long expiresIn) {
			this.uid = uid;
			this.name = name;
			this.token = token;
			this.gender = gender;
			this.issuedAt = issuedAt;
			this.expiresIn = expiresIn;
		}

		/** Seconds left before the token expires. */
		public long secondsLeft() {
			return expiresIn - (System.currentTimeMillis() - issuedAt) / 1000;
		}
	}

	private static final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	private static final Random random = new Random();

	static Account signIn() {
		String uid = String.valueOf(1000000000L + (long) (random.nextDouble() * 8999999999L));
		String token = "2.00" + UUID.randomUUID().toString().replace("-", "");
		Account account = new Account(uid, "weibo_" + uid.substring(4), token, random.nextBoolean() ? "m" : "f",
				System.currentTimeMillis(), 30L * 24 * 3600);
		accounts.put(token, account);
		return account;
	}

	/** The account that holds this token, or null. */
	public static Account find(String token) {
		return token == null ? null : accounts.get(token);
	}
}
