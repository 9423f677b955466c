// Minimal stand-in for firebase-installations' CrossProcessLock: a file lock held between b() and n().
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class eH {
    public final FileChannel channel;
    public final FileLock lock;

    public eH(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /**
     * Unlike CrossProcessLock.acquire, this stub fixes the file name, logs nothing and leaves the
     * channel open when locking fails.
     */
    public static eH b(Context context) {
        try {
            FileChannel channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            return new eH(channel, channel.lock());
        } catch (IOException | Error e) {
            return null;
        }
    }

    public void n() {
        try {
            lock.release();
            channel.close();
        } catch (IOException e) {
            // the lock goes with the channel
        }
    }
}
