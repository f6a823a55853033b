// Stand-in for the QQ/Weibo sign-in SDK (not available): Weibo's SSO handler, fed by onActivityResult.
package a.a.a;

import android.content.Intent;

public class e {

	/** the last activity result handed in */
	public Intent result;

	public void a(int requestCode, int resultCode, Intent data) {
		result = data;
	}
}
