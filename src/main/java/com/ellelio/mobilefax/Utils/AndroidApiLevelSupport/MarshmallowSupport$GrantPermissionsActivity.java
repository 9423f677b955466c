/*
 * On create it hands itself, with a y_2 wrapping it, to CoverPageClient.start.
 * requestMissingPermissions collects required permissions that are neither granted nor excluded,
 * asks the system for them with request code 0, and returns true only when none are missing. The
 * system's answer arrives in onRequestPermissionsResult. That method counts denied results that
 * still fail a version-specific recheck and gathers permission group labels. When every returned
 * result was counted, it shows an explanatory dialog. Otherwise it requests the remaining ones
 * again and opens the main activity once nothing is missing. Returning from any started activity
 * also opens the main activity.
 */
package com.ellelio.mobilefax.Utils.AndroidApiLevelSupport;

import trace.TraceFlags;

import app.cover.CoverPageClient;

import dialogs.DismissOnClickListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.y_2;

import com.ellelio.mobilefax.R;

import app.compat.ActivityRef;

import app.util3.AppUtils;

import java.util.ArrayList;
import java.util.TreeSet;

import util.ArrayUtils;

import androidx.core.app.ActivityCompat;
import compat.Api23Permissions;
import compat.Api31Permissions;
import compat.Api32Permissions;

/**
 * Should be launched if any of the required or requested permissions have
 * not been granted yet, shows a dialog with a short explanation and redirects
 * to the system dialog.
 */
public class MarshmallowSupport$GrantPermissionsActivity extends ActivityRef
{

	public static final int DEFAULT_THEME = 0;

	/**
	 * Zero means no theme chosen yet. The first dialog picks one and stores it here, so later
	 * dialogs reuse it without looking it up again.
	 */
	public        int                     dialogTheme = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CoverPageClient.start(this, new y_2(this));
	}

	public final boolean requestMissingPermissions(String[] other)
	{
		// The shared TraceFlags instance supplies the required permission list and the grant check
		// used here.
		TraceFlags permissions = TraceFlags.getInstance();
		ArrayList<String> permissionsToRequest = new ArrayList<String>();
		for (String permissionName : permissions.getRequiredPermissions())
		{
			// A permission listed in other is skipped even when it is not granted.
			if(!permissions.isGranted(this, permissionName) && !ArrayUtils.contains(permissionName, other))
			{
				permissionsToRequest.add(permissionName);
			}
		}
		if(permissionsToRequest.size() > 0)
		{
			// Returning false tells the caller a request is pending; the answer comes back through
			// onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 0);
			return false;
		}
		else
		{
			return true;
		}
	}

	@Override
	public final void finish()
	{
		super.finish();
		// Disable the finishing animation
		overridePendingTransition(0, 0);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Opens the main activity after any started activity returns, regardless of the result
		// code.
		AppUtils.openMainActivity(this);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Calculate permission names and check if any of the required
		// permissions have been rejected
		PackageManager pm = getPackageManager();
		// A TreeSet drops duplicate labels and keeps them in String order, so each group is named
		// once, sorted.
		TreeSet<CharSequence> permissionsGroups = new TreeSet<CharSequence>();
		int nGranted = 0;
		for (int i=0; i < permissions.length; i++) {
			String permission = permissions[i];
			if(grantResults[i] == PackageManager.PERMISSION_DENIED)
			{
				try
				{
					PermissionInfo info = pm.getPermissionInfo(permission, 0);
					// Up to API 28 the label comes from the denied permission's own group; above
					// that, labels come only from the optional permissions loop below.
					if (Build.VERSION.SDK_INT <= 28)
						permissionsGroups.add(
								pm.getPermissionGroupInfo(info.group, 0).loadLabel(pm).toString());
				}
				catch(PackageManager.NameNotFoundException e) {
					// Ignore
				}

				boolean granted = false;
				// On versions below 33, POST_NOTIFICATIONS is not rechecked, so granted stays
				// false and it is counted as not granted.
				if (Build.VERSION.SDK_INT >= 33
						|| !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission))
				{
					// The recheck uses the helper for the running API level; below 23 none runs,
					// so every denied result is counted.
					if (Build.VERSION.SDK_INT >= 32)
						granted = Api32Permissions.isGranted(this, permission);
					else if (Build.VERSION.SDK_INT == 31)
						granted = Api31Permissions.isGranted(this, permission);
					else if (Build.VERSION.SDK_INT >= 23)
						granted = Api23Permissions.isGranted(this, permission);
				}

				if (granted == false)
					nGranted++;
			}
		}

		if (Build.VERSION.SDK_INT > 28)
		{
			for (String permission : TraceFlags.getInstance().getOptionalPermissions())
			{
				try
				{
					// Each optional permission name is looked up as a group; names with no group
					// found are skipped.
					permissionsGroups.add(
							pm.getPermissionGroupInfo(permission, 0).loadLabel(pm).toString());
				}
				catch (PackageManager.NameNotFoundException e)
				{
					// Ignore
				}
			}
		}

		// Example: 3 results with 2 denied and still not granted gives 2, not 3, so the flow falls
		// through to a new request. An empty result array also matches (0 == 0) and shows the
		// dialog.
		if(nGranted == permissions.length) {
			// Show a dialog listing the permission groups that are still needed
			String[] groupNames = permissionsGroups.toArray(
					new String[permissionsGroups.size()]);
			StringBuilder builder = new StringBuilder();
			builder.append(getString(R.string.prompt_grant_permissions));
			// With groups [A, B], count drops 2→1 after A, which adds a separator, and 1→0 after
			// B, which adds none.
			int count = groupNames.length;
			for(String groupName : groupNames) {
				builder.append(groupName);
				if(--count > 0)
					builder.append(getString(R.string.string_join_comma));
			}
			View root = getLayoutInflater().inflate(R.layout.dialog_permissions, null);
			Drawable appIcon = getDrawable(R.drawable.bageblue);
			((ImageView)root.findViewById(R.id.icon22)).setImageDrawable(appIcon);
			((TextView)root.findViewById(R.id.text114)).setText(builder);
			if(dialogTheme == 0) {
				dialogTheme = R.style.PermissionDialog;
				// On API 23 the installer theme is used only when the app handling the permission
				// request action is loaded from one of the two named APK files.
				if(Build.VERSION.SDK_INT == 23) {
					// On API 23 the theme depends on which package handles permission requests
					final Intent requestPermissionsIntent = new Intent(
							"android.content.pm.action.REQUEST_PERMISSIONS");
					String packageToUse = getPackageManager().resolveActivity(requestPermissionsIntent, 0).activityInfo.packageName;
					try {
						PackageInfo packageInfo = getPackageManager().getPackageInfo(
								packageToUse, 0);
						if (packageInfo != null) {
							String filename = AppUtils.getFileName(packageInfo.applicationInfo.sourceDir);
							if (filename.equalsIgnoreCase("GooglePackageInstaller.apk")
									|| filename.equalsIgnoreCase("framework-res.apk")) {
								dialogTheme = R.style.PermissionDialog_Installer;
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						// Ignore
					}
				} else if(Build.VERSION.SDK_INT >= 24) {
					// From API 24 on, the installer theme is always used; on 22 or lower the plain
					// PermissionDialog theme stays.
					dialogTheme = R.style.PermissionDialog_Installer;
				}
			}
			final AlertDialog dialog = new AlertDialog.Builder(this, dialogTheme)
					.setView(root)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dlg) {
							finish();
						}
					})
					.show();
			// The dialog's button closes it through DismissOnClickListener; backing out instead
			// finishes the activity.
			root.findViewById(R.id.button57).setOnClickListener(new DismissOnClickListener(dialog, 5));
			return;
		}

		// Asks again for whatever required permissions are still missing, skipping the excluded
		// list; false means a new request is pending.
		if(!requestMissingPermissions(TraceFlags.getInstance().getExcludedPermissions()))
			return;

		// Reached only when nothing required is missing.
		AppUtils.openMainActivity(this);
	}
}
