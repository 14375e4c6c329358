/*
 * Gives shared access to one default-configured Gson through a lazily built singleton. It converts
 * org.json objects by serializing them to text and parsing that text into the requested type.
 * fromJsonObject uses the shared Gson; the adapter variants build a fresh Gson with the given
 * factory or adapter registered on every call, leaving the shared one unchanged.
 */
package aqf.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonHelper {
    private static volatile GsonHelper gsonHelper=null;
    private static Gson gsonBasicStockBean=null;

    private GsonHelper(){
        if(gsonBasicStockBean==null){
            gsonBasicStockBean=new Gson();
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip the lock once
     * the instance exists, and the second check inside the lock stops two threads from both
     * constructing it.
     */
    public static GsonHelper getInstance(){
        if(gsonHelper==null){
           synchronized(GsonHelper.class){
               if(gsonHelper==null){
                   gsonHelper=new GsonHelper();
               }
           }
        }

        return gsonHelper;

    }

    public Gson getGson(){
        if(gsonBasicStockBean==null){
            gsonBasicStockBean=new Gson();
        }
        return gsonBasicStockBean;
    }

    private Object fromJsonToList(String json,Type type){
        return gsonBasicStockBean.fromJson(json,type);
    }
    private Object fromJsonToList(JSONObject json,Type type){
        return gsonBasicStockBean.fromJson(json.toString(),type);
    }
    private Object fromJsonToList(JSONArray json,Type type){
        return gsonBasicStockBean.fromJson(json.toString(),type);
    }

    public Object fromJsonObject(JSONObject jsonObject,Type type){
        return fromJsonToList(jsonObject,type);
    }

    public Object fromJsonObjectByAdapter(JSONObject jsonObject,TypeAdapterFactory typeAdapterFactory,Type type){
        Gson gson=new GsonBuilder().registerTypeAdapterFactory(typeAdapterFactory).create();
       return gson.fromJson(jsonObject.toString(),type);
    }
    public Object fromJsonObjectByAdapter(JSONObject jsonObject,TypeAdapter typeAdapter,Type type){
        // registerTypeAdapter binds the adapter to exactly this type.
        Gson gson=new GsonBuilder().registerTypeAdapter(type,typeAdapter).create();
        return gson.fromJson(jsonObject.toString(),type);
    }
}
