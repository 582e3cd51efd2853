/*
 * Stand-in for the TedPermission library (not served at the API this app calls): the listener
 * that hears whether the asked permissions were granted.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
