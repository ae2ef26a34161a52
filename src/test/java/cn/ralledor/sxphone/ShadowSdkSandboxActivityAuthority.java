/*
 * Robolectric shadow matched by class name, since the class is outside the public SDK; its single
 * static check returns false for every context and Intent.
 */
package cn.ralledor.sxphone;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's answer for LocalActivityManager's launches (HomeGroupActivity's tabs): no SDK sandbox. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
