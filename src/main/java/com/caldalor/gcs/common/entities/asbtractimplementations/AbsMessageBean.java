/*
 * Base for push-message beans. The constructor copies the creation date and time strings from a
 * PushMessageBean as given and marks the message read, and subclasses add their own parsed payload
 * on top. parseDate and parseTime are helpers for subclasses that turn packed numbers into dashed
 * date text or colon time text. mId keeps its default of 0 unless a subclass assigns it.
 */
package com.caldalor.gcs.common.entities.asbtractimplementations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.caldalor.gcs.common.entities.interfaces.IMessageBean;
import com.caldalor.gcs.msgcenter.model.PushMessageBean;

import java.util.Locale;

public abstract class AbsMessageBean implements IMessageBean {
    //消息 ID
    protected int mId;
    //消息创建日期
    protected String mDate;
    //消息创建时间
    protected String mTime;
    //消息是否已读
    protected boolean mIsRead;


    /**
     * Every message starts marked as read. Date and time are stored raw and are not run through
     * parseDate or parseTime.
     */
    public AbsMessageBean(@NonNull PushMessageBean data) {
        mDate = data.getCreate_date();
        mTime = data.getCreate_time();
        mIsRead = true;
    }

    @NonNull
    protected final String parseDate(long createDate) {
        StringBuilder resultBuilder = new StringBuilder();
        // %08d left-pads with zeros to at least eight characters, so the substrings always have
        // text to take. For example 12345678 gives "1234-56-78", and 5 becomes 00000005, giving
        // "0000-00-05".
        String createDateStr = String.format(Locale.CHINA, "%1$08d", createDate);
        try {
            String yearStr = createDateStr.substring(0, 4);
            String monthStr = createDateStr.substring(4, 6);
            String dayOfMonthStr = createDateStr.substring(6, 8);
            resultBuilder.append(yearStr);
            resultBuilder.append('-');
            resultBuilder.append(monthStr);
            resultBuilder.append('-');
            resultBuilder.append(dayOfMonthStr);
        } catch (IndexOutOfBoundsException e) {
        }
        return resultBuilder.toString();
    }

    @NonNull
    protected final String parseTime(long createTime) {
        StringBuilder resultBuilder = new StringBuilder();
        // Same scheme with six digits. For example 123456 gives "12:34:56", and 5 becomes 000005,
        // giving "00:00:05".
        String createTimeStr = String.format(Locale.CHINA, "%1$06d", createTime);
        try {
            String hoursStr = createTimeStr.substring(0, 2);
            String minutesStr = createTimeStr.substring(2, 4);
            String secondsStr = createTimeStr.substring(4, 6);
            resultBuilder.append(hoursStr);
            resultBuilder.append(':');
            resultBuilder.append(minutesStr);
            resultBuilder.append(':');
            resultBuilder.append(secondsStr);
        } catch (IndexOutOfBoundsException e) {
        }
        return resultBuilder.toString();
    }


    @Override
    public final int getId() {
        return mId;
    }

    @Override
    @Nullable
    public String getDate() {
        return mDate;
    }

    @Override
    @Nullable
    public String getTime() {
        return mTime;
    }

    @Override
    public final boolean isRead() {
        return mIsRead;
    }
}
