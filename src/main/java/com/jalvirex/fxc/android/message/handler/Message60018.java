/*
 * Copies the copyText value of a message to the system clipboard, shows a confirmation toast and
 * returns 1. An empty or missing value shows a tip and returns -60018 instead, leaving the
 * clipboard untouched.
 */
package com.jalvirex.fxc.android.message.handler;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.widgets.TFCustomToast;
import com.jalvirex.fxc.android.common.Common;

/**
 * @handler 复制文本到剪贴板
 */

public class Message60018 implements IMessageHandler
{

    @Override
    public String handlerMessage( Context context, AppMessage appMessage )
    {
        String result = null;
        // optString returns an empty string when the key is missing, so the emptiness check below
        // catches both an absent key and a blank value.
        String copyText = appMessage.getContent().optString( "copyText" );

        if ( TextUtils.isEmpty( copyText ) ) {
            Common.tips( context, "复制的文本内容为空" );
            result = MessageManager.getInstance( context ).buildMessageReturn( -60018, "复制的文本内容为空", null );
        }
        else {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService( Context.CLIPBOARD_SERVICE );
            // The clipboard is overwritten with plain text, replacing whatever it held before.
            cmb.setText( copyText );
            TFCustomToast.makeText( context, "内容已复制到剪贴板", Toast.LENGTH_SHORT ).show();
            result = MessageManager.getInstance( context ).buildMessageReturn( 1, null, null );
        }

        return result;
    }
}
