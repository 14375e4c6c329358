/*
 * Handles an app message by parsing its JSON content into an IntentTransformer, checking six
 * required string fields in a fixed order, and, once all are present, asking for camera and
 * microphone permissions before opening SingleWayVideoActivity with the parsed object attached.
 * The first empty field alone decides the error, so codes run from -6000601 for userName to
 * -6000606 for moduleName and later fields go unchecked. The success result is built as soon as
 * the permission request is issued, not after the user answers it or the activity opens. A denied
 * permission only shows a tip naming it.
 */
package com.jalvirex.fxc.android.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.google.gson.Gson;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.grand.PermissionsManager;
import com.jalvirex.fxc.android.grand.PermissionsResultAction;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;
import com.jalvirex.fxc.mobile.video.activities.SingleWayVideoActivity;

import java.util.Locale;

import org.json.JSONObject;

/**
 * @handler 双录
 */

public class Message60006 implements IMessageHandler
{
    @Override
    public String handlerMessage( final Context context, AppMessage message )
    {
        final JSONObject params = message.getContent();
        String result = null;
        Gson gson = new Gson();
        // Gson fills IntentTransformer fields from JSON keys of the same name; keys missing from
        // the content leave those fields at their defaults, which the empty checks below then
        // reject.
        final IntentTransformer transformer = gson.fromJson( params.toString(), IntentTransformer.class );

        if ( TextUtils.isEmpty( transformer.getUserName() ) ) {
            result = MessageManager.getInstance( context ).buildMessageReturn( -6000601, "userName不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getShortestTime() ) ) {
            result = MessageManager.getInstance( context ).buildMessageReturn( -6000602, "shortestTime不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getUserId() ) ) {
            result = MessageManager.getInstance( context ).buildMessageReturn( -6000603, "userId不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getLongestTime() ) ) {
            result = MessageManager.getInstance( context ).buildMessageReturn( -6000604, "longestTime不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getUrl() ) ) {
            result = MessageManager.getInstance( context ).buildMessageReturn( -6000605, "url不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getModuleName() ) ) {
            result = MessageManager.getInstance( context ).buildMessageReturn( -6000606, "moduleName不能为空", null );
        }
        else {
            // The cast requires the caller to pass an Activity as the context; any other Context
            // type throws ClassCastException here, before a result is built.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult( (Activity) context,
                    new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO },
                    new PermissionsResultAction()
                    {
                        @Override
                        public void onGranted()
                        {
                            // The launch is posted to the framework handler instead of running
                            // inline, so the activity starts later, on that handler's thread.
                            ThinkiveInitializer.getInstance().getHandler().post( new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent intent = new Intent( context, SingleWayVideoActivity.class );
                                    // The whole parsed object travels as one extra under the
                                    // shared key, so the activity gets every validated field, not
                                    // a chosen subset.
                                    intent.putExtra( Constant.INTENT_TRANS_PARAMS, transformer );
                                    context.startActivity( intent );
                                }
                            } );
                        }

                        @Override
                        public void onDenied( String permission )
                        {
                            String message =
                                    String.format( Locale.getDefault(), "Permission %s has been denied.", permission );
                            Common.tips( context, message );
                        }
                    } );
            // Code 1 only means the fields passed and the permission request was issued; a later
            // denial does not change this return value.
            result = MessageManager.getInstance( context ).buildMessageReturn( 1, null, null );
        }

        return result;
    }
}
