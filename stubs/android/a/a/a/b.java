// Stand-in for the QQ/Weibo sign-in SDK (not available): a platform's session.
package a.a.a;

public class b {
}
