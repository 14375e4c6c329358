/*
 * Exercises the message store directly: messages keyed by ids are inserted, replaced, counted,
 * paged, marked read and cleared. Every store call runs on the DB thread through onDb. Each test
 * uses a fresh suid from System.nanoTime so that rows from other tests cannot change its counts. A
 * second suid checks that per-user calls leave other users' rows alone.
 */
package com.caldalor.gcs.msgcenter.dao;

import static org.junit.Assert.assertEquals;

import com.caldalor.gcs.msgcenter.model.MsgDM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The message store: max id, upsert by ids, unread counts per type and user, marking read, paging. */
@RunWith(RobolectricTestRunner.class)
public class MsgDbOperatorTest {

    /**
     * The FutureTask carries the result or exception back to the test thread. The store refuses
     * calls from other threads, and get throws TimeoutException after ten seconds.
     */
    private static <T> T onDb(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        MsgDbOperator.getInstance().runOnDBThread(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    private static MsgDM msg(String suid, long id, int type, boolean read) {
        MsgDM dm = new MsgDM();
        // ids joins the suid and the instance id, so inserting the same pair again replaces the
        // row, as the second insert below shows.
        dm.setIds(suid + "_" + id);
        dm.setInstance_id(id);
        dm.setMsg_type(type);
        dm.setSuid(suid);
        dm.setContent("m" + id);
        dm.setIf_read(read);
        return dm;
    }

    @Test
    public void storeCountsUnreadAndMarksRead() throws Exception {
        final String suid = "u" + System.nanoTime();
        final String other = suid + "x";
        assertEquals(-1L, (long) onDb(new Callable<Long>() {
            public Long call() {
                return MsgDbOperator.getInstance().getMsgMaxId(suid);
            }
        }));
        // insertMsgList returns the number of rows written, 5 here, and -1 for a null list.
        assertEquals(5, (int) onDb(new Callable<Integer>() {
            public Integer call() {
                return MsgDbOperator.getInstance().insertMsgList(Arrays.asList(
                        msg(suid, 1, 1, false), msg(suid, 2, 1, true), msg(suid, 3, 1, false),
                        msg(suid, 7, 2, false), msg(other, 9, 1, false)));
            }
        }));
        // Same ids again: replaced, not added; message 3 now read.
        onDb(new Callable<Integer>() {
            public Integer call() {
                return MsgDbOperator.getInstance().insertMsgList(Arrays.asList(msg(suid, 3, 1, true)));
            }
        });
        List<Object> r = onDb(new Callable<List<Object>>() {
            public List<Object> call() {
                MsgDbOperator op = MsgDbOperator.getInstance();
                List<Object> out = new ArrayList<>();
                out.add(op.getMsgMaxId(suid));
                out.add(op.getUnReadMsgNumByType(suid, 1));
                out.add(op.getUnReadMsgNum(suid));
                out.add(op.getLatestMsg(suid, 1).getInstance_id());
                // The third argument is the count and the fourth the offset. A count of 2 from
                // offset 1 skips one of the three type-1 rows and returns two.
                out.add(op.getMsgList(suid, 1, 2, 1).get(0).getInstance_id());
                out.add(op.getMsgList(suid, 1, 2, 1).size());
                out.add(op.setMsgReadByType(suid, 1));
                out.add(op.getUnReadMsgNum(suid));
                out.add(op.getUnReadMsgNum(other));
                out.add(op.setMsgRead(suid));
                out.add(op.getUnReadMsgNum(suid));
                out.add(op.clearMsgByType(suid, 1));
                out.add(op.getMsgList(suid, 1, 0, -1).size());
                return out;
            }
        });
        // The list compares by equals, so the boxed types matter: counts, ids and setMsgRead come
        // back as Long, while list sizes and setMsgReadByType come back as Integer. Traced: after
        // 3 is replaced as read, ids 1 and 7 stay unread, giving 1 unread of type 1 and 2 in all.
        // Marking type 1 read changes the one unread row and leaves 7; setMsgRead then clears 7.
        // clearMsgByType deletes the three type-1 rows, and the other user's message stays unread.
        assertEquals(Arrays.<Object>asList(7L, 1L, 2L, 3L, 2L, 2, 1, 1L, 1L, 1L, 0L, 3L, 0), r);
        assertEquals(-1, (int) onDb(new Callable<Integer>() {
            public Integer call() {
                return MsgDbOperator.getInstance().insertMsgList(null);
            }
        }));
    }

    @Test
    public void countZeroListsEveryMessageFromTheOffset() throws Exception {
        final String suid = "u" + System.nanoTime();
        List<Integer> sizes = onDb(new Callable<List<Integer>>() {
            public List<Integer> call() {
                MsgDbOperator op = MsgDbOperator.getInstance();
                op.insertMsgList(Arrays.asList(msg(suid, 1, 1, false), msg(suid, 2, 1, false), msg(suid, 3, 1, false)));
                // A count of 0 means no limit: from offset 0 all three rows come back, and from
                // offset 1 two.
                return Arrays.asList(op.getMsgList(suid, 1, 0, 0).size(), op.getMsgList(suid, 1, 0, 1).size());
            }
        });
        assertEquals(Arrays.asList(3, 2), sizes);
    }

    @Test(expected = RuntimeException.class)
    public void tableAccessOffTheDbThreadIsRefused() {
        // Called on the test thread instead of through runOnDBThread, the store throws
        // RuntimeException.
        MsgDbOperator.getInstance().getUnReadMsgNum("any");
    }
}
