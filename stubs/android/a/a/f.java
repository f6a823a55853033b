// Stand-in for the QQ/Weibo sign-in SDK (not available): the platforms.
package a.a;

public enum f {
	/** QQ */
	a,
	/** 微博 */
	b
}
