/*
 * Handles the page message that opens identity card photography. handlerMessage passes its
 * activity and error base to openPhotoActivity, which Message60014 reuses for the head shot.
 * openPhotoActivity parses the message content into an IntentTransformer and validates the
 * required fields in order. On success it requests camera access and returns an accepted reply,
 * while the activity launch waits for the permission callback.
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
import com.jalvirex.fxc.mobile.account.activitys.IdentityPhotoActivity;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;

import java.util.Locale;

import org.json.JSONObject;

/**
 * @handler 身份证拍照
 */

public class Message60013 implements IMessageHandler
{
    @Override
    public String handlerMessage( final Context context, AppMessage message )
    {
        // An error base of -6001300 yields codes -6001301 (userId) through -6001304 (moduleName).
        return openPhotoActivity( context, message, IdentityPhotoActivity.class, -6001300 );
    }

    /**
     * Reads the page's parameters (userId, imgType, isAlbum, url, fileUploadKey, moduleName, ...)
     * into an IntentTransformer and opens the photo screen once camera access is granted. The first
     * empty required field is answered with errorBase - 1 (userId) through errorBase - 4 (moduleName).
     */
    static String openPhotoActivity( final Context context, AppMessage message, final Class<?> activity,
            int errorBase )
    {
        String result = null;
        final JSONObject params = message.getContent();
        // Gson maps JSON keys onto IntentTransformer fields by name; a missing key leaves its
        // field null, which the checks below treat as empty.
        final IntentTransformer transformer = new Gson().fromJson( params.toString(), IntentTransformer.class );

        // Only the first failing check answers; e.g. with both userId and url empty the reply
        // carries -6001301 alone.
        if ( TextUtils.isEmpty( transformer.getUserId() ) ) {
            MyLogger.e( "Message", "userId不能为空" );
            result = MessageManager.getInstance( context ).buildMessageReturn( errorBase - 1, "userId不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getImgType() ) ) {
            MyLogger.e( "Message", "imgType不能为空" );
            result = MessageManager.getInstance( context ).buildMessageReturn( errorBase - 2, "imgType不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getUrl() ) ) {
            MyLogger.e( "Message", "url不能为空" );
            result = MessageManager.getInstance( context ).buildMessageReturn( errorBase - 3, "url不能为空", null );
        }
        else if ( TextUtils.isEmpty( transformer.getModuleName() ) ) {
            MyLogger.e( "Message", "moduleName不能为空" );
            result = MessageManager.getInstance( context ).buildMessageReturn( errorBase - 4, "moduleName不能为空", null );
        }
        else {
            // The context must be an Activity or this cast fails. The reply below does not wait
            // for the permission outcome, so it is 1 even if camera access is later denied.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult( (Activity) context,
                    new String[] { Manifest.permission.CAMERA }, new PermissionsResultAction()
                    {
                        @Override
                        public void onGranted()
                        {
                            // The launch is posted to the handler from ThinkiveInitializer rather
                            // than run inside the grant callback.
                            ThinkiveInitializer.getInstance().getHandler().post( new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent intent = new Intent( context, activity );
                                    // OpenAcBaseActivity reads this back with getSerializableExtra
                                    // under the same key.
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
                            // A denial only shows a tip naming the permission; nothing further is
                            // sent back to the page.
                            Common.tips( context, message );
                        }
                    } );
            // Accepted: the picture's upload result reaches the page later as message 60050.
            result = MessageManager.getInstance( context ).buildMessageReturn( 1, null, null );
        }

        return result;
    }
}
