/*
 * Parses the same envelope as the other adapters into a HighEfficiencyAnalysisListObjectBean
 * holding listSize parallel lists. Values in each "results" row are consumed in rounds of listSize
 * beans, each bean built and returned by the three-argument ObjectUtil.setDataToField. The bean
 * made at position p of a round goes to list p. As in the other adapters, the interceptor may
 * replace each bean before it is stored.
 */
package aqf.utils.reflect;

import aqf.bean.HighEfficiencyAnalysisListObjectBean;
import aqf.utils.ObjectUtil;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HighEfficiencyAnalysisTypeListAdapter<T> extends TypeAdapter {

    private Class dataClass;
    private LinkedHashMap<Integer, String> fieldHashMap;
    private int listSize = 1;

    public HighEfficiencyAnalysisTypeListAdapter(Class dataClass, LinkedHashMap<Integer, String> fieldHashMap, int listSize) {
        this.dataClass = dataClass;
        this.fieldHashMap = fieldHashMap;
        this.listSize = listSize;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {

    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        String tagName;
        // A listSize below 1 is raised to 1 and stored in the field, so it stays corrected for
        // later reads.
        if (this.listSize < 1) {
            listSize = 1;
        }
        HighEfficiencyAnalysisListObjectBean<T> highEfficiencyAnalysisObjectBean = new HighEfficiencyAnalysisListObjectBean<>();
        // All lists are created up front, so get(p) below always finds a list, and every list
        // exists even when "results" is absent or empty.
        for (int i = 0; i < listSize; i++) {
            highEfficiencyAnalysisObjectBean.getResults().add(new ArrayList<T>());
        }
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            tagName = jsonReader.nextName();
            switch (tagName) {
                case "results":
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            // Each round makes listSize calls without checking hasNext, so a row
                            // must hold values for whole rounds. With listSize 2 and a row of four
                            // beans' worth of values, the beans go to lists 0, 1, 0, 1.
                            for (int p = 0; p < listSize; p++) {
                                T tBean = (T) ObjectUtil.setDataToField(fieldHashMap, jsonReader, dataClass);
                                if (this.typeAdapterInterceptor != null) {
                                    // The interceptor's return value, even null, is what is added
                                    // to list p.
                                    tBean = this.typeAdapterInterceptor.intercept(tBean);
                                }
                                highEfficiencyAnalysisObjectBean.getResults().get(p).add(tBean);
                            }
                        }
                        jsonReader.endArray();
                    }
                    jsonReader.endArray();
                    break;
                case "errorInfo":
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
        return highEfficiencyAnalysisObjectBean;
    }

    /**
     * Null until addInterceptor is called; it returns this so the call can be chained.
     */
    private TypeAdapterInterceptor<T> typeAdapterInterceptor;

    public HighEfficiencyAnalysisTypeListAdapter addInterceptor(TypeAdapterInterceptor typeAdapterInterceptor) {
        this.typeAdapterInterceptor = typeAdapterInterceptor;
        return this;
    }
}
