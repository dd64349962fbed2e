/*
 * Runs video downloads on commands sent as start intents, where the "download_flag" extra selects
 * whether to start, pause or resume, or delete a download. One VideoDownloader is kept per
 * download path in a static map. Shared byte counts (keyed by path) and states (keyed by file
 * name) live in DownloadMember, and rows are saved through the downloading and finished DAOs.
 * Downloaders report progress back through MyHandler into mHandlerMessage, which moves completed
 * videos to the finished table and broadcasts updates. onStartCommand copies every extra into
 * fields before it dispatches, and setState and reStartDownload read those fields, so they depend
 * on that copy having just run.
 */
package com.ixrorio.xuedao.identify.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.ixrorio.xuedao.identify.app.DownloadMember;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.db.VideoDownloadingDao;
import com.ixrorio.xuedao.identify.domain.DownloadInfo;
import com.ixrorio.xuedao.identify.helper.MyHandler;
import com.ixrorio.xuedao.identify.helper.VideoDownloader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {


    /**
     * State codes stored both in DownloadMember.state and in the downloading table; INIT is also
     * written as the literal 0 in deleteData and setState.
     */
    private static final int INIT = 0;
    // 下载中
    private static final int DOWNLOADING = 1;
    // 暂停
    private static final int PAUSE = 2;
    //等待
    private static final int WAIT = 3;
    // 失败
    private static final int fAIL = 4;

    /**
     * Upper limit on downloads in DOWNLOADING state; a start request beyond it is stored as WAIT
     * instead.
     */
    private static final int THREAD_COUNT = 2;

    private MyHandler mMyHandler;

    /**
     * Per-command fields that every start intent overwrites; setState and reStartDownload take
     * downloadPath, savePath, md5FileName and courseType from here, not from parameters.
     */
    private String downloadPath,fileName,savePath,md5FileName,imagePath,videoId,chapterTitle,sectionTitle,fatherTitle,downloadFlag,videoTimeLength;
    private int chapterId,sectionId,courseType;

    private VideoDownloadingDao downloadingDao;

    private VideoDownloadFinishedDao downloadFinishedDao;

    ThreadPoolExecutor exec;

    // 存放各个下载器
    private static Map<String, VideoDownloader> downloaders = new HashMap<String, VideoDownloader>();

    /**
     * Last downloader started or restarted; it is replaced on each command.
     */
    private VideoDownloader downloader;

    private DownloadInfo mDownloadInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each VideoDownloader gets this MyHandler, which forwards its messages to
        // mHandlerMessage.
        mMyHandler = new MyHandler(mHandlerMessage);
        downloadingDao = new VideoDownloadingDao(this);
        downloadFinishedDao = new VideoDownloadFinishedDao(this);
        // The LinkedBlockingQueue has no bound, so ThreadPoolExecutor never grows past the 2 core
        // threads, and extra download tasks wait in the queue.
        exec = new ThreadPoolExecutor(2, 200, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started with intents; binding gets no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        savePath = DownloadMember.savePath;
        downloadPath = intent.getStringExtra("download_Path");
        // A missing path becomes "", so map keys and the stored DownloadInfo use "" rather than
        // null.
        if (downloadPath == null){
            downloadPath = "";
        }
        fileName =  intent.getStringExtra("file_name");
        md5FileName = intent.getStringExtra("md5_file_name");
        imagePath = intent.getStringExtra("image_path");
        videoId = intent.getStringExtra("video_id");
        // -1 marks an id that the intent did not carry.
        chapterId = intent.getIntExtra("chapter_id",-1);
        chapterTitle = intent.getStringExtra("chapter_title");
        sectionId = intent.getIntExtra("section_id",-1);
        sectionTitle = intent.getStringExtra("section_title");
        fatherTitle = intent.getStringExtra("father_title");
        videoTimeLength = intent.getStringExtra("video_time_length");
        // Callers must always set download_flag, because the checks below call equals on it.
        downloadFlag =  intent.getStringExtra("download_flag");
        courseType = intent.getIntExtra("course_type",-1);

        //开始下载
        if (downloadFlag.equals("startDownload")){
            //当前正在下载的文件小于THREAD_COUNT时，改为开始下载
            if (downloadingDao.downloadingNum(DOWNLOADING) < THREAD_COUNT){
                // The state is chosen before this row is inserted. With 1 row already DOWNLOADING,
                // 1 < 2 gives DOWNLOADING; with 2 rows it gives WAIT.
                DownloadMember.state.put(fileName,DOWNLOADING);
            }else {
                //等待
                DownloadMember.state.put(fileName,WAIT);
            }
            // Sizes start at zero, and the row stores the state that was just chosen.
            mDownloadInfo = new DownloadInfo(0,0,0,0,0,downloadPath,fileName,md5FileName,imagePath,DownloadMember.state.get(fileName),videoId,chapterId,chapterTitle,sectionId,sectionTitle,fatherTitle,videoTimeLength,courseType);
            downloadingDao.insertDownloadInfos(mDownloadInfo,this);
            // Downloaders are reused per path, so starting the same path again does not create a
            // second one.
            downloader = downloaders.get(downloadPath);
            if (downloader == null) {
                // The handler unboxes fileSizes.get(path), so the entry must exist before any
                // progress arrives.
                DownloadMember.fileSizes.put(downloadPath,0);
                DownloadMember.completeSizes.put(downloadPath,0);
                downloader = new VideoDownloader(this, savePath, fileName, md5FileName,courseType, mMyHandler,downloadingDao);
                downloaders.put(downloadPath, downloader);
            }
            downloader.download(mDownloadInfo,exec);

            // Broadcast only within the app's own package so download lists can refresh.
            Intent intent1 = new Intent();
            intent1.setAction("downloading_course_update");
            intent1.setPackage("com.ixrorio.xuedao.identify");
            sendBroadcast(intent1);
        }
        //暂停或继续下载
        if (downloadFlag.equals("setState")){
            setState(fileName);
        }
        //删除下载
        if (downloadFlag.equals("delete")){
            deleteData(downloadPath);
        }


        // The service is not recreated after being killed; each command carries all of its own
        // data.
        return START_NOT_STICKY;
    }

    /**
     * Drops the downloader and resets the tracked sizes and state to 0. Keys that are absent stay
     * absent, and the state key is the fileName field from the latest intent.
     */
    private void deleteData(String downloadPath) {
        if (downloaders.get(downloadPath) != null){
            downloaders.remove(downloadPath);
        }
        if (DownloadMember.completeSizes.get(downloadPath) != null){
            DownloadMember.completeSizes.put(downloadPath,0);
        }
        if (DownloadMember.fileSizes.get(downloadPath) != null){
            DownloadMember.fileSizes.put(downloadPath,0);
        }
        if (DownloadMember.state.get(fileName) != null){
            DownloadMember.state.put(fileName,0);
        }
    }


    private MyHandler.HandlerMessage mHandlerMessage = new MyHandler.HandlerMessage() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 3 is handled: obj holds the download path, arg1 the completed byte count,
            // and the data bundle the file name and error flag.
            if (msg.what == 3) {
                String downloadPath = (String) msg.obj;
                String downloadFileName = msg.getData().getString("file_name");
                boolean isError = msg.getData().getBoolean("download_error");
                int completeSize = msg.arg1;
                // This throws if the path has no fileSizes entry, so onStartCommand or
                // reStartDownload must have set one first.
                int fileSize = DownloadMember.fileSizes.get(downloadPath);
                DownloadMember.completeSizes.put(downloadPath,completeSize);
                // A download is done when the completed size equals a nonzero file size. A 0/0
                // report, made before the size is known, does not count.
                if (completeSize == fileSize && fileSize != 0){
                    //设置为下载完成
                    DownloadInfo downloadInfos = downloadingDao.getDownloadInfos(downloadPath);
                    String imagePath = downloadInfos.getImagePath();
                    String videoId = downloadInfos.getVideoId();
                    int chapterId = downloadInfos.getChapterId();
                    String chapterTitle = downloadInfos.getChapterTitle();
                    int sectionId = downloadInfos.getSectionId();
                    String sectionTitle = downloadInfos.getSectionTitle();
                    String fatherTitle = downloadInfos.getFatherTitle();
                    String videoTimeLenght = downloadInfos.getVideoTimeLenght();
                    int courseType = downloadInfos.getCourseType();
                    String md5FileName = downloadInfos.getMd5FileName();
                    // State 5 marks a finished row; it is not one of the constants above.
                    DownloadInfo downloadInfo = new DownloadInfo(downloadPath, downloadFileName, md5FileName, imagePath, 5, videoId, chapterId, chapterTitle, sectionId, sectionTitle, fatherTitle,videoTimeLenght,courseType);
                    downloadFinishedDao.insertDownloadFinisedInfos(downloadInfo,getBaseContext());
                    downloadingDao.deleteLoading(downloadFileName);
                    // Counts are zeroed so a new download of the same path starts from 0.
                    DownloadMember.completeSizes.put(downloadPath,0);
                    DownloadMember.fileSizes.put(downloadPath,0);
                    Intent intent = new Intent();
                    intent.putExtra("course_type",courseType);
                    intent.setAction("download_finished_course_update");
                    intent.setPackage("com.ixrorio.xuedao.identify");
                    sendBroadcast(intent);
                    // The same intent is reused, keeping course_type, with only the action changed
                    // for the second broadcast.
                    intent.setPackage("com.ixrorio.xuedao.identify");
                    intent.setAction("update_download_state");
                    sendBroadcast(intent);
                }
                // Sent on every progress report, the final one included; it carries the sizes read
                // before they were zeroed.
                Intent intent = new Intent();
                intent.setAction("download_video");
                intent.putExtra("complete_size", completeSize);
                intent.putExtra("file_size", fileSize);
                intent.putExtra("file_name",downloadFileName);
                intent.putExtra("download_path",downloadPath);
                intent.putExtra("download_error",isError);
                intent.setPackage("com.ixrorio.xuedao.identify");
                sendBroadcast(intent);
            }
        }
    };

    /**
     * DOWNLOADING pauses and cancels the task. PAUSE restarts and marks DOWNLOADING. WAIT and FAIL
     * restart without changing the stored state. With no downloader for the path, the state is set
     * to 0 and the download restarted. The lookup uses the downloadPath field, not the fileName
     * argument.
     */
    public void setState(String fileName) {
        VideoDownloader downloader = downloaders.get(downloadPath);
        if (downloader != null) {
            // Unboxing requires a state entry for fileName.
            int state = DownloadMember.state.get(fileName);
            if (state == DOWNLOADING) {
                // The map and the table are both set to paused before the running task is
                // cancelled.
                DownloadMember.state.put(fileName,2);
                downloadingDao.updataState(PAUSE, fileName, getBaseContext());
                downloader.mDownloadingTask.cancel(true);
            } else if (state ==PAUSE) {
                reStartDownload(fileName);
                // 1 is DOWNLOADING, written after the restart has been queued.
                DownloadMember.state.put(fileName,1);
                downloadingDao.updataState(DOWNLOADING, fileName, getBaseContext());
            } else if (state ==WAIT) {
                reStartDownload(fileName);
            } else if (state ==fAIL){
                reStartDownload(fileName);
            }
        } else {
            // The static map is empty in a new process, so downloads saved in the table land here.
            DownloadMember.state.put(fileName,0);
            reStartDownload(fileName);
        }

    }

    /**
     * Resumes from the sizes saved in the downloading table, creating the downloader first if
     * needed.
     */
    public void reStartDownload(String fileName){
        downloader = downloaders.get(downloadPath);
        if (downloader == null) {
            downloader = new VideoDownloader(this, savePath, fileName,md5FileName, courseType, mMyHandler,downloadingDao);
            downloaders.put(downloadPath, downloader);
        }
        // A downloading row for downloadPath must exist, or mDownloadInfo is null.
        mDownloadInfo = downloadingDao.getDownloadInfos(downloadPath);
        int fileSize = mDownloadInfo.getFileSize();
        int compeleteSize = mDownloadInfo.getCompeleteSize();
        // The shared counts are seeded from the saved row so progress continues from the stored
        // offset.
        DownloadMember.completeSizes.put(downloadPath,compeleteSize);
        DownloadMember.fileSizes.put(downloadPath,fileSize);
        downloader.download(mDownloadInfo,exec);
    }


}
