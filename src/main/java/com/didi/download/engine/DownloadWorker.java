/*
 * A thread that takes one request at a time from the shared blocking queue and writes its byte
 * range into the request's file, starting at the range's start offset. Reading runs in 5 KB
 * chunks, adding each chunk to the ThreadInfo's finishedBytes and reporting progress. It stops
 * when the stream ends, the request is cancelled, the network drops, or requestStop clears the
 * running flag. Outcomes go to the request's notifier as failure codes 1 to 3, a cancel, or a
 * finished segment. Progress not yet finished is saved through the record store.
 */
package com.didi.download.engine;

import android.content.Context;

import com.didi.download.core.DownloadLogger;
import com.didi.download.core.HttpClient;
import com.didi.download.core.ThreadInfo;
import com.didi.download.core.record.ThreadRecordStore;
import com.didi.hotpatch.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;

public class DownloadWorker extends Thread {

    private BlockingQueue<DownloadRequest> requestQueue;

    /**
     * Cleared only by requestStop; checked before each take and before each chunk.
     */
    private volatile boolean running = true;

    private HttpClient.HttpFactory httpFactory;

    private DownloadNotifier notifier;

    private DownloadRequest currentRequest;

    private DownloadLogger logger;

    private int index;

    /**
     * Set only when the stream reaches its end; while it is false, the exit paths save progress.
     */
    private volatile boolean finished;

    private ThreadRecordStore listener;

    private ThreadInfo threadInfo;

    private Context context;

    DownloadWorker(BlockingQueue<DownloadRequest> requestQueue, DownloadLogger logger, HttpClient.HttpFactory httpFactory, int index, ThreadRecordStore listener, Context context) {
        this.requestQueue = requestQueue;
        this.httpFactory = httpFactory;
        this.logger = logger;
        this.index = index;
        this.listener = listener;
        this.context = context;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void run() {
        // take() blocks until a request arrives. An interrupt from requestStop ends the wait with
        // InterruptedException. The handler then saves unfinished progress and releases the
        // current request before the loop checks running again.
        while (running) {
            try {
                setName("DownloadDispatcher-Idle");
                currentRequest = requestQueue.take();
                setName("DownloadDispatcher-downloading");
                finished = false;
                threadInfo = currentRequest.getThreadInfo();
                logger.log("thread id is " + threadInfo.threadId + " 开始工作");
                notifier = currentRequest.getNotifier();
                downloadFile();
            } catch (InterruptedException e) {
                e.printStackTrace();
                logger.log("线程被 " + index + "打断了 completed" + finished);
                if (listener != null && !finished && threadInfo != null) {
                    listener.saveProgress(threadInfo);
                }
                if (notifier != null) {
                    notifier.releaseRequest(currentRequest);
                }
            }
        }
    }

    private void downloadFile() {
        // The request's start and end positions become the HTTP Range header inside the client.
        HttpClient client = httpFactory.create(currentRequest.getUrl(), currentRequest.getStartPosition(), currentRequest.getEndPosition());

        RandomAccessFile randomAccessFile = null;
        try {
            client.connect();
            logger.log("剩余下载的大小:" + DownloadUtils.formatSize(client.getContentLength()));

            // A non-2xx status fails with code 1 and an unknown length fails with code 2. Both
            // return before the file is opened, but the finally block still runs.
            if (!client.isSuccessful()) {
                notifier.dispatchFail(currentRequest, null, 1);
                return;
            }

            if (client.getContentLength() == -1) {
                notifier.dispatchFail(currentRequest, null, 2);
                logger.log("无法获取下载文件的长度");
                return;
            }

            InputStream inputStream = client.getInputStream();
            // rwd writes each content update synchronously to the device. Seeking to the start
            // position puts this segment's bytes at their own offset in the shared file.
            randomAccessFile = new RandomAccessFile(currentRequest.getFile(), "rwd");
            randomAccessFile.seek(currentRequest.getStartPosition());

            writeStream(randomAccessFile, inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            notifier.dispatchFail(currentRequest, e, 3);
            logger.log("线程 " + threadInfo.threadId + " io 读取失败 下载失败");
        } finally {
            // Runs after success, failure or cancel alike. Unless the stream ended, the bytes
            // counted so far are saved so a later request can resume.
            if (listener != null && !finished) {
                listener.saveProgress(threadInfo);
            }

            if (randomAccessFile != null) {
                DownloadUtils.closeQuietly(randomAccessFile);
            }
            client.close();
        }
    }

    private void writeStream(RandomAccessFile randomAccessFile, InputStream inputStream) throws IOException {
        byte[] buf = new byte[5 * 1024];
        while (running) {//主动停止跳出循环
            if (!DownloadUtils.isNetworkAvailable(context)) {
                // Thrown as an IOException subtype, so downloadFile reports a lost network as
                // failure code 3.
                throw new SocketTimeoutException("网络连接失败");
            }

            if (currentRequest.isCanceled()) {//用户停止跳出循环
                notifier.dispatchCancel();
                logger.log("线程 " + threadInfo.threadId + " 取消任务");
                return;
            }

            int len = inputStream.read(buf);
            if (len < 0) {//下载完成跳出循环
                finished = true;
                logger.log("线程 " + threadInfo.threadId + " 下载完成" + threadInfo);
                // Marks the record complete only when the URL is set and finishedBytes equals the
                // inclusive range length. Example: start 0 and end 999 need exactly 1000 bytes.
                if (!(threadInfo.url == null || threadInfo.endPosition - threadInfo.startPosition + 1 != threadInfo.finishedBytes)) {
                    listener.markComplete(threadInfo);
                }
                notifier.onSegmentDone(currentRequest);
                return;
            }
            randomAccessFile.write(buf, 0, len);
            threadInfo.finishedBytes += len;//在原有下载的位置上加上新写入的位置

            notifier.reportProgress();
        }
        logger.log("线程被主动停止了 结束文件读取任务");
    }

    /**
     * The flag is cleared before the interrupt, so when a blocked take wakes up, the run loop
     * exits instead of waiting again.
     */
    void requestStop() {
        running = false;
        interrupt();
        logger.log("主动停止线程");
    }

}
