// Stand-in for the QQ/Weibo sign-in SDK (not available): the Weibo session and its SSO handler.
package a.a.a;

public class h extends b {

	public e b = new e();
}
