/*
 * Serializable bundle of integer message counters, built from thirteen values in the constructor
 * and changed one by one through setters. total is stored exactly as given; no code here derives
 * it from the other counters or updates it when a setter changes one of them.
 */
package model2;

import java.io.Serializable;

public class MsgCounts implements Serializable{
	    private int fans;
		private int sportVisitor;
		private int likes;
		private int gifts;
		private int follows;
		private int primsg;
		private int suns;
		private int sysmsgSports;//系统消息
		private int fUploads;
		private int fFollows;
		private int fGifts;
		private int total;
		private int sportComments;//评论
		/**
		 * invitesports is not a constructor argument, so it starts at 0 and changes only through
		 * setInvitesports.
		 */
		private int invitesports;//邀请跑


		
		/**
		 * All thirteen parameters are int, so swapping two arguments still compiles; callers must
		 * follow this exact order, which ends with total and then sportComments. Because this
		 * constructor is declared, the class has no no-arg constructor.
		 */
		public MsgCounts(int fans, int sportVisitor, int likes, int gifts,
				int follows, int primsg, int suns, int sysmsgSports,
				int fUploads, int fFollows, int fGifts, int total,
				int sportComments) {
			super();
			this.fans = fans;
			this.sportVisitor = sportVisitor;
			this.likes = likes;
			this.gifts = gifts;
			this.follows = follows;
			this.primsg = primsg;
			this.suns = suns;
			this.sysmsgSports = sysmsgSports;
			this.fUploads = fUploads;
			this.fFollows = fFollows;
			this.fGifts = fGifts;
			this.total = total;
			this.sportComments = sportComments;
		}
		public int getFans() {
			return fans;
		}
		public void setFans(int fans) {
			this.fans = fans;
		}
		public int getPrimsg() {
			return primsg;
		}
		public void setLikes(int likes) {
			this.likes = likes;
		}
		/**
		 * Accessors for the f-prefixed fields keep the capital F, as in getFFollows and
		 * setFUploads.
		 */
		public int getFFollows() {
			return fFollows;
		}
		public void setGifts(int gifts) {
			this.gifts = gifts;
		}
		public int getTotal() {
			return total;
		}
		public void setFollows(int follows) {
			this.follows = follows;
		}
		public int getSportVisitor() {
			return sportVisitor;
		}
		public void setPrimsg(int primsg) {
			this.primsg = primsg;
		}
		public int getSysmsgSports() {
			return sysmsgSports;
		}
		public void setSuns(int suns) {
			this.suns = suns;
		}
		public int getInvitesports() {
			return invitesports;
		}
		public void setFUploads(int uploads) {
			fUploads = uploads;
		}
		public void setFFollows(int follows) {
			fFollows = follows;
		}
		public void setFGifts(int gifts) {
			fGifts = gifts;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public void setSportComments(int sportComments) {
			this.sportComments = sportComments;
		}
		public void setSportVisitor(int sportVisitor) {
			this.sportVisitor = sportVisitor;
		}
		public void setSysmsgSports(int sysmsgSports) {
			this.sysmsgSports = sysmsgSports;
		}
		public void setInvitesports(int invitesports) {
			this.invitesports = invitesports;
		}
		/**
		 * The sysmsgSports field prints under the lowercase name "sysmsgsports".
		 */
		@Override
		public String toString() {
			return "MsgCounts [fans=" + fans + ", sportVisitor=" + sportVisitor
					+ ", likes=" + likes + ", gifts=" + gifts + ", follows="
					+ follows + ", primsg=" + primsg + ", suns=" + suns
					+ ", sysmsgsports=" + sysmsgSports + ", fUploads=" + fUploads
					+ ", fFollows=" + fFollows + ", fGifts=" + fGifts
					+ ", total=" + total + ", sportComments=" + sportComments
					+ ", invitesports=" + invitesports + "]";
		}
		
}
