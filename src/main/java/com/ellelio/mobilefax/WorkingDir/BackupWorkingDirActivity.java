/*
 * Opens the system create-document picker for a new zip file named FAX- plus a yyMMdd stamp, and
 * sends the picker's result to a BackupPickerCallback that holds this activity. The launcher is
 * registered on every creation, but the picker opens only on a fresh start.
 */
package com.ellelio.mobilefax.WorkingDir;

import app.backup.BackupPickerCallback;
import app.backup.BaseBackupActivity;
import app.fragment.util.FragmentViewUtils;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BackupWorkingDirActivity extends BaseBackupActivity
{
    public static final int REQUEST_CODE = 0;

    public int fileCount = 0;

    public int zippedCount = 0;
    public int crcSum = 0;

    @Override
    public final void onCreate( Bundle state )
    {
        super.onCreate( state );

        // yyMMdd gives two digits each for year, month and day, read from the device clock in the
        // default locale, so two backups on the same day get the same suggested name.
        String timeStamp = new SimpleDateFormat( "yyMMdd", Locale.getDefault( ) ).format( System.currentTimeMillis( ) );
        String defaultFileName = FragmentViewUtils.concatThreeStrings( "FAX-", timeStamp, ".zip" );
        Intent intent = new Intent( Intent.ACTION_CREATE_DOCUMENT ).addCategory( Intent.CATEGORY_OPENABLE ).setType( "application/zip" ).putExtra( Intent.EXTRA_TITLE, defaultFileName );

        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult( );
        BackupPickerCallback callback = new BackupPickerCallback( this );

        // Registration has to happen in onCreate, before the activity is started, or the
        // ActivityResult API throws.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult( contract, callback );
        // state is non-null after recreation, when the pending result still reaches the registered
        // callback, so launching again would open a second picker.
        if ( state == null )
        {
            launcher.launch( intent );
        }
    }
}
