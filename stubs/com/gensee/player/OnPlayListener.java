// Stand-in for the Gensee player SDK: the callbacks a Player sends to the screen that joined.
package com.gensee.player;

import com.gensee.entity.UserInfo;

public interface OnPlayListener {
	void onJoin(int result);
	void onUserJoin(UserInfo info);
	void onUserLeave(UserInfo info);
	void onUserUpdate(UserInfo info);
	void onPublish(boolean isPlaying);
	void onPageSize(int pos, int w, int h);
	void onSubject(String subject);
	void onRosterTotal(int total);
	void onPublicMsg(long userId, String msg);
	void onLiveText(String language, String text);
	void onReconnecting();
	void onLeave(int reason);
	void onLottery(int cmd, String info);
	void onRollcall(int timeout);
	void onCaching(boolean isCaching);
	void onVideoBegin();
	void onVideoEnd();
	void onAudioLevel(int level);
	void onFileShare(int cmd, String fileName, String fileUrl);
	void onFileShareDl(int ret, String fileUrl, String fileName);
	void onInvite(int type, boolean isOpen);
	void onMicNotify(int notify);
	void onErr(int errCode);
	void onDocSwitch(int docType, String docName);
}
