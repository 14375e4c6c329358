/*
 * Saves a base64 image sent in a message as a PNG in a folder on the first external storage path,
 * then adds it to the system image store and asks the media scanner to index it. Missing image
 * data returns -6001401 and a missing fileName returns -6001402. isInsideDirectory resolves the
 * target path first, and a name that would land outside the folder is never written and is
 * reported like any other failed save, with code 0. A successful save also shows a toast and
 * returns 1.
 */
package com.jalvirex.fxc.android.message.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.widgets.TFCustomToast;
import com.jalvirex.fxc.mobile.account.tools.BitmapUtils;
import com.jalvirex.fxc.mobile.account.tools.DirectoryLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

/**
 * @handler 保存二维码图片
 */

public class Message60017 implements IMessageHandler
{
    @Override
    public String handlerMessage( Context context, AppMessage message )
    {
        String result = null;
        JSONObject jsonObject = message.getContent();
        // strip the data URI prefix; a value without it counts as empty
        String[] base64Parts = jsonObject.optString( "base64" ).split( "," );
        // For "data:image/png;base64,<data>" the split gives two parts and keeps "<data>"; with no
        // comma there is one part and base64 becomes "", so the first error is returned. Only the
        // second part is kept if more commas follow.
        String base64 = base64Parts.length > 1 ? base64Parts[ 1 ] : "";
        String fileName = jsonObject.optString( "fileName" );

        if ( base64.isEmpty() ) {
            result = MessageManager.getInstance( context ).buildMessageReturn( -6001401, "二维码数据不能为空", null );
        }
        else if ( fileName.isEmpty() ) {
            result = MessageManager.getInstance( context ).buildMessageReturn( -6001402, "二维码图片名称不能为空", null );
        }
        else {
            Bitmap bitmap = BitmapUtils.base64ToBitmap( base64 );
            // The first path in the returned list is used as the storage root for every save.
            String path = DirectoryLoader.getExtSDCardPaths( context ).get( 0 ) + "/开户二维码";
            // Both paths are made canonical before comparing, so a fileName of "../x" resolves
            // above the folder, the check fails, saveUrl stays null and the method returns code 0
            // without writing anything.
            String saveUrl = isInsideDirectory( path, fileName + ".png" )
                    ? BitmapUtils.saveBitmap( bitmap, path, fileName + ".png" ) : null;

            if ( !TextUtils.isEmpty( saveUrl ) ) {

                File file = new File( saveUrl );

                try {
                    // The saved file is also inserted into the system image store under fileName
                    // as its title; a FileNotFoundException is only printed, and the scan, toast
                    // and success code still follow.
                    MediaStore.Images.Media.insertImage( context.getContentResolver(), file.getAbsolutePath(),
                            fileName, null );
                }
                catch ( FileNotFoundException e ) {
                    e.printStackTrace();
                }

                Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
                Uri contentUri = Uri.fromFile( file );
                mediaScanIntent.setData( contentUri );
                context.sendBroadcast( mediaScanIntent );
                TFCustomToast.makeText( context, "二维码图片保存成功", Toast.LENGTH_SHORT ).show();
                result = MessageManager.getInstance( context ).buildMessageReturn( 1, null, null );
            }
            else {
                result = MessageManager.getInstance( context ).buildMessageReturn( 0, "二维码图片保存失败", null );
            }

        }

        return result;
    }

    private static boolean isInsideDirectory( String directory, String name )
    {
        try {
            File base = new File( directory ).getCanonicalFile();
            File target = new File( base, name ).getCanonicalFile();
            // The separator is appended so that a sibling folder whose name merely starts with the
            // same text does not pass, and a target equal to the folder itself is rejected.
            return target.getPath().startsWith( base.getPath() + File.separator );
        }
        catch ( IOException e ) {
            // A path that cannot be resolved counts as outside, so the save is skipped.
            return false;
        }
    }
}
