/*
 * Validates a face verification request and, when its fields are complete, asks for camera
 * permission and opens FaceVerifyActivity with the parsed message attached. The message content is
 * mapped by Gson into an IntentTransformer, and six string fields are checked in order:
 * requestParam, requestParamFace, requestParamVideo, requestParamSingle, url, then moduleName. The
 * first empty one is logged and answered with its own code from -6000801 to -6000806, and no later
 * field is checked. Unlike the video handler, only the camera permission is requested here.
 * Success code 1 is returned right after the request is issued, before the user answers it.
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
import com.jalvirex.fxc.mobile.account.activitys.FaceVerifyActivity;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;

import java.util.Locale;

import org.json.JSONObject;

/**
 * @handler 人脸识别
 */

public class Message60008 implements IMessageHandler
{
    @Override
    public String handlerMessage( final Context context, AppMessage message )
    {
        String result = null;
        final JSONObject params = message.getContent();
        Gson gson = new Gson();
        // Gson maps JSON keys onto IntentTransformer fields by name; any key the web side leaves
        // out stays at its default and is caught by the checks below.
        final IntentTransformer transformer = gson.fromJson( params.toString(), IntentTransformer.class );

        // Each failing branch writes the same text to the log that it returns, so the log and the
        // caller's error message match one to one.
        if ( TextUtils.isEmpty( transformer.getRequestParam() ) ) {
            MyLogger.e( "Message", "requestParam不能为空" );
            result = MessageManager.getInstance( context ).buildMessageReturn( -6000801, "requestParam不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getRequestParamFace() ) ) {
            MyLogger.e( "Message", "requestParamFace不能为空" );
            result =
                    MessageManager.getInstance( context ).buildMessageReturn( -6000802, "requestParamFace不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getRequestParamVideo() ) ) {
            MyLogger.e( "Message", "requestParamVideo不能为空" );
            result =
                    MessageManager.getInstance( context ).buildMessageReturn( -6000803, "requestParamVideo不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getRequestParamSingle() ) ) {
            MyLogger.e( "Message", "requestParamSingle不能为空" );
            result =
                    MessageManager.getInstance( context ).buildMessageReturn( -6000804, "requestParamSingle不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getUrl() ) ) {
            MyLogger.e( "Message", "url不能为空" );
            result = MessageManager.getInstance( context ).buildMessageReturn( -6000805, "url不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getModuleName() ) ) {
            MyLogger.e( "Message", "moduleName不能为空" );
            result = MessageManager.getInstance( context ).buildMessageReturn( -6000806, "moduleName不能为空", null );
        }
        else {

            // The context must be an Activity for this cast; only the camera permission is
            // requested, so no microphone access is needed on this path.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult( (Activity) context,
                    new String[] { Manifest.permission.CAMERA }, new PermissionsResultAction()
                    {
                        @Override
                        public void onGranted()
                        {
                            // Posting to the framework handler defers the activity start to that
                            // handler's thread rather than starting it inside the permission
                            // callback.
                            ThinkiveInitializer.getInstance().getHandler().post( new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent intent = new Intent( context, FaceVerifyActivity.class );
                                    // The full transformer, including all four request parameters,
                                    // goes to the activity as a single extra under the shared key.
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
            // This result says only that validation passed and the permission flow began; a denial
            // later shows a tip but returns nothing more to the caller.
            result = MessageManager.getInstance( context ).buildMessageReturn( 1, null, null );

        }

        return result;
    }
}
