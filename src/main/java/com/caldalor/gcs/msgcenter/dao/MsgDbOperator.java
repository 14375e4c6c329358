/*
 * Owns the message-center greenDAO database as a lazily created singleton with one dedicated
 * worker thread. The constructor starts that thread and queues initDB first, so the DAOs are set
 * before any task submitted later through runOnDBThread runs. Each query and write method starts
 * with checkDBThread, which throws unless the current thread carries the worker's name, so callers
 * must wrap calls in runOnDBThread. It serves two tables: messages filtered by user id, type and
 * instance id, and public-account contacts.
 */
package com.caldalor.gcs.msgcenter.dao;

import android.util.Log;

import com.android.thinkive.framework.CoreApplication;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.msgcenter.model.DaoMaster;
import com.caldalor.gcs.msgcenter.model.DaoSession;
import com.caldalor.gcs.msgcenter.model.MsgDM;
import com.caldalor.gcs.msgcenter.model.MsgDMDao;
import com.caldalor.gcs.msgcenter.model.PublicContact;
import com.caldalor.gcs.msgcenter.model.PublicContactDao;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

public class MsgDbOperator {

    /**
     * The worker thread is recognised by this name alone, so any other thread given the same name
     * would also pass checkDBThread.
     */
    private final String MSG_CENTER_DB_THREAD_NAME = "MSG_CENTER_DB_THREAD";
    /**
     * The field is volatile so that the double-checked getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile MsgDbOperator msgOperator = null;
    /**
     * One thread runs all tasks in submission order, which keeps initDB ahead of every later
     * database call.
     */
    private ExecutorService dbExecutor;
    private MsgDMDao msgDMDao;
    private PublicContactDao contactDao;
    private MsgDbOperator(){
        dbExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        // The thread joins the caller's thread group, gets the fixed name
                        // checkDBThread looks for, and has a stack size of 0, which Java treats as
                        // no stack size request.
                        Thread t = new Thread(Thread.currentThread().getThreadGroup(), r, MSG_CENTER_DB_THREAD_NAME, 0);
                        // Daemon state and priority are inherited from the creating thread, so
                        // both are reset to non-daemon and normal priority.
                        if(t.isDaemon()){
                            t.setDaemon(false);
                        }
                        if(t.getPriority() != Thread.NORM_PRIORITY){
                            t.setPriority(Thread.NORM_PRIORITY);
                        }
                        return t;
                    }
                });
        //初始化消息库
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                initDB();
            }
        });
    }

    private void initDB(){
        checkDBThread();

        try{
            // SQL and bind-value logging in greenDAO follow the app's debug flag.
            QueryBuilder.LOG_SQL = CoreApplication.isDebug();
            QueryBuilder.LOG_VALUES = CoreApplication.isDebug();
            // If opening fails, the exception is logged and swallowed, leaving msgDMDao and
            // contactDao null. After that, getMsgMaxId returns 0 and both insert methods return
            // -1.
            MsgDbOpenHelper helper = new MsgDbOpenHelper(TfgcsApplication.getInstance());
            Database db = helper.getWritableDb();
            DaoSession daoSession = new DaoMaster(db).newSession();
            msgDMDao = daoSession.getMsgDMDao();
            contactDao = daoSession.getPublicContactDao();
        }catch (Exception e){
            e.printStackTrace();
            Log.w("tfzq", "初始化数据库出错", e);
        }
    }

    private void checkDBThread(){
        // Thread identity is checked by name only; for example, a call from the main thread throws
        // a RuntimeException naming that thread.
        if(!isInDBThread()){
            RuntimeException e = new RuntimeException("It is not in db thread!!!"
                    + "Current thread:" + Thread.currentThread().getName());
            throw e;
        }
    }

    public boolean isInDBThread(){
        return MSG_CENTER_DB_THREAD_NAME.equals(Thread.currentThread().getName());
    }

    public static MsgDbOperator getInstance(){
        // Double-checked locking: the unsynchronised read skips the lock once an instance exists.
        // The second check under the lock stops two threads from each building one, which would
        // start two worker threads.
        if(msgOperator == null){
            synchronized (MsgDbOperator.class){
                if(msgOperator == null){
                    msgOperator = new MsgDbOperator();
                }
            }
        }
        return msgOperator;
    }

    /**
     * 在消息库线程上执行一个runnable
     */
    public void runOnDBThread(Runnable runnable){
        // submit queues the task behind earlier ones, and its Future is dropped, so an exception
        // thrown by the runnable is not reported here.
        dbExecutor.submit(runnable);
    }

    //***************************消息盒子表********************************************
    /**
     * 获取消息库中最新的消息的序列号，库未初始化时返回0，没有消息时返回-1
     */
    public long getMsgMaxId(String suid){
        checkDBThread();
        long seq = -1;
        if(null == msgDMDao) {
            return 0;
        }
        // The newest message is the one with the largest instance id for that user; the query
        // sorts descending and keeps one row.
        QueryBuilder queryBuilder = msgDMDao.queryBuilder();
        List<MsgDM> list = queryBuilder.where(MsgDMDao.Properties.Suid.eq(suid)).orderDesc(MsgDMDao.Properties.Instance_id).limit(1).list();
        if (list != null && !list.isEmpty()) {
            seq = list.get(0).getInstance_id();
        }
        return seq;
    }

    /**
     * 批量插入或者更新消息
     * @param dmList，消息列表
     */
    public int insertMsgList(List<MsgDM> dmList){
        checkDBThread();
        int result = 0;
        // An uninitialised database or a null list gives -1, kept apart from an empty list, which
        // gives 0 because there is nothing to write.
        if(null == msgDMDao || null == dmList){
            return -1;
        }
        if(dmList.isEmpty()){
            return 0;
        }

        // Rows whose key already exists are replaced, all in one transaction, and the input size
        // is returned even when some rows were replacements.
        msgDMDao.insertOrReplaceInTx(dmList);
        result = dmList.size();

        return result;
    }

    /**
     * 获取未读消息数量
     * @param msgType,消息类型
     */
    public long getUnReadMsgNumByType(String suid, int msgType) {
        checkDBThread();
        long unreadMsgNum = 0;
        QueryBuilder queryBuilder = msgDMDao.queryBuilder();
        // The where clauses are joined with AND, so this counts the user's unread messages of one
        // type.
        unreadMsgNum = queryBuilder.where(MsgDMDao.Properties.Msg_type.eq(msgType)).where(MsgDMDao.Properties.Suid.eq(suid)).where(MsgDMDao.Properties.If_read.eq(false)).count();
        return unreadMsgNum;
    }

    /**
     * 获取总的未读消息数量
     */
    public long getUnReadMsgNum(String suid) {
        checkDBThread();
        long unreadMsgNum = 0;
        QueryBuilder queryBuilder = msgDMDao.queryBuilder();
        unreadMsgNum = queryBuilder.where(MsgDMDao.Properties.Suid.eq(suid)).where(MsgDMDao.Properties.If_read.eq(false)).count();
        return unreadMsgNum;
    }

    /**
     * 获取最新的一条消息
     */
    public MsgDM getLatestMsg(String suid, int msgType) {
        checkDBThread();
        MsgDM msgDM = null;
        QueryBuilder queryBuilder = msgDMDao.queryBuilder();
        // A lazy list builds entities from the open cursor only on access, so just the first row
        // is built; closing the list releases the cursor.
        LazyList list = queryBuilder.where(MsgDMDao.Properties.Suid.eq(suid)).where(MsgDMDao.Properties.Msg_type.eq(msgType)).orderDesc(MsgDMDao.Properties.Instance_id).listLazy();
        if (list != null) {
            if (!list.isEmpty()) {
                msgDM = (MsgDM) list.get(0);
            }
            list.close();
        }
        return msgDM;
    }

    /**
     * 将制定分类的消息设为已读
     */
    public int setMsgReadByType(String suid, int msgType) {
        checkDBThread();
        QueryBuilder queryBuilder = msgDMDao.queryBuilder(); //更新数据库查询消息为已读
        // Only unread rows are loaded, so the returned count is how many messages this call
        // changed. The flag is set in memory and written back in one transaction.
        final List<MsgDM> list = queryBuilder.where(MsgDMDao.Properties.Msg_type.eq(msgType)).where(MsgDMDao.Properties.Suid.eq(suid)).where(MsgDMDao.Properties.If_read.eq(false)).list();
        for (MsgDM msgDM : list) {
            msgDM.setIf_read(true);
        }
        int count = list.size();
        msgDMDao.updateInTx(list);
        return count;
    }

    /**
     * 将用户的全部未读消息设为已读
     */
    public long setMsgRead(String suid) {
        checkDBThread();
        QueryBuilder queryBuilder = msgDMDao.queryBuilder(); //更新数据库查询消息为已读
        final List<MsgDM> list = queryBuilder.where(MsgDMDao.Properties.Suid.eq(suid)).where(MsgDMDao.Properties.If_read.eq(false)).list();
        for (MsgDM msgDM : list) {
            msgDM.setIf_read(true);
        }
        long count = list.size();
        msgDMDao.updateInTx(list);
        return count;
    }

    /**
     * 将制定消息设为已读
     */
    public int setMsgReadByInstance(String suid, long instance_id) {
        checkDBThread();
        QueryBuilder queryBuilder = msgDMDao.queryBuilder(); //更新数据库查询消息为已读
        // Matches user id and instance id together; a message that is already read or not found
        // gives 0.
        final List<MsgDM> list = queryBuilder.where(MsgDMDao.Properties.Suid.eq(suid)).where(MsgDMDao.Properties.Instance_id.eq(instance_id)).where(MsgDMDao.Properties.If_read.eq(false)).list();
        for (MsgDM msgDM : list) {
            msgDM.setIf_read(true);
        }
        int count = list.size();
        msgDMDao.updateInTx(list);
        return count;
    }

    /**
     * 获取消息列表
     * @param suid,用户ID
     * @param msgType,消息类型
     * @param count,获取消息数目
     * @param offset,消息偏移量
     */
    public List<MsgDM> getMsgList(String suid,int msgType, int count, int offset) {
        checkDBThread();
        QueryBuilder<MsgDM> queryBuilder = msgDMDao.queryBuilder().where(MsgDMDao.Properties.Msg_type.eq(msgType)).where(MsgDMDao.Properties.Suid.eq(suid)).orderDesc(MsgDMDao.Properties.Instance_id);
        // A negative offset adds no offset, and a count of 0 or less no bound. greenDAO takes an
        // offset only with a limit, so that case gets -1, which SQLite reads as no bound. For
        // example, count 20 with offset 40 returns the third page of 20, newest first.
        if(offset >= 0){
            queryBuilder.offset(offset);
        }
        if(count > 0){
            queryBuilder.limit(count);
        }else if(offset >= 0){
            queryBuilder.limit(-1);
        }
        return queryBuilder.list();
    }

    /**
     * 清空数据库符合条件的消息
     * @param suid，用户id
     * @param msgType，消息类型
     */
    public long clearMsgByType(String suid,int msgType) {
        checkDBThread();
        QueryBuilder<MsgDM> cleanList = msgDMDao.queryBuilder().where(MsgDMDao.Properties.Suid.eq(suid)).where(MsgDMDao.Properties.Msg_type.eq(msgType));
        // The count runs as a separate query before the delete and becomes the return value. The
        // bulk delete leaves any already loaded MsgDM objects in greenDAO's identity scope.
        long count = cleanList.count();
        cleanList.buildDelete().executeDeleteWithoutDetachingEntities();
        return count;
    }


    //**************************公众号联系人表******************************
    /**
     * 批量插入公众号联系人表封装
     * @param dmList，需要入库的列表
     */
    public int insertContactList(List<PublicContact> dmList){
        checkDBThread();
        int result = 0;
        if(null == contactDao || null == dmList){
            return -1;
        }
        if(dmList.isEmpty()){
            return 0;
        }
        // The whole contact table is emptied, for every user, before the new list goes in. An
        // empty or null list returns early and leaves the table as it was.
        contactDao.deleteAll();//先清空整张表
        contactDao.insertOrReplaceInTx(dmList);
        result = dmList.size();
        return result;
    }

    /**
     * 查询公众号联系人
     */
    public List<PublicContact> queryContactList(String suid) {
        checkDBThread();
        // Returns one user's contacts in ascending account id order.
        QueryBuilder<PublicContact> queryBuilder = contactDao.queryBuilder().where(PublicContactDao.Properties.Suid.eq(suid)).orderAsc(PublicContactDao.Properties.Account_id);
        return queryBuilder.list();
    }

    /**
     * 查询公众号联系人
     * @param suid,用户ID
     */
    public PublicContact queryContact(String suid, int account_id) {
        checkDBThread();
        // limit(1) keeps one match, and null is returned when the user has no contact with that
        // account id.
        List<PublicContact> dmList = contactDao.queryBuilder().where(PublicContactDao.Properties.Suid.eq(suid)).where(PublicContactDao.Properties.Account_id.eq(account_id)).limit(1).list();
        if (dmList != null && dmList.size() != 0) {
            return dmList.get(0);
        }
        return null;
    }
  
}
