package com.ellelio.mobilefax.WorkingDir;

import app.backup.BaseBackupActivity;
import app.backup.RestoreResultCallback;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.H_2;

public class RestoreWorkingDirActivity extends BaseBackupActivity
{
    public static final int REQUEST_CODE = 0;

    public String backupPath;

    public int entryCount = 0;

    public int doneCount = 0;

    public int failedCount = 0;

    public int lastProgress = 0;

    @Override
    public final void onCreate( Bundle state )
    {
        super.onCreate( state );

        // No EXTRA_TITLE, unlike backup: the user picks an existing zip rather than naming a new
        // one.
        Intent intent = new Intent( Intent.ACTION_OPEN_DOCUMENT ).addCategory( Intent.CATEGORY_OPENABLE ).setType( "application/zip" );

        H_2 contract = new H_2( 2 );
        RestoreResultCallback callback = new RestoreResultCallback( this );
        // The key is built the same way as in BackupWorkingDirActivity, from the same counter.
        String key = "activity_".concat( "rq#" ).concat( String.valueOf( B.getAndIncrement( ) ) );
        C_3.c( key, this, contract, callback ).a( intent );
    }
}
