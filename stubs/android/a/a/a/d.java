// Stand-in for the QQ/Weibo sign-in SDK (not available): the sign-in listener.
package a.a.a;

public interface d {

	void onComplete(String openid, String nickname);

	void onCancel();
}
