/*
 * Downloads one file over HTTP in a background AsyncTask, resuming from a saved byte offset and
 * writing into a RandomAccessFile under the save directory. download copies a DownloadInfo into a
 * new DownloadingTask and runs it on the caller's executor. The task first reads the content
 * length with a separate GET, then requests the remaining byte range and streams it to disk.
 * Progress and state are shared through the static DownloadMember.state map keyed by fileName, the
 * VideoDownloadingDao rows, handler messages with what 3, and an update_download_state broadcast.
 * Setting the map entry to anything but DOWNLOADING, or cancelling the task, stops the read loop.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.domain.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;

public class VideoDownloader {

    Context context;
    private String savePath; //保存目录

    private String fileName;
    private Handler mHandler;
    private VideoDownloadingDao downloadingDao;

    private String md5FileName;
    /**
     * A value of 0 saves the data as md5FileName plus ".zh"; any other value saves it under
     * fileName.
     */
    private int fileType;   //区分视频和.zh文件

    private MyApplication mMyApplication;

    /**
     * These codes go into both DownloadMember.state and the DAO. This class itself only writes
     * DOWNLOADING and fail, and it stops reading as soon as the map entry for fileName is anything
     * other than DOWNLOADING.
     */
    private static final int INIT = 0;// 定义三种下载的状态：初始化状态，正在下载状态，暂停状态
    private static final int DOWNLOADING = 1;
    private static final int PAUSE = 2;
    private static final int WAIT = 3;//等待状态
    private static final int fail = 4;//下载失败状态

    /**
     * Replaced on every download call. Cancelling it makes the read loop exit after its next read
     * returns.
     */
    public DownloadingTask mDownloadingTask;

    private ThreadPoolExecutor exec;

    public VideoDownloader(Context context, String savePath, String fileName, String md5FileName, int fileType,
                           Handler mHandler, VideoDownloadingDao downloadingDao) {
        this.savePath = savePath;
        this.fileName = fileName;
        this.md5FileName = md5FileName;
        this.fileType = fileType;
        this.context = context;
        this.mHandler = mHandler;
        this.downloadingDao = downloadingDao;
        this.mMyApplication = (MyApplication) context.getApplicationContext();
    }

    /**
     * Runs on the supplied pool instead of AsyncTask's default serial executor. The offsets and
     * sizes come from info, but fileSize and endPos are overwritten once the length request
     * succeeds.
     */
    public void download(DownloadInfo info,ThreadPoolExecutor exec) {
        this.exec = exec;
        mDownloadingTask = new DownloadingTask(info.getThreadId(), info.getDownloadPath(),
                info.getStartPos(), info.getEndPos(), info.getCompeleteSize(), info.getFileSize());
        mDownloadingTask.executeOnExecutor(exec);
    }

    /**
     * Reports through mHandler and broadcasts instead of AsyncTask progress callbacks.
     * doInBackground returns "currect" when the read loop ends and "fail" otherwise, and only
     * "fail" is acted on. A cancelled task gets onCancelled instead of onPostExecute, so
     * cancelling reports no failure.
     */
    public class DownloadingTask extends AsyncTask<Void, Integer, String> {

        private int threadId;// 线程id
        private String downPath;// 下载路径
        private int startPos;// 开始位置
        /**
         * Overwritten with the server's content length in constructConn and used as the end of the
         * Range header.
         */
        private int endPos;// 本应的结束位置
        /**
         * Bytes already written after startPos. Both the file seek and the Range start use
         * startPos + compeleteSize.
         */
        private int compeleteSize;// 已经完成的文件大小
        private int fileSize;
        Message message;
        Bundle bundle;
        boolean isError;
        Intent intent;

        public DownloadingTask(int threadId, String downPath,
                               int startPos, int endPos, int compeleteSize, int fileSize) {
            this.threadId = threadId;
            this.downPath = downPath;
            this.startPos = startPos;
            this.endPos = endPos;
            this.compeleteSize = compeleteSize;
            this.fileSize = fileSize;

            this.intent = new Intent();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Marks the entry DOWNLOADING in memory and in the DAO before any network work, then
            // broadcasts so listeners refresh. The loop below watches this same entry.
            DownloadMember.state.put(fileName, DOWNLOADING);
            downloadingDao.updataState(DOWNLOADING, fileName, context);

            // setPackage limits delivery of the broadcast to receivers in this package.
            intent.setPackage("com.ixrorio.xuedao.identify");
            intent.setAction("update_download_state");
            context.sendBroadcast(intent);

            InputStream is = null;
            RandomAccessFile threadfile = null;
            File file = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(downPath);
                conn = (HttpURLConnection) url.openConnection();
                // Performs the length request and sets fileSize and endPos, so the zero check
                // below sees the server's value. It only keeps the DownloadInfo value when that
                // request gets neither 200 nor 206.
                constructConn(conn);
                // 设置文件要写入的位置
                File filedir = new File(savePath);
                if (!filedir.exists()) {
                    filedir.mkdirs();
                }

                // For example, fileType 0 with md5FileName "abc" writes savePath/abc.zh.
                if (fileType == 0){
                    file = new File(savePath, md5FileName + ".zh");
                } else {
                    file = new File(savePath, fileName);
                }

                // A zero size returns "fail" without reading. 206 answers the Range request; 200
                // is also accepted.
                if (fileSize != 0){
                    if (conn.getResponseCode() == 200
                            || conn.getResponseCode() == 206) {
                        // Mode "rwd" writes file content synchronously on every write. Seeking to
                        // startPos + compeleteSize continues after the stored bytes: with startPos
                        // 0 and compeleteSize 300000, writing resumes at byte 300000.
                        threadfile = new RandomAccessFile(file, "rwd");

                        threadfile.seek(startPos + compeleteSize);
                        is = conn.getInputStream();
                        // Each read of up to 102400 bytes triggers one DAO update and one handler
                        // message.
                        byte[] buffer = new byte[1024 * 100];
                        int length = -1;
                        while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                            // Checked after a read returns, so a chunk read after cancellation is
                            // not written, and the method still returns "currect".
                            if (isCancelled()){
                                break;
                            }
                            DownloadMember.isPause = false;
                            threadfile.write(buffer, 0, length);
                            compeleteSize += length;
                            // Progress is persisted after every chunk together with the current
                            // map state, so a later DownloadInfo can resume from this
                            // compeleteSize.
                            downloadingDao.updateDownloadInfos(context, threadId, compeleteSize, fileSize, downPath,DownloadMember.state.get(fileName));

                            message = Message.obtain();
                            bundle = new Bundle();

                            // The what 3 message carries downPath in obj, cumulative bytes in arg1
                            // and file_name in its data. The total is put in
                            // DownloadMember.fileSizes under downPath before the message is sent.
                            message.what = 3;
                            message.obj = downPath;
                            message.arg1 = compeleteSize;
                            bundle.putString("file_name", fileName);
                            message.setData(bundle);

                            DownloadMember.fileSizes.put(downPath, fileSize);
                            mHandler.sendMessage(message);
                            // 状态不再是下载中时停止下载
                            if (DownloadMember.state.get(fileName) != DOWNLOADING){
                                // The chunk just read is already written and saved, so a resume
                                // continues right after it. The broadcast lets listeners pick up
                                // the new state.
                                intent.setPackage("com.ixrorio.xuedao.identify");
                                intent.setAction("update_download_state");
                                context.sendBroadcast(intent);
                                break;
                            }
                        }
                        // Returned whether the stream ended, the task was cancelled or the state
                        // changed.
                        return "currect";
                    }
                } else {
                    return "fail";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "fail";
            } finally {
                // A failure while closing returns "fail", and a return in finally replaces any
                // result from the try block. The stream and the file are closed together, since
                // the file is opened before the stream.
                try {
                    if (is != null) {
                        is.close();
                        threadfile.close();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "fail";
                }
            }

            // Reached when the download response code is neither 200 nor 206.
            return "fail";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Completion is not reported here; progress messages and the DAO carry it.
            if (result.equals("currect")) {

            }

            // Sends the same what 3 message with download_error set, then records fail in the map
            // and the DAO and broadcasts the change.
            if (result.equals("fail")){
                message = Message.obtain();
                bundle = new Bundle();

                message.what = 3;
                message.obj = downPath;
                message.arg1 = compeleteSize;
                isError = true;
                bundle.putBoolean("download_error", true);
                bundle.putString("file_name", fileName);
                message.setData(bundle);
                mHandler.sendMessage(message);

                DownloadMember.state.put(fileName, fail);
                downloadingDao.updataState(fail, fileName, context);

                intent.setPackage("com.ixrorio.xuedao.identify");
                intent.setAction("update_download_state");
                context.sendBroadcast(intent);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * 配置连接
         *
         * @param conn
         * @throws IOException
         */
        private void constructConn(HttpURLConnection conn) throws IOException {
            // 另开一个GET请求，取得服务器返回内容的长度
            URL url = new URL(downPath);
            // A separate connection with 100000 ms connect and read timeouts. getResponseCode
            // sends this request.
            HttpURLConnection lengthConn = (HttpURLConnection) url.openConnection();
            lengthConn.setConnectTimeout(100000);
            lengthConn.setReadTimeout(100000);
            lengthConn.setRequestMethod("GET");

            if (lengthConn.getResponseCode() == 200
                    || lengthConn.getResponseCode() == 206) {
                // For example, a length of 1000000 with 300000 bytes done gives the header
                // "bytes=300000-1000000".
                fileSize = lengthConn.getContentLength();
                endPos =  fileSize;
                lengthConn.disconnect();
            }
            //对网络请求的配置 start
            conn.setConnectTimeout(20000);//设置超时时间
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept",//设置客户端可以接受的媒体类型
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "zh-CN");//设置客户端语言
            conn.setRequestProperty("Referer", downPath);//设置请求的来源页面
            conn.setRequestProperty("Charset", "UTF-8");//设置客户端编码
            conn.setRequestProperty("Range", "bytes=" + (startPos + compeleteSize)
                    + "-" + endPos);// 设置获取实体数据的范围
            conn.setRequestProperty(
                    "User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");//设置用户代理
            conn.setRequestProperty("Connection", "Keep-Alive");//设置Connection 的方式

            // Opens the connection; doInBackground reads its response code afterwards.
            conn.connect();
        }
    }

}
