/*
 * Asks the user to pick an existing zip document through the system open-document picker and gives
 * the outcome to a RestoreResultCallback built around this activity. The public counters start at
 * zero and the strings at null; this class only sets those starting values. The picker opens only
 * when there is no saved state.
 */
package com.ellelio.mobilefax.WorkingDir;

import app.backup.BaseBackupActivity;
import app.backup.RestoreResultCallback;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class RestoreWorkingDirActivity extends BaseBackupActivity
{
    public static final int REQUEST_CODE = 0;

    public String backupPath;

    public int entryCount = 0;

    public int unzippedCount = 0;
    public int filesRead = 0;
    public int filesWritten = 0;
    public String resultMessage;

    public int failedCount = 0;

    public int lastProgress = 0;

    @Override
    public final void onCreate( Bundle state )
    {
        super.onCreate( state );

        Intent intent = new Intent( Intent.ACTION_OPEN_DOCUMENT ).addCategory( Intent.CATEGORY_OPENABLE ).setType( "application/zip" );

        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult( );
        RestoreResultCallback callback = new RestoreResultCallback( this );
        // This is registered on every creation, including recreation, so a result that arrives
        // after a configuration change still reaches a callback.
        ActivityResultLauncher< Intent > launcher = registerForActivityResult( contract, callback );
        // A restored activity skips the launch, so the picker opens only once per user request.
        if ( state == null )
        {
            launcher.launch( intent );
        }
    }
}
