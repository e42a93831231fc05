/*
 * Robolectric shadow of ApplicationPackageManager that adds a certificate to the app's package
 * info. Code that reads signatures then finds one, as it would on a device.
 */
package com.pridatia.ratingglobal;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** An installed app is always signed on Android; Robolectric installs this one unsigned, so this gives it a certificate. */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class SignedPackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        // Only calls that ask for GET_SIGNATURES and get none from the superclass are changed. Any
        // other result comes back exactly as the superclass built it.
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[] {new Signature("3082016a30820113a00302010202")};
        }
        return info;
    }
}
