/*
 * Moves the app's working directory from its legacy location to the current one while a progress
 * dialog is shown. onCreate counts the legacy files, shows a dialog with that count as its
 * maximum, and then takes one of two paths. If the source's disk usage is below the free space at
 * the destination, it starts a thread running an InstanceMap with the activity, both directories,
 * the dialog and the count. Otherwise it renames the directory in one step. copyDirectory walks
 * the tree recursively and uses the activity's copiedCount to tell when the copy has finished.
 */
package com.ellelio.mobilefax.WorkingDir;

import app.backup.ActivityStarter;
import backup.CopyJob;
import app.backup.CoverBackRunnable;
import backup.InstanceMap;

import app.storage.StorageUtils;

import android.app.Dialog;
import android.os.Bundle;

import app.compat.ActivityRef;

import com.ellelio.mobilefax.R;

import java.io.File;

import app.util3.AppUtils;
import app.util3.UiUtils;

import app.ui.ProgressDialog;

public class UpdateAndroid11$CopyDirActivity extends ActivityRef
{
    public static final int DEFAULT_VALUE = 0;

    /**
     * Raised by copyDirectory once for every node it visits, whether file or directory, and
     * compared with the job's total to detect the end.
     */
    public int copiedCount = 0;

    /**
     * Depth-first copy: each directory is created before its children are copied, and a node is
     * counted only after its children, so the root directory is counted last. After every node, an
     * ActivityStarter carrying the dialog is posted to the UI thread.
     */
    public static void copyDirectory( File source, File target, CopyJob job )
    {
        if( source.isDirectory( ) )
        {
            AppUtils.ensureDirectory( target );
            File[] files = source.listFiles( );
            // listFiles returns null on an I/O error, so such a directory is still counted but
            // adds no children.
            if( files != null )
            {
                for( File file : files )
                {
                    copyDirectory( file, new File( target, file.getName( ) ), job );
                }
            }
        }
        else
        {
            AppUtils.copyFile( source, target );
        }

        UpdateAndroid11$CopyDirActivity activity = job.activity;
        activity.copiedCount++;

        Dialog dialog = job.dialog;

        activity.runOnUiThread( new ActivityStarter( activity, 0, dialog ) );

        // When the count reaches the total, the job's destination is renamed by adding _OLD (a
        // path ending in work becomes work_OLD). The thread then sleeps 500 ms, cancels the dialog
        // and posts a CoverBackRunnable.
        if( activity.copiedCount >= job.total )
        {
            File path = job.destination;
            AppUtils.moveFile( path.getPath( ), path.getPath( ) + "_OLD" );

            UiUtils.sleep( 500L );
            dialog.cancel( );

            activity.runOnUiThread( new CoverBackRunnable( activity, 0 ) );
        }
    }

    @Override
    public final void onCreate( Bundle state )
    {
        super.onCreate( state );

        // The same count serves as the dialog's maximum and as the total handed to the copy job.
        int total = AppUtils.countFiles( StorageUtils.getLegacyWorkingDir( ) );

        String title = getString( R.string.applying_changes );
        String summary = getString( R.string.app_restart, getPackageName( ) );
        ProgressDialog dialog = new ProgressDialog( this );
        dialog.setTitle( title );
        dialog.setMessage( summary );
        dialog.style = 1;
        dialog.setMax( total );

        dialog.animateProgress( 0.0F, 0L );
        dialog.show( );

        File destination = StorageUtils.getWorkingDir( );
        File source = StorageUtils.getLegacyWorkingDir( );

        AppUtils.ensureDirectory( destination );

        // The copy needs extra space for a second full tree, so it is chosen only when the space
        // is strictly greater than the source's size. The rename needs no extra space.
        if( AppUtils.getDiskUsage( source ) < AppUtils.getAvailableBytes( destination ) )
        {
            // The copy runs off the UI thread, and progress and completion return to it through
            // runOnUiThread.
            new Thread( new InstanceMap( this, source, destination, dialog, total ) ).start( );
        }
        else
        {
            source.renameTo( destination );
            runOnUiThread( new CoverBackRunnable( this, 0 ) );
        }
    }
}
