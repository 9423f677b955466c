/*
 * A single class serves two roles chosen by the constructor and recorded in kind. The no-argument
 * constructor builds an MMS message (kind 0) whose fields hold headers, recipients and parts. The
 * two-argument constructor builds a request queue (kind 1) whose same fields hold a sequence
 * counter, a request set, two priority queues, a cache, a network object, dispatcher threads and a
 * delivery object. As a queue, start() replaces one cache dispatcher and four network dispatchers
 * with new threads, and add2 registers a request, numbers it and puts it on the cache queue.
 * toString renders headers only for kind 0.
 */
package app.mms;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.L3_2;
import com.google.android.gms.internal.ads.P3;
import com.google.android.gms.internal.ads.Q3_2;
import com.google.android.gms.internal.ads.U3_2;
import com.google.android.gms.internal.ads.Yp;
import com.google.android.gms.internal.ads.f4_2;
import com.google.android.gms.internal.ads.j5_2;
import com.google.android.gms.internal.ads.lm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class MmsRequestQueue {

    // The fields are shared: kind 0 is an mms message, kind 1 a request queue.
    public Object mBccOrCacheDispatcher;
    /**
     * Set once by the constructor, 0 by the no-argument one and 1 by the queue one; toString
     * branches on it.
     */
    public final int kind;
    public Serializable mMessageTypeOrSequence;
    public Serializable mTransactionIdOrRequests;
    public Serializable mVersionOrCacheQueue;
    public Serializable mFromOrNetworkQueue;
    public ArrayList mTo;
    public ArrayList mCc;
    public Object mSubjectOrCache;
    public Object mContentTypeOrNetwork;
    public Object mDateOrDispatchers;
    public Object mPartsOrDelivery;

    /**
     * Leaves every other field null, so the header fields, mTo, mCc, the BCC list and the parts
     * list must be assigned before addPart or toString reads them.
     */
    public MmsRequestQueue(){
        this.kind = 0;
    }

    public void addPart(MmsPart part) throws MmsException {
        String contentType = (String) mContentTypeOrNetwork;
        // mContentTypeOrNetwork must be a non-null String here. Multipart or wildcard types accept
        // any number of parts; any other type accepts only a first part, so adding a second part
        // to a text/plain message throws MmsException.
        if (contentType.equals("multipart/*") || contentType.equals("multipart/mixed") || contentType.equals("application/vnd.wap.multipart.mixed") || contentType.equals("*/*"))
            ((ArrayList) mPartsOrDelivery).add(part);
        else {
            if (((ArrayList) mPartsOrDelivery).size()==0)
                ((ArrayList) mPartsOrDelivery).add(part);
            else
                throw new MmsException("Only one part admitted in a non Multipart message");
        }
    }

    public MmsRequestQueue(f4_2 cache, j5_2 network) {
        this.kind = 1;
        // A delivery object built on a Handler for the main looper; every dispatcher created by
        // start() receives this same instance.
        Yp delivery = new Yp(new Handler(Looper.getMainLooper()));
        // In queue mode: a sequence counter, the set of added requests, the cache queue and the
        // network queue, in that order.
        this.mMessageTypeOrSequence = new AtomicInteger();
        this.mTransactionIdOrRequests = new HashSet<>();
        this.mVersionOrCacheQueue = new PriorityBlockingQueue<>();
        this.mFromOrNetworkQueue = new PriorityBlockingQueue<>();
        this.mTo = new ArrayList<>();
        this.mCc = new ArrayList<>();
        this.mSubjectOrCache = cache;
        this.mContentTypeOrNetwork = network;
        // Holds four network dispatcher slots, all null until start() fills them.
        this.mDateOrDispatchers = new Q3_2[4];
        this.mPartsOrDelivery = delivery;
    }

    public void start() {
        // Dispatchers from an earlier start() get their v field set to true and are interrupted
        // before replacements are created. On the first call all are null, so this step is
        // skipped.
        L3_2 oldCacheDispatcher = (L3_2) this.mBccOrCacheDispatcher;
        if (oldCacheDispatcher != null) {
            oldCacheDispatcher.v = true;
            oldCacheDispatcher.interrupt();
        }
        Q3_2[] dispatchers = (Q3_2[]) this.mDateOrDispatchers;
        for (int i = 0; i < 4; i++) {
            Q3_2 dispatcher = dispatchers[i];
            if (dispatcher != null) {
                dispatcher.v = true;
                dispatcher.interrupt();
            }
        }

        // The cache dispatcher receives both priority queues, the cache and the shared delivery
        // object.
        L3_2 cacheDispatcher = new L3_2((PriorityBlockingQueue) this.mVersionOrCacheQueue,
                (PriorityBlockingQueue) this.mFromOrNetworkQueue, (f4_2) this.mSubjectOrCache, (Yp) this.mPartsOrDelivery);
        this.mBccOrCacheDispatcher = cacheDispatcher;
        cacheDispatcher.start();

        // Four network dispatchers share the one network queue, network object, cache and delivery
        // object, and each overwrites its slot in the array.
        for (int i = 0; i < 4; i++) {
            Q3_2 networkDispatcher = new Q3_2((PriorityBlockingQueue) this.mFromOrNetworkQueue,
                    (P3) this.mContentTypeOrNetwork, (f4_2) this.mSubjectOrCache, (Yp) this.mPartsOrDelivery);
            ((Q3_2[]) this.mDateOrDispatchers)[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    public void add2(U3_2 request) {
        // Links the request back to this queue and records it in the request set while holding
        // that set's lock.
        request.z = this;
        synchronized ((HashSet) this.mTransactionIdOrRequests) {
            ((HashSet) this.mTransactionIdOrRequests).add(request);
        }
        // incrementAndGet gives each added request a distinct, rising number starting at 1, for
        // example 1, 2, 3 for three calls.
        request.y = ((AtomicInteger) this.mMessageTypeOrSequence).incrementAndGet();
        request.d("add-to-queue");
        dispatchPending();
        ((PriorityBlockingQueue) this.mVersionOrCacheQueue).add(request);
    }

    public void dispatchPending() {
        synchronized (this.mCc) {
            for (Iterator it = this.mCc.iterator(); it.hasNext(); ) {
                lm.r(it.next());
                throw null;
            }
        }
    }

    @Override
    public String toString() {
        // Kind 1 falls back to Object.toString.
        switch (this.kind) {
            case 0:
                String s = "";
                // The required headers are checked in order: message type, transaction ID, version
                // and content type. The first missing one ends the output with its own text; for
                // example, a null version returns Version not defined.
                if ((String) mMessageTypeOrSequence != null) {
                    s += "X-Mms-Message-Type "+(String) mMessageTypeOrSequence + "\r\n";
                    if ((String) mTransactionIdOrRequests!=null){
                        s += "X-Mms-Transaction-ID "+(String) mTransactionIdOrRequests + "\r\n";
                        if ((String) mVersionOrCacheQueue != null) {
                            s += "X-Mms-MMS-Version "+(String) mVersionOrCacheQueue + "\r\n";
                            if ((String) mContentTypeOrNetwork != null) {
                                // Date is written in whole seconds since the epoch, so a Date of
                                // 90500 ms prints Date 90.
                                if ((Date) mDateOrDispatchers != null)
                                    s += "Date "+(((Date) mDateOrDispatchers).getTime() / 1000L)+"\r\n";
                                if ((String) mFromOrNetworkQueue!=null)
                                    s += "From "+(String) mFromOrNetworkQueue+"\r\n";
                                // Recipient lists print through ArrayList.toString, for example To
                                // [a, b]; mBccOrCacheDispatcher must hold a non-null list at this
                                // point.
                                if (mTo.size()>0)
                                    s += "To "+mTo+"\r\n";
                                if (mCc.size()>0)
                                    s += "CC "+mCc+"\r\n";
                                if (((ArrayList) mBccOrCacheDispatcher).size()>0)
                                    s += "BCC "+(ArrayList) mBccOrCacheDispatcher+"\r\n";
                                if ((String) mSubjectOrCache!=null)
                                    s += "Subject "+(String) mSubjectOrCache+"\r\n";
                                if ((String) mContentTypeOrNetwork!=null)
                                    s += "Content-Type "+(String) mContentTypeOrNetwork+"\r\n";
                                // Each part adds a block with its content type and data length
                                // followed by a blank line; part.data must be non-null here.
                                for (MmsPart part:(ArrayList<MmsPart>) mPartsOrDelivery){
                                    s += "Part "+"\r\n";
                                    s += "ContentType "+part.contentType+"\r\n";
                                    s += "ContentLength "+part.data.length+"\r\n";
                                    s += "\r\n";
                                }
                            } else {
                                return "Content type not defined";
                            }
                        } else {
                            return "Version not defined";
                        }
                    } else {
                        return "transactionID not defined";
                    }
                } else {
                    return "MessageType not defined";
                }
                return s;
            default:
                return super.toString();
        }
    }
}
