package com.caldalor.gcs.common.tools.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.upload.bean.FileInfo;
import com.caldalor.upload.bean.ResultVo;
import com.caldalor.upload.bean.TaskInfo;
import com.caldalor.upload.tool.StreamTool;
import com.caldalor.upload.tool.UploadListener;
import com.caldalor.upload.util.ConstantValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The upload task: the file is cut into skipSize slices (upload.xml), each sent to the upload stand-in,
 * which combines them; a failed slice fails the upload with its error. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static File file(int length) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up" + System.nanoTime() + ".bin");
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i % 251);
        }
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    private static FileInfo infoOf(File f) {
        for (FileInfo info : ConstantValues.getMap().values()) {
            if (f.getName().equals(info.getFileName())) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void fileIsSlicedBySkipSizeAndTheServerCombinesEverySlice() throws Exception {
        int length = 2 * 1048576 + 1000;
        File f = file(length);
        ResultVo result = new Controller(RuntimeEnvironment.getApplication()).upload(f, "880001");
        StringBuilder slices = new StringBuilder();
        for (TaskInfo t : infoOf(f).getTaskInfos().values()) {
            slices.append(t.getTaskNo()).append(':').append(t.getStartPos()).append('-').append(t.getEndPos())
                    .append('/').append(t.getStatus()).append(' ');
        }
        // skipSize 1048576 (upload.xml): two whole slices and the tail, each done (status 1)
        assertEquals("1:0-1048576/1 2:1048576-2097152/1 3:2097152-2098152/1 ", slices.toString());
        // the combine answer (stored id, Base64) comes only once all bytes arrived; its url is decoded
        assertEquals(0, result.getErrorNo());
        assertTrue(result.getUrl(), result.getUrl().startsWith("F"));
    }

    @Test
    public void aFailedSliceFailsTheUploadWithItsErrorAndReUploadResumesItFromSqLite() throws Exception {
        // one slice, so the failed task is the one the controller watches
        File f = file(1000);
        Controller controller = new Controller(RuntimeEnvironment.getApplication());
        // the slice fails on the client side after the server got it
        controller.setListener(new UploadListener() {
            private boolean failed;

            public synchronized void processHandler(int size, int currentNum) {
                if (!failed) {
                    failed = true;
                    throw new IllegalStateException("slice lost");
                }
            }
        });
        ResultVo first = controller.upload(f, "880001");
        assertEquals(103, first.getErrorNo());
        assertEquals("slice lost", first.getErrorInfo());
        assertEquals(11, controller.reUpload("424242").getErrorNo());

        // sqLiteType 1 (upload.xml) kept the failed upload in SQLite; reUpload sends it again and combines it
        String sourceId = infoOf(f).getSourceId();
        ResultVo resumed = controller.reUpload(sourceId);
        assertEquals(resumed.getErrorInfo(), 0, resumed.getErrorNo());
        assertTrue(resumed.getUrl(), resumed.getUrl().startsWith("F"));
        // done, so its record is gone
        assertEquals(11, controller.reUpload(sourceId).getErrorNo());
    }

    /** Slices with the given status, read by taskNo (1..size) while the controller adds more. */
    private static int count(FileInfo info, int status) {
        int n = 0;
        for (int no = info.getTaskInfos().size(); no > 0; no--) {
            TaskInfo t = info.getTaskInfos().get(no);
            n += t != null && t.getStatus() == status ? 1 : 0;
        }
        return n;
    }

    /** Once paused: are the held (status 2) slices final, with all 3 places held or every slice made? */
    private static boolean heldSettled(FileInfo info, int slices) {
        int held = count(info, 2);
        return held == 3 || held > 0 && info.getTaskInfos().size() == slices;
    }

    @Test
    public void aSecondPauseAndResumeSendsAgainOnlyTheSlicesItHeld() throws Exception {
        final int slices = 15;
        final File f = file(slices * 1048576);
        final Controller controller = new Controller(RuntimeEnvironment.getApplication());
        final AtomicInteger sent = new AtomicInteger();
        controller.setListener(new UploadListener() {
            public void processHandler(int size, int currentNum) {
                sent.incrementAndGet();
            }
        });
        final ResultVo[] result = new ResultVo[1];
        Thread upload = new Thread() {
            public void run() {
                result[0] = controller.upload(f, "880001");
            }
        };
        upload.start();
        FileInfo info;
        while ((info = infoOf(f)) == null) {
            Thread.sleep(5);
        }
        // paused while the first slices run: the slices made meanwhile are held, and sent once more on resume
        controller.pause();
        while (!heldSettled(info, slices)) {
            Thread.sleep(5);
        }
        int held1 = count(info, 2);
        controller.resume();
        while (count(info, 2) > 0) {
            Thread.sleep(5);
        }
        // paused again; waits until every slice not held and the resends of the first pause are done
        controller.pause();
        while (!heldSettled(info, slices) || sent.get() < info.getTaskInfos().size() - count(info, 2) + held1) {
            Thread.sleep(5);
        }
        int held2 = count(info, 2);
        Map<Integer, String> done = new HashMap<Integer, String>();
        for (TaskInfo t : info.getTaskInfos().values()) {
            if (t.getStatus() == 1) {
                done.put(t.getTaskNo(), t.getUploadTime());
            }
        }
        controller.resume();
        upload.join(20000);
        for (int i = 0; i < 500 && sent.get() < slices + held1 + held2; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, result[0].getErrorNo());
        assertEquals(slices + held1 + held2, sent.get());
        // the slices done before the second pause are not sent again: each keeps the time it was done
        for (Map.Entry<Integer, String> e : done.entrySet()) {
            assertEquals("slice " + e.getKey(), e.getValue(), info.getTaskInfos().get(e.getKey()).getUploadTime());
        }
    }

    @Test
    public void aSlicePausedAndResumedIsSentWholeAndEndsAsDone() throws Exception {
        File f = file(3000);
        FileInfo info = new FileInfo();
        info.setFile(f);
        info.setByteSize(1024);
        final TaskInfo task = new TaskInfo();
        task.setStartPos(0);
        task.setEndPos(3000);
        // held (status 2) as the controller's pause() leaves a new slice; resumed 300 ms later
        task.setStatus(2);
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
                task.setStatus(0);
            }
        }.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(0L, StreamTool.writeTo(out, info, task));
        assertEquals(3000, out.size());
    }
}
