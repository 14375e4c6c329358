package com.jalvirex.fxc.android.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.jalvirex.fxc.mobile.account.activitys.HeadShotActivity;

/**
 * @handler 大头照
 */

public class Message60014 implements IMessageHandler
{
    /**
     * Same parameters and checks as 60013 (codes -6001401 through -6001404), opening the head shot.
     */
    @Override
    public String handlerMessage( Context context, AppMessage message )
    {
        return Message60013.openPhotoActivity( context, message, HeadShotActivity.class, -6001400 );
    }
}
