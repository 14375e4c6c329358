/*
 * Parses a JSON object into a HighEfficiencyAnalysisObjectBean: each inner array under "results"
 * becomes one new dataClass instance, filled value by value through ObjectUtil.setDataToField with
 * the Integer-to-String fieldHashMap. "errorInfo" and "errorNo" are copied as strings. An optional
 * interceptor, set through addInterceptor before parsing, sees each built bean and decides what is
 * stored in its place. The time taken by each read is logged in milliseconds.
 */
package aqf.utils.reflect;

import android.util.Log;

import aqf.bean.HighEfficiencyAnalysisObjectBean;
import aqf.utils.ObjectUtil;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;

public class HighEfficiencyAnalysisTypeAdapter<T> extends TypeAdapter {

    private Class dataClass;
    private LinkedHashMap<Integer, String> fieldHashMap;

    public HighEfficiencyAnalysisTypeAdapter(Class dataClass, LinkedHashMap<Integer, String> fieldHashMap) {
        this.dataClass = dataClass;
        this.fieldHashMap = fieldHashMap;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {

    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        Log.i("###", "------HighEfficiencyAnalysisTypeAdapter--------开始解析数据----------------");
        long begin = System.currentTimeMillis();
        String tagName;
        // The result is created before parsing, so a response without "results" still returns a
        // bean carrying only errorInfo and errorNo.
        HighEfficiencyAnalysisObjectBean<T> highEfficiencyAnalysisObjectBean = new HighEfficiencyAnalysisObjectBean<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            tagName = jsonReader.nextName();
            // Only these three keys are handled; any other key's value is skipped by this
            // switch.
            switch (tagName) {
                case "results":
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginArray();
                        T tBean = null;
                        try {
                            // If instantiation throws, the exception is only printed, and tBean
                            // stays null for the rest of this row.
                            tBean = (T) ObjectUtil.newTclass(dataClass);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each call must consume at least one value from the reader, or this loop
                        // never reaches the end of the row.
                        while (jsonReader.hasNext()) {
                            ObjectUtil.setDataToField(fieldHashMap, tBean, jsonReader, dataClass);
                        }
                        jsonReader.endArray();

                        // Whatever the interceptor returns, including null or a different object,
                        // is what gets added to the results.
                        if (this.typeAdapterInterceptor != null) {
                            tBean = this.typeAdapterInterceptor.intercept(tBean);
                        }

                        highEfficiencyAnalysisObjectBean.getResults().add(tBean);
                    }
                    jsonReader.endArray();
                    break;
                case "errorInfo":
                    // nextString also accepts a JSON number and returns its text, but a JSON null
                    // here makes it throw.
                    highEfficiencyAnalysisObjectBean.setErrorInfo(jsonReader.nextString());
                    break;
                case "errorNo":
                    highEfficiencyAnalysisObjectBean.setErrorNo(jsonReader.nextString());
                    break;
                default:
                    jsonReader.skipValue();
                    break;

            }
        }
        jsonReader.endObject();
        long end = System.currentTimeMillis();
        Log.i("###", "------HighEfficiencyAnalysisTypeAdapter--------解析数据结束----------------" + (end - begin));
        return highEfficiencyAnalysisObjectBean;
    }

    /**
     * Stays null until addInterceptor is called, in which case rows are stored unchanged.
     */
    private TypeAdapterInterceptor<T> typeAdapterInterceptor;

    /**
     * Returns this so it can be chained after the constructor; the raw parameter type means the
     * interceptor's type is not checked against T.
     */
    public HighEfficiencyAnalysisTypeAdapter addInterceptor(TypeAdapterInterceptor typeAdapterInterceptor) {
        this.typeAdapterInterceptor = typeAdapterInterceptor;
        return this;
    }
}
